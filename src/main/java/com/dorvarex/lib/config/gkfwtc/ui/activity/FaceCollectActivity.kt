/*
 * Captures a face photo from the front camera preview, then returns it as is, sends it to a face
 * detection service, or compares it with a reference image against a similarity threshold. Callers
 * start it through the launch helpers, whose extras (reference path, compare flag, take-only flag,
 * threshold, service type) are read lazily and pick the path. The camera listener stores the
 * latest preview frame and, once the camera opens, the preview size. The capture button turns that
 * frame into a rotated JPEG in the external cache and routes it to takeOnlyFace, verityFace or
 * detectionFace. Every successful path releases the camera and ends in showSuccessDialog, which
 * returns the saved file path with RESULT_OK, while three rotating rings pause during each
 * request.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.rce.lib.OkhttpCallback
import cn.rongcloud.rce.lib.OkhttpResultCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.GsonUtils
import com.gk.lib.face.extension.toast
import com.gk.lib.face.face.CameraHelper
import com.gk.lib.face.ui.camera.CameraUtils
import com.gk.lib.face.utils.FaceErrorHandler
import com.wellenor.prison.ui.wedgit.face.i.CameraListener
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceVerityBean
import com.dorvarex.lib.config.gkfwtc.ui.entity.Result
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.gkfwtc.utils.DoubleClickListener
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.zhouyou.http.exception.ApiException
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class FaceCollectActivity : BaseActivity() {

    /**
     * Extra keys shared with callers; SAVE_BITMAP_FILE is the key of the result Intent, not of the
     * launch Intent.
     */
    companion object {
        const val FILE_PATH = "file_path"
        const val COMPARE = "compare"
        const val TAKE_ONLY = "takeOnly"
        const val AFR_ANDROID_SET_VALUE = "afrAndroidSetValue"
        const val FACE_SERVER_TYPE = "face_server_type"
        const val SAVE_BITMAP_FILE = "saveFaceBitmapFile"

        /**
         * Read in this file only by the error report sent when the reference file is missing at
         * capture time.
         */
        var localMedia: String? = null

        /**
         * @param filePath：底图，比对用
         * @param afrAndroidSetValue:阈值
         */
        fun launch(
            context: Activity,
            filePath: String,
            afrAndroidSetValue: String,
            requestCode: Int,
            type: Int = 1
        ) {
            // Compare mode with an explicit threshold string, which must parse as a Float because
            // initData converts it with toFloat outside any try block.
            val intent = Intent(context, FaceCollectActivity::class.java)
            intent.putExtra(FILE_PATH, filePath)
            intent.putExtra(COMPARE, true)
            intent.putExtra(AFR_ANDROID_SET_VALUE, afrAndroidSetValue)
            intent.putExtra(FACE_SERVER_TYPE, type)
            context.startActivityForResult(intent, requestCode)
        }

        fun launch(
            context: Activity,
            filePath: String,
            requestCode: Int,
            type: Int = 1
        ) {
            // Compare mode without a threshold, so initData takes it from the key-value store,
            // with 0.8 as the fallback.
            val intent = Intent(context, FaceCollectActivity::class.java)
            intent.putExtra(FILE_PATH, filePath)
            intent.putExtra(COMPARE, true)
            intent.putExtra(FACE_SERVER_TYPE, type)
            context.startActivityForResult(intent, requestCode)
        }

        fun launch(
            context: Activity,
            requestCode: Int,
            type: Int = 1
        ) {
            // Detection mode: COMPARE is false and TAKE_ONLY is absent, so a capture is uploaded
            // to detectFace.
            val intent = Intent(context, FaceCollectActivity::class.java)
            intent.putExtra(COMPARE, false)
            intent.putExtra(FACE_SERVER_TYPE, type)
            context.startActivityForResult(intent, requestCode)
        }

        fun launchOnlyTakePhoto(
            context: Activity,
            requestCode: Int,
            type: Int = 1
        ) {
            // Take-only mode: no request is made and the saved photo path is returned after the
            // success step.
            val intent = Intent(context, FaceCollectActivity::class.java)
            intent.putExtra(COMPARE, false)
            intent.putExtra(TAKE_ONLY, true)
            intent.putExtra(FACE_SERVER_TYPE, type)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Built in initView from mFaceServerType, so it exists before the capture button can be
     * pressed.
     */
    private lateinit var mFaceService: FaceService
    /**
     * Lazy delegates read the launching Intent on first access, which happens only after onCreate
     * has the Intent.
     */
    private val mFilePath: String? by lazy { intent.getStringExtra(FILE_PATH) }
    private val mTakeOnly: Boolean by lazy { intent.getBooleanExtra(TAKE_ONLY, false) }
    private val mCompare: Boolean by lazy { intent.getBooleanExtra(COMPARE, false) }
    private val mAfrAndroidSetValue by lazy { intent.getStringExtra(AFR_ANDROID_SET_VALUE) }
    /**
     * Defaults to 1 when absent; the value 3 makes showSuccessDialog return the result at once
     * without showing a dialog.
     */
    private val mFaceServerType by lazy { intent.getIntExtra(FACE_SERVER_TYPE, 1) }

    /**
     * Null until initCamera runs; the success paths call release() on it, and onDestroy releases
     * it again and sets it to null.
     */
    private var mCameraHelper: CameraHelper? = null
    private var mRecognizedDialog: MaterialDialog? = null//人脸验证成功
    /**
     * Set only in onCameraOpened; while it is null the capture click reports a camera failure and
     * finishes the activity.
     */
    private var mPreviewSize: Camera.Size? = null
    /**
     * Toggled by a double click on the title; while true, each captured bitmap is also shown in
     * ivHead.
     */
    private var mDebug = false
    private val mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT //前后摄像头选择
    /**
     * Overwritten by each capture and read with !! in showSuccessDialog, so a success must always
     * follow a capture.
     */
    private var saveAvatarFile: File? = null
    /**
     * Threshold for the verification similarity; stays 0.8 until initData replaces it.
     */
    private var afrAndroidSetValue = 0.8f
    private var bigCircleAnim: ObjectAnimator? = null
    private var middleCircleAnim: ObjectAnimator? = null
    private var smallCircleAnim: ObjectAnimator? = null

    override fun getContentLayoutId(): Int = R.layout.activity_face_collect_layout

    fun provideTextureView(): TextureView = findViewById(R.id.texture_preview)

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    /**
     * The service comes first because the capture handler uses it, the camera starts before the
     * rings, and startAnimator needs the views from the content layout.
     */
    override fun initView() {
        mFaceService = FaceService.build(mFaceServerType)
        initToolbar()
        initCamera()
        startAnimator()
    }

    private fun initToolbar() {
        val faceTitle = getString(R.string.face_correct_face_title)
        findViewById<TextView>(R.id.tv_main_title).text = faceTitle
        findViewById<ImageView>(R.id.iv_capture).setOnClickListener {
            // A null size means onCameraOpened never ran, so there is no frame size to decode
            // with.
            if (mPreviewSize == null) {
                MyToastUtil.show("相机初始化失败，请重试")
                finish()
                return@setOnClickListener
            }
            // In compare mode the reference image is checked before capturing, so a missing file
            // ends the screen instead of sending a request that cannot succeed.
            if (!mFilePath.isNullOrEmpty()) {
                val file = File(mFilePath!!)
                //当校对时,判断图片存在使用
                if (!file.exists()) {
                    MyToastUtil.show("图片源文件不存在，path:$mFilePath")
                    Apm.remitError("FaceCollectActivity initToolbar mFilePath not exists,$localMedia")
                    finish()
                    return@setOnClickListener
                }
            }
            // Snapshots the newest preview frame so later frames written to tempArray by onPreview
            // do not change the one being converted.
            photoArray = tempArray
            // Width and height come from the camera's actual preview parameters, not from the 640
            // by 480 requested in initCamera.
            val priviewPic = CameraUtils.getPriviewPic(
                photoArray,
                mPreviewSize!!.width,
                mPreviewSize!!.height
            )
            val bitmap = CameraUtils.rotateImageView(270, priviewPic)//mCameraID为1时为270，为0时为90
            // Each capture writes the same name, head.jpg, under the photo folder of the external
            // cache, so earlier captures are overwritten.
            saveAvatarFile = CameraUtils.saveBitmapFile(
                bitmap,
                externalCacheDir.toString() + File.separator + "photo",
                "head.jpg"
            )
            if (null != saveAvatarFile && saveAvatarFile!!.exists()) {
                if (mDebug) {
                    findViewById<ImageView>(R.id.ivHead).setImageBitmap(bitmap)
                }
                // Take-only is checked first, then the compare flag picks verification or
                // detection; checkImageFile receives the file handed on to the chosen method.
                if (mTakeOnly) {
                    CameraFileUtil.checkImageFile(saveAvatarFile!!) { takeOnlyFace(it) }
                } else CameraFileUtil.checkImageFile(saveAvatarFile!!) {
                    if (this@FaceCollectActivity.mCompare) verityFace(it)
                    else detectionFace(it)
                }
            } else {
                MyToastUtil.show("拍照失败，请重试")
            }
        }
        findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener { onBackPressed() }

        // A double click flips debug mode and shows or hides the ivHead preview to match.
        findViewById<TextView>(R.id.tv_main_title).setOnClickListener(DoubleClickListener {
            mDebug = !mDebug
            if (mDebug) {
                MyToastUtil.show("调试模式已打开")
                findViewById<ImageView>(R.id.ivHead).visibility = View.VISIBLE
            } else findViewById<ImageView>(R.id.ivHead).visibility = View.GONE
        })
    }

    //仅拍照
    internal fun takeOnlyFace(avatarFilePath: File) {
        // No request is sent; the returned path is read from saveAvatarFile in showSuccessDialog.
        controlAnimal(false)
        mCameraHelper!!.release()
        showSuccessDialog()
    }

    //检测并上传人脸
    internal fun detectionFace(avatarFilePath: File) {
        // The loading dialog and paused rings mark the request; both callbacks undo them before
        // looking at the response.
        showLoading()
        controlAnimal(false)
        mFaceService.detectFace(avatarFilePath, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                // A response arriving after the user has left must not touch views or start
                // dialogs.
                if (isFinishing) return
                cancelLoadDialog()
                controlAnimal(true)
                val code = response.code()
                // The response body is read once into a string, because an OkHttp body can only be
                // consumed once.
                val bodyString = response.body()?.string()
                var faceRecognizeBean: FaceRecognizeBean? = null
                try {
                    // A parse failure is logged and leaves the bean null, which the 200 and 201
                    // branch then reports as no face found.
                    faceRecognizeBean = GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError("FaceCollect detectFace GsonFormat error  + " + e.message,"faceOnlineEvent", 3)
                }
                // 200 and 201 count as success, 400 maps the service's error code to a message
                // through FaceErrorHandler, and any other status shows the HTTP code.
                if (code == 200 || code == 201) {
                    if (faceRecognizeBean == null) {
                        MyToastUtil.show("未检测到人脸，请重试")
                        Apm.remitError("FaceCollect detectFace GsonFormat error bodyString + $bodyString","faceOnlineEvent", 3)
                        return
                    }
                    if (faceRecognizeBean.result.isNullOrEmpty()){
                        MyToastUtil.show("未检测到人脸，请重试")
                        return
                    }
                    // Exactly one face must be found; for example, a result list of size 2 shows a
                    // warning and keeps the camera open for another capture.
                    if (faceRecognizeBean.result!!.size > 1) {
                        MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                        return
                    }
                    // The camera is released only once a single face is confirmed, so every
                    // rejection above leaves the preview running.
                    mCameraHelper!!.release()
                    showSuccessDialog()
                } else if (code == 400){
                    MyToastUtil.show(FaceErrorHandler.getMessage(faceRecognizeBean?.code))
                }else {
                    MyToastUtil.show("识别失败，错误码:$code")
                    Apm.remitError("FaceCollectActivity detectionFace error, bodyString $bodyString","faceOnlineEvent", 3)
                }
            }

            // ApiException turns the IOException into a message and code for the toast; the
            // capture stays possible because the camera is not released.
            override fun onFailOnUiThread(call: Call, e: IOException) {
                if (isFinishing) return
                controlAnimal(true)
                cancelLoadDialog()
                val exception = ApiException.handleException(e)
                MyToastUtil.show("${exception.message}--错误码:${exception.code}")
                Apm.remitError("FaceCollectActivity detectionFace onFailOnUiThread error, message: ${e.message}","faceOnlineEvent", 3)
            }
        })
    }


    /**
     * Compares the reference image with the new capture; an empty reference path finishes the
     * screen, while a missing capture file only returns so the user can try again.
     */
    fun verityFace(avatarFilePath: File) {
        //当校对时,判断图片存在使用
        if (mFilePath.isNullOrEmpty()) {
            MyToastUtil.show("图片源文件为空，请重新拍摄身份证头像页")
            Apm.remitError("FaceCollectActivity verityFace mFilePath is null")
            finish()
            return
        }
        if (!avatarFilePath.exists()) {
            MyToastUtil.show("头像源文件不存在，path:${avatarFilePath.absolutePath}")
            Apm.remitError("FaceCollectActivity verityFace avatarFilePath not exists,${avatarFilePath.absolutePath}")
            return
        }

        // The capture button is disabled while the request runs so a second upload cannot start;
        // both callbacks enable it again.
        findViewById<TextView>(R.id.tv_face_status).text =
            getString(R.string.gkfwtc_btn_recognize_hint)
        findViewById<ImageView>(R.id.iv_capture).isEnabled = false
        findViewById<TextView>(R.id.tv_capture).text = getString(R.string.gkfwtc_btn_recognize)

        controlAnimal(false)
        showLoading()
        // The reference file is passed first and the new capture second.
        mFaceService.verifyFace(File(mFilePath!!), avatarFilePath, object : OkhttpCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                if (isFinishing) return
                controlAnimal(true)
                cancelLoadDialog()
                // The button and its label are restored before parsing, so every branch below
                // leaves a capture possible.
                findViewById<ImageView>(R.id.iv_capture).isEnabled = true
                findViewById<TextView>(R.id.tv_capture).text =
                    getString(R.string.gkfwtc_btn_take_photo)
                val code = response.code()
                val bodyString = response.body()?.string()
                var faceVerityBean: FaceVerityBean? = null
                try {
                    faceVerityBean = GsonUtils.fromJson(bodyString, FaceVerityBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError("FaceCollectActivity verityFace GsonFormat error  + " + e.message,"faceOnlineEvent", 3)
                }
                if (code == 200 || code == 201) {
                    if (faceVerityBean == null){
                        MyToastUtil.show("解析失败，请重试")
                        Apm.remitError("FaceCollectActivity verityFace GsonFormat error bodyString + $bodyString","faceOnlineEvent", 3)
                        return
                    }
                    val result: List<Result>? = faceVerityBean.result
                    if (result.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_face_status).text =
                            getString(R.string.gkfwtc_face_empty)
                        MyToastUtil.show(getString(R.string.gkfwtc_face_empty))
                        return
                    }

                    // Only the first result's matches are checked.
                    val faceMatches = result[0].face_matches

                    if (faceMatches.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_face_status).text =
                            getString(R.string.gkfwtc_face_empty)
                        MyToastUtil.show(getString(R.string.gkfwtc_face_empty))
                        return
                    }

                    // More than one match means more than one face in the frame, which is rejected
                    // like no face at all.
                    if (faceMatches.size > 1) {
                        findViewById<TextView>(R.id.tv_face_status).text =
                            getString(R.string.gkfwtc_face_more_faces)
                        MyToastUtil.show(getString(R.string.gkfwtc_face_more_faces))
                        return
                    }

                    // With the default threshold 0.8, a similarity of 0.85 passes and finishes
                    // with success, while 0.79 shows the mismatch dialog and keeps the camera
                    // open.
                    if (faceMatches[0].similarity >= afrAndroidSetValue) {
                        mCameraHelper!!.release()
                        showSuccessDialog()
                    } else {
                        findViewById<TextView>(R.id.tv_face_status).text =
                            getString(R.string.gkfwtc_face_not_match)
                        showErrorMessage(
                            title = null,
                            callback = {},
                            canDismiss = false,
                            content = getString(R.string.gkfwtc_face_not_match),
                            positiveText = "确定",
                            negativeText = ""
                        )
                    }
                } else if (code == 400){
                    // The parsed bean may be null here, so a null code is passed on to
                    // FaceErrorHandler.
                    MyToastUtil.show(FaceErrorHandler.getMessage(faceVerityBean?.code))
                }else {
                    findViewById<TextView>(R.id.tv_face_status).text = "识别失败，请重试"
                    MyToastUtil.show("识别失败，错误码：$code")
                    Apm.remitError("FaceCollectActivity verifyFace error, bodyString $bodyString","faceOnlineEvent", 3)
                }

            }

            // A network failure restores the button and label and sets the status text; the camera
            // stays open for another try.
            override fun onFailOnUiThread(call: Call?, e: IOException) {
                if (isFinishing) return
                controlAnimal(true)
                cancelLoadDialog()
                findViewById<ImageView>(R.id.iv_capture).isEnabled = true
                findViewById<TextView>(R.id.tv_capture).text =
                    getString(R.string.gkfwtc_btn_take_photo)
                findViewById<TextView>(R.id.tv_face_status).text = "网络异常，请重试"
                val exception = ApiException.handleException(e)
                MyToastUtil.show("${exception.message}--错误码:${exception.code}")
                Apm.remitError("FaceCollectActivity verityFace onFailOnUiThread error, message: ${e.message}","faceOnlineEvent", 3)
            }
        })
    }

    /**
     * Left empty because the extras are read through the lazy properties instead.
     */
    override fun getBundleExtras(extras: Bundle?) {
    }

    /**
     * An Intent threshold wins; otherwise the stored value is used, so "0.75" gives 0.75f, while
     * an empty or unparsable stored string such as "abc" falls back to 0.8f.
     */
    override fun initData() {
        afrAndroidSetValue =
            if (mAfrAndroidSetValue.isNullOrEmpty()) {
                val afrAndroidSetValue =
                    MmkvUtil.getString("gkfwtc_prison", AFR_ANDROID_SET_VALUE, "0.8")
                if (!TextUtils.isEmpty(afrAndroidSetValue)) {
                    try {
                        afrAndroidSetValue!!.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0.8f
                    }
                } else 0.8f
            } else {
                mAfrAndroidSetValue!!.toFloat();
            }
    }

    /**
     * Leaving asks for confirmation first; super.onBackPressed runs only from the confirm button,
     * and cancel keeps the screen open.
     */
    override fun onBackPressed() {
        val finishFace = getString(R.string.face_finish)
        showDoubleButtonMessage(
            title = null,
            content = finishFace,
            confirmListener = {
              super.onBackPressed()
            },
            cancelListener = {},
            canDismiss = false,
            positiveText = "确定",
            negativeText = "取消"
        )
    }

    /**
     * @param title：标题
     * @param content：内容
     * @param positiveText：确定按钮文字
     * @param negativeText：取消按钮文字
     * @param confirmListener：确定按钮点击事件
     * @param cancelListener：取消按钮点击事件
     * @param canDismiss:点击外部是否可以去除弹框
     */
    fun showDoubleButtonMessage(
        title: String?,
        content: String,
        confirmListener: () -> Unit,
        cancelListener: (() -> Unit)?,
        canDismiss: Boolean,
        positiveText: String,
        negativeText: String
    ) {
        // A null title becomes an empty string before showMessageDialog is called.
        showMessageDialog(title ?: "", content, positiveText, negativeText, confirmListener, cancelListener)
    }

    /**
     * 展示提示对话框
     * @param title：标题
     * @param positiveText：确定按钮文字
     * @param negativeText：取消按钮文字
     * @param content：内容
     * @param callback：点击确定回调
     * @param canDismiss:点击外部是否可以去除弹框
     */
    fun showErrorMessage(
        title: String?,
        content: String,
        callback: (() -> Unit)?,
        canDismiss: Boolean,
        positiveText: String,
        negativeText: String
    ) {
        // Only the confirm callback is passed; there is no cancel action.
        showMessageDialog(title ?: "", content, positiveText, negativeText, callback, null)
    }

    //获取成功
    fun showSuccessDialog() {
        // Wrapped in runOnUiThread so callers on any thread can use it.
        runOnUiThread {
            // Service type 3 returns the saved path at once and skips the dialog.
            if (mFaceServerType == 3) {
                val intent = Intent()
                intent.putExtra(SAVE_BITMAP_FILE, saveAvatarFile!!.absolutePath)
                setResult(Activity.RESULT_OK, intent)
                finish()
                return@runOnUiThread
            }
            val contentView = LayoutInflater.from(this).inflate(R.layout.face_success_dialog,null)
            contentView.findViewById<TextView>(R.id.tv_content).text = getString(R.string.face_info_collect_success)
            contentView.findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.face_confirm)
            contentView.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.drawable.face_recognize_success)
            // Not cancelable, so the confirm button is the only way out, and that button always
            // sets the result and finishes.
            val dialog = MaterialDialog(this)
                    .customView(view = contentView, scrollable = false, noVerticalPadding = true)
                    .cancelable(false)
            dialog.show()
            // Kept so onDestroy can dismiss a dialog that is still showing.
            mRecognizedDialog = dialog
            contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                mRecognizedDialog?.dismiss()
                val intent = Intent()
                intent.putExtra(SAVE_BITMAP_FILE, saveAvatarFile!!.absolutePath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The big ring turns once every 30 s and the middle ring every 20 s; the small ring runs 360
     * to 0, the other way, also every 20 s, and all repeat without end.
     */
    private fun startAnimator() {
        bigCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big_circle), "rotation", 0f, 360f)
        bigCircleAnim?.duration = 30000
        bigCircleAnim?.interpolator = LinearInterpolator()
        bigCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        bigCircleAnim?.start()

        middleCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_middle_circle), "rotation", 0f, 360f)
        middleCircleAnim?.duration = 20000
        middleCircleAnim?.interpolator = LinearInterpolator()
        middleCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        middleCircleAnim?.start()

        smallCircleAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_small_circle), "rotation", 360f, 0f)
        smallCircleAnim?.duration = 20000
        smallCircleAnim?.interpolator = LinearInterpolator()
        smallCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        smallCircleAnim?.start()
    }

    /**
     * Stops the endless animators, closes the success dialog and releases the camera, so none of
     * them outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        bigCircleAnim?.cancel()
        middleCircleAnim?.cancel()
        smallCircleAnim?.cancel()
        mRecognizedDialog?.dismiss()
        if (mCameraHelper != null) {
            mCameraHelper!!.release()
            mCameraHelper = null
        }
    }

    /**
     * Replaced by each preview frame and empty until the first frame arrives.
     */
    private var tempArray = byteArrayOf()
    private var photoArray = byteArrayOf()

    /**
     * Builds the camera helper; its listener stores the preview size and the latest frame that the
     * capture handler reads.
     */
    fun initCamera() {
        val mCameraListener = object : CameraListener {

            override fun onCameraOpened(
                camera: Camera,
                cameraId: Int,
                displayOrientation: Int,
                isMirror: Boolean
            ) {
                // Runs when the camera opens; this is the only place the preview size is set.
                mPreviewSize = camera.getParameters().getPreviewSize()
            }

            /**
             * 预览数据回调
             *
             * @param data 　预览数据
             */
            override fun onPreview(data: ByteArray, camera: Camera) {
                // Keeps the latest buffer by reference; the capture handler copies the reference
                // into photoArray.
                tempArray = data
            }

            override fun onCameraClosed() {
            }

            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
            }

            // A camera error is logged, shown with its message or a default text, and ends the
            // screen.
            override fun onCameraError(e: Exception) {
                Apm.remitError("FaceCollectActivity onCameraError error: ${e.localizedMessage}","faceOnlineEvent", 2)
                toast(e.localizedMessage ?: "相机初始化失败，请重试")
                finish()
            }
        }
        // Requests a 640 by 480 preview from the front camera, not mirrored, drawn on the
        // texture_preview view.
        mCameraHelper = CameraHelper.Builder()
                .previewViewSize(Point(640, 480))
                .previewSize(Point(640, 480))
                .specificCameraId(mCameraID)
                .isMirror(false)
                .previewOn(provideTextureView())
                .cameraListener(mCameraListener)
                .build()
        mCameraHelper?.init()
    }

    /**
     * Called with false when a request or the take-only path begins and with true when a request
     * answers; false pauses the three rings, true calls start on them.
     */
    private fun controlAnimal(status: Boolean) {
        if (status){
            bigCircleAnim?.start()
            middleCircleAnim?.start()
            smallCircleAnim?.start()
        }else{
            bigCircleAnim?.pause()
            middleCircleAnim?.pause()
            smallCircleAnim?.pause()
        }
    }

    /**
     * true starts the camera preview through the helper, false stops it; a null helper is skipped.
     */
    private fun controlCamera(status: Boolean) {
        if (status){
            mCameraHelper?.start()
        }else{
            mCameraHelper?.stop()
        }
    }
}
