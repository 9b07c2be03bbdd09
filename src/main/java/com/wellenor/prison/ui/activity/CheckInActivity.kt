/*
 * Runs a check-in that confirms identity by face, then voice. Once all permissions are granted, it
 * shows the check-in type, time and address, and spins three decorative rings. A captured preview
 * frame is compared with a stored photo. A Float similarity at or above the threshold starts a
 * countdown that begins camera recording and then a voiceprint recording of a generated number.
 * When the voice check succeeds, the video is uploaded, the returned file name is kept, and
 * CorrectionVovActivity is opened. Its OK result is returned to the caller with faceFileName and
 * readNumber added.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.gk.lib.face.ui.camera.CameraUtils
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.CheckInOnlinePresenter
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment
import com.wellenor.prison.ui.wedgit.FasterAnimationsContainer
import com.wellenor.prison.ui.wedgit.camera.CircleCameraPreview
import com.wellenor.prison.utils.DialogAction
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.VocalVerifyHelper
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.Calendar
import javax.inject.Inject

/**
 * description ：签到
 */
class CheckInActivity : BaseActivity() {
    /**
     * Injected in setupComponent; handles the face comparison and video upload, and is released in
     * onDestroy.
     */
    @Inject
    lateinit var presenter: CheckInOnlinePresenter
    /**
     * Voiceprint frame animation; created on the first startFrameAnimation and reused on every
     * retry.
     */
    private var instance: FasterAnimationsContainer? = null
    /**
     * Request code for CorrectionVovActivity; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private val requestCodeAudio: Int = 0x100
    private var isFaceSuccess = false
    private var bigCircleAnim: ObjectAnimator? = null
    private var middleCircleAnim: ObjectAnimator? = null
    private var smallCircleAnim: ObjectAnimator? = null
    private var countDownTimer : CountDownTimer? = null
    private var vocalVerifyHelper: VocalVerifyHelper? = null
    /**
     * Read from MMKV once permissions are granted; only used in the face-failure message.
     */
    private var realName : String? = null
    /**
     * Generated when the voice engine initialises and shown on screen; returned to the caller as
     * "readNumber".
     */
    private var readNumber = ""
    /**
     * Set from upMp4FileResult before CorrectionVovActivity is opened, so it is filled in when
     * onActivityResult copies it into the result.
     */
    private var faceFileName = ""
    /**
     * Similarity threshold for setData. The stored "afrAndroidSetValue" replaces it in initView,
     * and that lookup defaults to "0.4", so 0.80 only stays if the stored string is empty.
     */
    private var afrAndroidSetValue = 0.80F


