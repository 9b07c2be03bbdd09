/*
 * Runs a face check against an ID-card face feature and returns the saved face image path to the
 * caller. `launch` starts the screen with the feature bytes. `initView` then starts the engine,
 * the front camera and the decorative animations. Each preview frame goes through FaceServer:
 * detect a face, save it to a file, extract its feature, and score it against the ID-card feature.
 * A score at or above `afrAndroidSetValue` shows a success dialog, which finishes with
 * `RESULT_OK`; a lower score shows a mismatch dialog. `isBackPressed` pauses frame processing
 * while a dialog waits for an answer, and `errorMessageDialog` keeps message dialogs from
 * stacking.
 */
package com.gk.lib.face.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.gk.lib.face.R
import com.gk.lib.face.constant.FaceIdConstants
import com.gk.lib.face.extension.toast
import com.gk.lib.face.face.CameraHelper
import com.gk.lib.face.face.FaceServer
import com.wellenor.prison.ui.wedgit.face.i.CameraListener
import com.dorvarex.lib.apm.umeng.UmEventUtils
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil

@SuppressLint("CheckResult")
class FaceIdActivity : BaseActivity() {

    /**
     * Success dialog built in showSuccessDialog, kept so onDestroy can dismiss it if the screen
     * goes away while it shows.
     */
    private var mRecognizedDialog: MaterialDialog? = null
    /**
     * 相机ID
     */
    private val mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT
    private var mCameraHelper: CameraHelper? = null
    //保存人脸图片的文件路径
    private var saveBitmapFile: String? = null
    /**
     * Filled in onCameraOpened; onPreview dereferences it with !!, so frames must only arrive
     * after the camera has opened.
     */
    private var mPreviewSize: Camera.Size? = null
    private var bigCircleAnim: ObjectAnimator? = null
    private var middleCircleAnim: ObjectAnimator? = null
    private var smallCircleAnim: ObjectAnimator? = null
    //错误提示弹窗
    var errorMessageDialog: MaterialDialog? = null
    //点击返回键标识
    var isBackPressed = false

    /**
     * Minimum similarity score for a match, defaulting to 0.4 and possibly replaced from MMKV in
     * initEngine.
     */
    private var afrAndroidSetValue = 0.4F

    fun provideTextureView() = findViewById<TextureView>(R.id.texture_preview)!!

    override fun getContentLayoutId(): Int = R.layout.face_id_activity_layout

    override fun showCommonTitleLayout(): Boolean = false

    override fun getTitleId(): Int = 0

    /**
     * The engine is initialised before the camera because preview frames call straight into
     * FaceServer.
     */
    override fun initView() {
        initToolbar()
        val idCardByteArray = intent.getByteArrayExtra("idCardByteArray")

        //初始化人脸识别的引擎
        initEngine()

        //初始化摄像头
        initCamera(FaceFeature(idCardByteArray))

        //启动动画
        startAnimator()
    }

