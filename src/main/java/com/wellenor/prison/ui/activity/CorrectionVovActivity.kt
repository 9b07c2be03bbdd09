/*
 * Records the user reading aloud a text supplied by the presenter, then uploads the audio and
 * returns the result to the calling activity. initView asks the presenter for the text, creates
 * the recorder and output file, and attaches the hold-to-record listener only once microphone
 * permission is granted. Pressing starts the cursor rotation, the recorder and the frame
 * animation, and releasing stops them and offers an upload. The presenter later calls
 * uploadAARResult, which finishes with RESULT_OK carrying the path and the text. The recorder,
 * file and animations are shared fields reused across presses and freed in onDestroy.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.ReadContentData
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.CorrectionVovPresenter
import com.wellenor.prison.ui.wedgit.FasterAnimationsContainer
import com.wellenor.prison.utils.DialogAction
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_corr_vov.*
import java.io.File
import javax.inject.Inject

/**
 * Description:矫正_声纹建模
 */
class CorrectionVovActivity:BaseActivity() {

    /**
     * Cursor rotation for the current press; it is set to null on release, so each press builds a
     * new animator.
     */
    private var anim:ObjectAnimator?=null

    /**
     * One recorder serves every press; after a successful stop a MediaRecorder returns to its
     * initial state and can be configured again.
     */
    private var mRecorder: MediaRecorder?=null
    /**
     * Output in the external cache dir, overwritten by each recording; whether it exists after
     * release decides if the upload prompt appears.
     */
    var file: File?=null
    private var countDownTimer: CountDownTimer? = null


    /**
     * Frame animation shown on the mic button, created on the first press and reused afterwards.
     */
    private var instance: FasterAnimationsContainer? = null

    @Inject lateinit var presenter:CorrectionVovPresenter

    /**
     * Text to read, empty until a ReadContentData arrives; it is returned to the caller together
     * with the audio path.
     */
    private var readContent = ""