    companion object {
        /**
         * Static, so it keeps the last value passed to launch; launchForResult does not reset it
         * and leaves the old address on screen.
         */
        var detailAddress = ""
        /**
         * Passes reportStatus as an extra, which initView maps to a heading. The result comes back
         * to the fragment under requestCode.
         */
        fun launch(fragment: ComCorCheckInFragment, reportStatus : String ,requestCode : Int,detailAddress: String) {
            this.detailAddress = detailAddress
            val intent = Intent(fragment.context, CheckInActivity::class.java)
            intent.putExtra("reportStatus", reportStatus)
            fragment.startActivityForResult(intent, requestCode)
        }
        /**
         * Sends no reportStatus, so no branch in initView matches and the heading keeps its layout
         * text.
         */
        fun launchForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CheckInActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun setupComponent() {
        PrisonReleaseApplication
                .instance
                .baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    override fun initView() {
        setContentView(R.layout.activity_check_in)
        // Everything in this block runs only after the combined permission request reports all
        // five as granted, so the camera and audio are never touched before that.
        requestPermission{
            // Unknown or missing statuses match no branch and leave the TextView unchanged.
            when (intent.getStringExtra("reportStatus")) {
                "REPORT" -> findViewById<TextView>(R.id.tv_report_status).text = getString(R.string.check_in)

                "REPORT_NOW" -> findViewById<TextView>(R.id.tv_report_status).text = getString(R.string.check_in_now)

                "REPORT_ABNORMAL" -> findViewById<TextView>(R.id.tv_report_status).text = getString(R.string.check_in_abnormal)

                "REPORT_AWAY" -> findViewById<TextView>(R.id.tv_report_status).text = getString(R.string.check_in_go_out)
            }

            val calendar = Calendar.getInstance()
            val minute = calendar.get(Calendar.MINUTE)
            // Only the minute is zero-padded, so 9:05 shows as "9: 05".
            findViewById<TextView>(R.id.tv_time).text = StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).append(": ").append(String.format("%02d", minute))
            // Calendar.MONTH is zero-based, hence the +1. Month and day are not padded, so day 5
            // shows as "5".
            findViewById<TextView>(R.id.tv_data).text = StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
            findViewById<TextView>(R.id.tv_location).text = detailAddress
            realName = MmkvUtil.getString("gkfwtc_prison", "realName", "")

            // The preview keeps overwriting tempArray with its latest raw frame; the capture
            // button reads it when pressed.
            findViewById<CircleCameraPreview>(R.id.texture_preview)?.apply {
                setOnPreview { tempArray, camera ->
                    this@CheckInActivity.tempArray = tempArray
                }
            }
            startAnimator()
            initVocal()

            findViewById<ImageView>(R.id.iv_check_in_back).setOnClickListener {
                finish()
            }

            findViewById<ImageView>(R.id.iv_capture).apply {
                setOnClickListener {
                    // Without a preview size the frame cannot be decoded, so the click ends after
                    // a toast.
                    val previewSize = this@CheckInActivity.findViewById<CircleCameraPreview>(R.id.texture_preview).getPreviewSize() ?: run {
                        MyToastUtil.show("相机初始化失败，请重试")
                        return@setOnClickListener
                    }
                    // Takes the frame that is current at the moment of the click. Later preview
                    // callbacks replace tempArray, not photoArray.
                    photoArray = tempArray
                    // The raw frame is converted at the preview size, rotated 270 degrees and
                    // written to head.jpg under the external cache "photo" folder, replacing the
                    // earlier capture.
                    val priviewPic = CameraUtils.getPriviewPic(photoArray, previewSize.width, previewSize.height)
                    val bitmap = CameraUtils.rotateImageView(270, priviewPic)
                    val image = CameraUtils.saveBitmapFile(bitmap, getExternalCacheDir().toString() + File.separator + "photo", "head.jpg")
                    if (image?.exists() == true){
                        val fileLogUrl = MmkvUtil.getString("gkfwtc_prison","attachmentFile3","")
                        // With no stored reference photo path, the click does nothing further and
                        // the button stays enabled.
                        if (!TextUtils.isEmpty(fileLogUrl)) {
                            val imgUrl = ImageUtils.jointPicUrl(fileLogUrl!!)
                            // The button is disabled and relabelled before the comparison starts,
                            // so it cannot be pressed again during the request.
                            setCaptureEnable(false)
                            CameraFileUtil.checkImageFile(image) {
                                presenter.compareFaceFeature(imgUrl, it)
                            }
                        }
                    }else
                        MyToastUtil.show("拍照失败，请重试")
                }
            }
        }
        // Read outside the permission callback, so it runs even if the permissions are still
        // pending. A stored value that is not a number makes toFloat throw NumberFormatException.
        val afrValue = MmkvUtil.getString("gkfwtc_prison", "afrAndroidSetValue", "0.4")
        if (!TextUtils.isEmpty(afrValue))
            afrAndroidSetValue = afrValue!!.toFloat()
    }

    /**
     * Switches the capture button between its enabled "take photo" state and its disabled
     * "recognising" state.
     */
    fun setCaptureEnable(isEnable : Boolean){
        findViewById<ImageView>(R.id.iv_capture).isEnabled = isEnable
        findViewById<TextView>(R.id.tv_capture).setText(if (isEnable) R.string.gkfwtc_btn_take_photo else R.string.gkfwtc_btn_recognize)
    }

    /**
     * desc: 初始化声纹
     */
    private fun initVocal() {
        // The engine is keyed by the stored user name. The listener below drives the voice half of
        // the flow.
        vocalVerifyHelper = VocalVerifyHelper(this, MmkvUtil.getString("gkfwtc","user_user_name","")!!, object :
            VocalVerifyHelper.VocalVerifyListener {
            //声纹引擎初始化成功，生成随机数
            override fun initSuccess() {
                // A fresh number is generated each time the engine reports success. The user reads
                // it aloud, and it is also returned in the result.
                readNumber = vocalVerifyHelper!!.generateNumberPassword()
                findViewById<TextView>(R.id.tv_num_pwd).text = readNumber
            }

            // Stops the camera recording that startCountDownTimer began and uploads it; the upload
            // reply arrives in upMp4FileResult.
            override fun verifySuccess() {
                findViewById<ImageView>(R.id.iv_voiceprint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_vocal_action_text2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.vocal_success)
                findViewById<ImageView>(R.id.iv_countdown).visibility = View.INVISIBLE

                findViewById<CircleCameraPreview>(R.id.texture_preview).apply {
                    stopRecording()
                    val path = this@CheckInActivity.findViewById<CircleCameraPreview>(R.id.texture_preview).getOutputMediaFileUri().path
                    path?.let {
                        //上传录像到服务器
                        presenter.upFaceMp4File(path)
                    }
                }
            }

            // Shows the failure, resets the prompt after 2.5 s and restarts the countdown after 5
            // s, unless the activity is finishing. The camera recording stops at once, so each
            // retry records a new video.
            override fun verifyFail() {
                findViewById<ImageView>(R.id.iv_voiceprint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_vocal_action_text2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_countdown).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.vocal_failure)
                findViewById<TextView>(R.id.tv_vocal_action_text2).postDelayed({
                    findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.vocal_action2)
                }, 2500)
                findViewById<TextView>(R.id.tv_vocal_action_text2).postDelayed({
                    if (!isFinishing)
                        startCountDownTimer()
                }, 5000)
                findViewById<CircleCameraPreview>(R.id.texture_preview).stopRecording()
            }

            override fun verifyError(message: String?, errorCode: Int?) {
                // Each listed code gets a fixed message. Any other code uses the engine's message,
                // or an empty string if that is null.
                val errorMessage = (if (errorCode == 11607) "您读的内容有误，请重试"
                else if (errorCode == 11605) "声音录入出错，请重试"
                else if (errorCode == 11606) "时间太短，请重试"
                else if (errorCode == 10114) "声纹识别已到上限"
                else message) ?: ""
                // Stops the voiceprint animation before the dialog, whose retry button starts the
                // countdown again.
                instance?.stop()
                showDialog(errorMessage)
                findViewById<CircleCameraPreview>(R.id.texture_preview).stopRecording()
            }
            override fun onEvent(eventType: Int) {
            }
        })
    }

    /** 显示声纹动画并开始录音 */
    private fun startFrameAnimation() {
        findViewById<ImageView>(R.id.iv_voiceprint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_vocal_action_text2).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_countdown).visibility = View.INVISIBLE
        // The container and its stop listener are set up only once; later calls just restart it.
        if (instance == null) {
            instance = FasterAnimationsContainer.getInstance()
            instance?.init(findViewById<ImageView>(R.id.iv_voiceprint), 12, 100)
            instance?.addVocalBarAnimFrames()
            // When the animation ends, the voice recording also ends, which leads to the engine's
            // verify callbacks.
            instance?.setOnAnimationStoppedListener { //停止声纹动画之后，声纹引擎需要做相应动作
                instance?.stop()
                vocalVerifyHelper?.stopRecording()
            }
        }
        instance?.start()
        // Animation and voice recording start together, so the animation's run time bounds the
        // recording.
        vocalVerifyHelper?.startRecording()
    }

    private var photoArray = ByteArray(0)
    private var tempArray = ByteArray(0)

    /**
     * A Float is treated as the face similarity; any other data is ignored here.
     */
    override fun setData(data: Any) {
        //人脸识别相似度
        if(data is Float){
            Log.d("===", "相似度：" + data)
            // Example: with a threshold of 0.4, a score of 0.55 passes and 0.3 goes to the failure
            // dialog.
            if (data >= afrAndroidSetValue) {
                isFaceSuccess = true
                findViewById<ImageView>(R.id.iv_face_success).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.verify_face_success)
                // The success text shows for 1.5 s, then the voice prompt; the countdown starts at
                // 3 s if the activity is still open.
                findViewById<TextView>(R.id.tv_vocal_action_text2).postDelayed({
                    findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.vocal_action2)
                }, 1500)
                findViewById<TextView>(R.id.tv_vocal_action_text2).postDelayed({
                    if (!isFinishing)
                        startCountDownTimer()
                }, 3000)
            } else {
                if (!TextUtils.isEmpty(realName))
                    realName!!.replace(realName!![0], '*')
                // "Try again" only closes the dialog. "Exit" finishes the activity, and the dialog
                // cannot be cancelled.
                showDoubleButtonMessage("人脸识别失败",
                    "抱歉，人脸识别失败，请确保是"+realName+"本人",{ },{ finish() },false ,"再试一次","退出")
            }
        }
    }

    //声音上传服务器返回的文件名
    fun upMp4FileResult(fileName : String?){
        // An empty or null name ends the check-in with a toast, and no result is set.
        if (TextUtils.isEmpty(fileName)) {
            toast("报到失败")
            finish()
        }else {
            faceFileName = fileName!!
            CorrectionVovActivity.launchForResult(this,requestCodeAudio)
        }
    }

    /**
     * Only an OK result from the voice screen finishes this activity with a result. The caller
     * then gets the voice screen's Intent plus faceFileName and readNumber.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeAudio) {
            data!!.putExtra("faceFileName",faceFileName)
            data.putExtra("readNumber",readNumber)
            setResult(Activity.RESULT_OK,data)
            finish()
        }
    }

    /**
     * Three endless linear rotations: the big ring turns once every 30 s, the middle one every 20
     * s, and the small one every 20 s in the opposite direction.
     */
    private fun startAnimator() {
        bigCircleAnim = ObjectAnimator.ofFloat(findViewById(R.id.iv_big_circle), "rotation", 0.0f, 360.0f)
        bigCircleAnim?.duration = 30000
        bigCircleAnim?.interpolator = LinearInterpolator()
        bigCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        bigCircleAnim?.start()

        middleCircleAnim = ObjectAnimator.ofFloat(findViewById(R.id.iv_middle_circle), "rotation", 0.0f, 360.0f)
        middleCircleAnim?.duration = 20000
        middleCircleAnim?.interpolator = LinearInterpolator()
        middleCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        middleCircleAnim?.start()

        smallCircleAnim = ObjectAnimator.ofFloat(findViewById(R.id.iv_small_circle), "rotation", 360.0f, 0.0f)
        smallCircleAnim?.duration = 20000
        smallCircleAnim?.interpolator = LinearInterpolator()
        smallCircleAnim?.repeatCount = ObjectAnimator.INFINITE
        smallCircleAnim?.start()
    }

    /**
     * Starts the camera recording first, so the video covers both the countdown and the whole
     * voice step.
     */
    private fun startCountDownTimer() {
        findViewById<CircleCameraPreview>(R.id.texture_preview).startRecording()
        findViewById<ImageView>(R.id.iv_voiceprint).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_vocal_action_text2).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_countdown).visibility = View.VISIBLE
        // Lasts 3000 ms with ticks every 900 ms, and onFinish hands over to startFrameAnimation.
        countDownTimer = object : CountDownTimer((300 * 10).toLong(), 300 * 3L) {
            var num = 3
            override fun onFinish() {
                startFrameAnimation()
            }
            // The first tick takes num to 2 (countdown3), the next to 1 (countdown2), and any
            // later tick falls to countdown1.
            override fun onTick(millisUntilFinished: Long) {
                num --
                when (num) {
                    1 -> findViewById<ImageView>(R.id.iv_countdown).setImageResource(R.drawable.countdown2)
                    2 -> findViewById<ImageView>(R.id.iv_countdown).setImageResource(R.drawable.countdown3)
                    else -> findViewById<ImageView>(R.id.iv_countdown).setImageResource(R.drawable.countdown1)
                }
            }
        }.start()
    }

    /**
     * The left button resets the prompt and restarts the countdown after 1.5 s. The right button
     * finishes the activity, and the dialog cannot be cancelled.
     */
    private fun showDialog(content: String){
        val title = getString(R.string.vocal_failure)
        val leftBtn = getString(R.string.try_agin)
        val rightBtn = getString(R.string.quit)
        showDoubleButtonMessage(title,content, {
            findViewById<ImageView>(R.id.iv_voiceprint).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_vocal_action_text2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_vocal_action_text2).text = getString(R.string.vocal_action2)
            findViewById<TextView>(R.id.tv_vocal_action_text2).postDelayed({
                if (!isFinishing)
                    startCountDownTimer()
            }, 1500)
        }, {
            finish()
        },false,leftBtn,rightBtn)
    }

    @SuppressLint("CheckResult")
    fun requestPermission(block: (() -> Unit)? = null) {
        // requestEachCombined emits one combined result, so it counts as granted only when all
        // five permissions are granted.
        RxPermissions(this).requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,  // 写存储卡权限
                Manifest.permission.READ_EXTERNAL_STORAGE,  // 读存储卡权限
                Manifest.permission.READ_PHONE_STATE,    // 手机状态检测权限
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ permission ->

                    when {
                        // Only the combined grant runs block, which is the setup of the whole
                        // screen.
                        permission.granted ->{
                            Log.d(javaClass.simpleName, "${permission.name} is granted.")
                            block?.invoke()
                        }
                    // Denied permission without ask never again 拒绝了此次授权
                        permission.shouldShowRequestPermissionRationale->{
                            Log.d(javaClass.simpleName, "${permission.name} is denied. More info should be provided.")
                            showPermissionDialog(getString(R.string.common_permission_title),
                                    getString(R.string.common_permission_content), "",
                                    getString(R.string.common_permission_confirm), true) { dialog, which ->
                                when (which) {
                                    // Confirming the rationale dialog requests the permissions
                                    // again, with the same block.
                                    DialogAction.POSITIVE -> {
                                        requestPermission(block)
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }
                    // Denied permission with ask never again, 拒绝了此次授权,且勾选了不再询问
                        else->{
                            // The "never ask again" case shows a permission dialog with no
                            // listener, so block never runs and the screen stays unset.
                            Log.d(javaClass.simpleName, "${permission.name} is denied.")
                            showPermissionDialog(getString(R.string.camera_audio_permission_title),
                                    getString(R.string.common_permission_content), "",
                                    getString(R.string.camera_audio_permission_confirm))
                        }
                    }
                }) { t ->
                    t.message.toString().logE(this)
                }
    }

    /**
     * Releases the presenter, the voice engine, the animation, the timer and the rotations before
     * the superclass is destroyed.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        vocalVerifyHelper?.destroy()
        instance?.stop()
        countDownTimer?.cancel()
        cancelAnimator()
        super.onDestroy()
    }

    /**
     * The animators are null-safe, so this works even if startAnimator never ran because
     * permission was denied.
     */
    private fun cancelAnimator() {
        this?.bigCircleAnim?.cancel()
        this?.middleCircleAnim?.cancel()
        this?.smallCircleAnim?.cancel()
    }
}