    override fun initData() {
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.face_correct_face_title)
        findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener { onBackPressed() }
    }

    /**
     * Raising the flag first stops frame processing while the confirm dialog is up; cancel clears
     * it and scanning resumes.
     */
    override fun onBackPressed() {
        isBackPressed = true
        showDoubleButtonMessage(null, getString(R.string.face_finish), { super.onBackPressed() }, { isBackPressed = false }, false, "确定", "取消")
    }

    /**
     * Called from camera and feature callbacks, so UI work is posted to the main thread: a String
     * updates the status text, an Int shows the mismatch dialog, and other types are ignored.
     */
    fun setData(data: Any) {
        if (data is String){
            runOnUiThread { findViewById<TextView>(R.id.tv_face_status).text = data }
        } else if (data is Int){
            runOnUiThread { showErrorMessage(null, "扫描上传的人脸照与证件照不匹配请重新扫描", {
                // Confirming unpauses frames and resets FaceServer's liveness count so a fresh
                // attempt starts.
                isBackPressed = false
                resetLivenessAliveNum()
            }, false, "确定", "") }
        }
    }

    /**
     * 显示两个按钮的弹窗
     */
    fun showDoubleButtonMessage(title: String?, content: String, positiveCallback: ((MaterialDialog) -> Unit)?, negativeCallback: ((MaterialDialog) -> Unit)?, canDismiss: Boolean, positiveText: String, negativeText: String) {
        // Without a positive callback the button falls back to the close label instead of
        // positiveText.
        val dialog = MaterialDialog(this)
                .message(text = content)
                .cancelable(canDismiss)
                .positiveButton(null, if (positiveCallback == null) getString(R.string.face_close) else positiveText, positiveCallback)
        title?.apply { dialog.title(null, this) }
        // A negative button is added only when there is a positive callback and non-empty negative
        // text.
        if (positiveCallback != null && !TextUtils.isEmpty(negativeText)){
            dialog.negativeButton(null, negativeText, negativeCallback)
        }
        // Only one message dialog shows at a time; if one is already showing, the new dialog is
        // built but never shown.
        if (errorMessageDialog == null || errorMessageDialog?.isShowing == false){
            dialog.show()
            errorMessageDialog = dialog
        }
    }

    fun showErrorMessage(title: String?, content: String, callback: ((MaterialDialog) -> Unit)?, canDismiss: Boolean, positiveText: String, negativeText: String) {
        if (isFinishing) return
        val dialog = MaterialDialog(this).message(text = content).cancelable(canDismiss).positiveButton(R.string.face_close,
                if (callback == null) getString(R.string.face_close) else positiveText, callback)
        if (title != null) dialog.title(null, title)
        // The negative button also requires canDismiss, so the mismatch dialog from setData
        // (canDismiss false) has only one button.
        if (callback != null && canDismiss && !TextUtils.isEmpty(negativeText)) dialog.negativeButton(null, negativeText)

        if (errorMessageDialog == null || errorMessageDialog?.isShowing == false){
            dialog.show()
            errorMessageDialog = dialog
        }
    }

    /**
     * The parameter shadows the field of the same name; the dialog returns this value, not the
     * field.
     */
    fun showSuccessDialog(saveBitmapFile: String) {
        runOnUiThread {
            val contentView = LayoutInflater.from(this).inflate(R.layout.face_success_dialog, null)
            contentView.findViewById<TextView>(R.id.tv_content).text = getString(R.string.face_info_collect_success)
            contentView.findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.face_confirm)
            contentView.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.drawable.face_recognize_success)
            mRecognizedDialog = MaterialDialog(this)
                    .customView(null, contentView, false, true)
                    .cancelable(false)
            mRecognizedDialog!!.show()
            // Confirm hands the image path back under SAVE_BITMAP_FILE and closes the screen.
            contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                mRecognizedDialog?.dismiss()
                val intent = Intent()
                intent.putExtra(SAVE_BITMAP_FILE, saveBitmapFile)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun startAnimator() {
        bigCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big_circle), "rotation", 0f, 360f).apply {
            duration =  30000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        bigCircleAnim?.start()
        middleCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_middle_circle), "rotation", 0f, 360f).apply {
            duration =  20000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        middleCircleAnim?.start()
        // Runs 360 to 0, so this ring turns the opposite way to the other two (periods 30 s, 20 s,
        // 20 s).
        smallCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_small_circle), "rotation",  360f, 0f).apply {
            duration =  20000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        smallCircleAnim?.start()
    }

    /**
     * Stops the infinite animators and tears down camera and FaceServer so nothing keeps running
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        bigCircleAnim?.cancel()
        middleCircleAnim?.cancel()
        smallCircleAnim?.cancel()
        mRecognizedDialog?.dismiss()
        onFaceDestroy()
    }

    fun initEngine(){
        FaceEngine.activeOnline(this, FaceIdConstants.ARC_APP_ID, FaceIdConstants.ARC_SDK_KEY)
        FaceServer.getInstance().init(this)
        // The stored value must parse as a float, or toFloat throws; e.g. "0.6" sets the threshold
        // to 0.6, and an empty string keeps 0.4.
        val afrAndroidSetValue = MmkvUtil.getString("gkfwtc_prison", "afrAndroidSetValue", "0.4")
        if (!TextUtils.isEmpty(afrAndroidSetValue)) {
            this.afrAndroidSetValue = afrAndroidSetValue!!.toFloat()
        }
    }

    fun resetLivenessAliveNum(){
        FaceServer.getInstance().resetLivenessAliveNum()
    }

    fun initCamera(idCardFaceFeature: FaceFeature) {
        // Create an instance of Camera
        val cameraListener = object : CameraListener {
            override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
                mPreviewSize = camera.parameters.previewSize
            }

            // Called per preview frame; each detected face is saved and compared again until a
            // match or a mismatch pauses processing.
            override fun onPreview(data: ByteArray, camera: Camera) {
                if (isBackPressed) return
                val registerAvatar = FaceServer.getInstance().provideRegisterAvatar(data, mPreviewSize!!.width, mPreviewSize!!.height)
                // No face in this frame: forget any earlier file path and show the not-detected
                // status.
                if (registerAvatar.avatar == null){
                    saveBitmapFile = null
                    setData("未检测到人脸")
                } else {
                    setData("已检测到人脸")
                    //保存人脸图片位图
                    saveBitmapFile = FaceServer.getInstance().saveBitmapFile(registerAvatar.avatar, this@FaceIdActivity)
                    //获取人脸特征
                    FaceServer.getInstance().getFaceFeature(this@FaceIdActivity, saveBitmapFile!!) {
                        // Example with threshold 0.4: a score of 0.55 releases the camera and
                        // shows success; 0.3 logs the score, pauses frames and shows the mismatch
                        // dialog. A null feature only resets the liveness count.
                        if (it != null) {
                            val compareFaceFeature2 = FaceServer.getInstance().compareFaceFeature2(it, idCardFaceFeature)
                            if (compareFaceFeature2 >= afrAndroidSetValue) {
                                // Releasing here stops further frames so the success dialog is not
                                // triggered repeatedly.
                                mCameraHelper!!.release()
                                showSuccessDialog(saveBitmapFile!!)
                            } else {
                                UmEventUtils.remitUMError("RegisterFacePresenter compareFaceFeature -- ${compareFaceFeature2}", "CompareFaceFeature", 5)
                                isBackPressed = true
                                setData(1)
                            }
                        } else FaceServer.getInstance().resetLivenessAliveNum()
                    }
                }


            }

            override fun onCameraClosed() {
            }

            override fun onCameraError(e: Exception) {
                // Shows the exception's message, or a fixed fallback text, then closes the screen.
                toast(e.localizedMessage?.toString()?:"相机初始化失败，请重试")
                finish()
            }

            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {

            }
        }
        // Front camera, 640x480 preview, not mirrored, rendered into the texture_preview view.
        mCameraHelper = CameraHelper.Builder()
                .previewViewSize(Point(640, 480))
                .previewSize(Point(640, 480))
                .specificCameraId(mCameraID)
                .isMirror(false)
                .previewOn(provideTextureView())
                .cameraListener(cameraListener)
                .build()
        mCameraHelper?.init()
    }

    /**
     * Safe to call after the camera was already released in onPreview because of the null check;
     * FaceServer is uninitialised last.
     */
    fun onFaceDestroy() {
        if (mCameraHelper != null) {
            mCameraHelper!!.release()
            mCameraHelper = null
        }
        resetLivenessAliveNum()
        FaceServer.getInstance().unInit()
    }

    companion object{
        const val SAVE_BITMAP_FILE = "saveFaceBitmapFile"
        /**
         * The caller gets the image path in onActivityResult under SAVE_BITMAP_FILE; the byte
         * array is read back in initView as the ID-card feature.
         */
        fun launch(context: Activity, byteArray: ByteArray, requestCode: Int) {
            val intent = Intent(context, FaceIdActivity::class.java)
            intent.putExtra("idCardByteArray", byteArray)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