    companion object {
        const val AUDIO_AMR_FILENAME = "FinalAudio.mp3"
        /**
         * On RESULT_OK the caller receives the extras "audio" (uploaded path) and "readContent".
         */
        fun launchForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context,CorrectionVovActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_corr_vov)
        iv_back.setOnClickListener { onBackPressed() }
        presenter.queryReadContent()
        initRecorder()
        // The touch listener is attached only inside the grant callback, so the mic button cannot
        // start a recording before RECORD_AUDIO is granted.
        requestPermission {
            iv_countdown.setImageResource(R.drawable.corr_mike)
            iv_countdown.setOnTouchListener(onTouchListener)
        }

    }

    private fun initRecorder() {
        file = File(externalCacheDir, AUDIO_AMR_FILENAME)
        mRecorder = MediaRecorder()
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this as BaseView)).inject(this)
    }

    /**
     * Only ReadContentData is handled; any other data type is ignored.
     */
    override fun setData(data: Any) {
        when(data){
            is ReadContentData -> {
                readContent = data.content
                tv_num_pwd.text =data.content
            }
        }
    }

    /**
     * MediaRecorder requires this order: source, then format, then encoder and output file, then
     * prepare, then start.
     */
    private fun startRecord() {
        mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder!!.setOutputFile(file!!.absolutePath)
        mRecorder!!.prepare()
        mRecorder!!.start()

        startFrameAnimation()
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid data was captured, for example on
     * a very short tap.
     */
    private fun stopRecord() {
        instance?.stop()
        try {
            mRecorder!!.stop()
        } catch (e: RuntimeException) {
            // Nothing usable was recorded; the recorder is reset for the next press and the partial file dropped.
            mRecorder!!.reset()
            file?.delete()
        }
    }

    private fun startFrameAnimation() {
        if (instance == null) {
            instance = FasterAnimationsContainer.getInstance()
            instance?.setOneShot(false)
            // The same view receives the frames from every press; because creation happens once,
            // later presses only restart the animation.
            instance?.init(iv_countdown, 6)
            instance?.addVocalAnimFrames()
        }
        instance?.start()
    }


    /**
     * Returning true consumes every event, so this view still receives ACTION_UP or ACTION_CANCEL
     * after ACTION_DOWN.
     */
    private val onTouchListener = View.OnTouchListener { v, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val imageView = findViewById<View>(R.id.iv_cursor) as ImageView
                startAnimator(imageView)
                startRecord()
            }
            MotionEvent.ACTION_UP -> {
                if(null!=anim&&anim!!.isRunning) {
                    anim!!.cancel()
                    anim = null
                }
                stopRecord()
                iv_countdown.setImageResource(R.drawable.corr_mike)
                // A tap too short to record makes stop throw, which deletes the file, so this
                // branch falls through to the toast.
                if(file!!.exists()) {
                    // "确定" uploads the file; "再来一遍" does nothing, leaving the button ready for
                    // another press that overwrites the file.
                    showDoubleButtonMessage(null, "是否上传朗读内容，进行报到？",
                            {
                                presenter.uploadAARFile(file!!.absolutePath)
                            },
                            {},
                            false, "确定", "再来一遍")
                }else{
                    toast(this,"音频文件不存在，请检查储存卡")
                }
            }
            // Same cleanup as a release, but no upload is offered.
            MotionEvent.ACTION_CANCEL -> {
                anim?.cancel()
                anim = null
                stopRecord()
                iv_countdown.setImageResource(R.drawable.corr_mike)
            }
        }
        true
    }

    private fun startAnimator(imageView: ImageView) {
        // Spins the cursor 360 degrees every 3000 ms; a repeatCount of -1 repeats it indefinitely
        // and the linear interpolator keeps the speed even.
        anim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
        if (anim == null) return
        anim!!.duration = 3000
        anim!!.interpolator = LinearInterpolator()
        anim!!.repeatCount = -1
        anim!!.start()
    }
    /**
     * A null or empty path counts as a failed upload: the activity shows a toast and stays open so
     * the user can record again.
     */
    fun uploadAARResult(path:String?){
        if(TextUtils.isEmpty(path)){
            toast(this,"上传失败")
        }else{
            val intent = Intent()
            intent.putExtra("audio", path)
            intent.putExtra("readContent",readContent)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    override fun onDestroy() {
        if (anim != null&&anim!!.isRunning) {
            anim!!.cancel()
            anim = null
        }
        countDownTimer?.cancel()
        instance?.stop()
        super.onDestroy()
        // release frees the native recorder; after this, mRecorder must not be used again.
        mRecorder?.release()
    }

    override fun onBackPressed() {
        // Back is intercepted: the screen closes only through the dialog's confirm callback, which
        // calls the default back handling.
        this.showErrorMessage(getString(R.string.remind), getString(R.string.face_finish), { super.onBackPressed() })
    }

    /**
     * requestEachCombined emits one combined result. If the user can still be asked, confirming
     * the dialog requests again with the same block. If not, the dialog offers no retry, so the
     * mic listener is never attached.
     */
    fun requestPermission(block: (() -> Unit)? = null) {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        RxPermissions(this).requestEachCombined(*permissions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ permission ->
                    if (permission.granted) {
                        Log.d(javaClass.simpleName, permission.name + " is granted.")
                        block?.invoke()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                        showPermissionDialog(getString(R.string.common_permission_title),
                                getString(R.string.common_permission_content), "",
                                getString(R.string.common_permission_confirm), true,
                                { dialog: MaterialDialog, which: DialogAction ->
                                    when (which) {
                                        // ask again when the user confirms the rationale
                                        DialogAction.POSITIVE -> requestPermission(block)
                                        else -> {}
                                    }
                                })
                    } else {
                        Log.d(javaClass.simpleName, permission.name + " is denied.")
                        showPermissionDialog(getString(R.string.common_permission_title),
                                getString(R.string.common_permission_content), "",
                                getString(R.string.common_permission_confirm))
                    }
                }, { e ->
                    e.message.toString().logE(this)
                })
    }
}
