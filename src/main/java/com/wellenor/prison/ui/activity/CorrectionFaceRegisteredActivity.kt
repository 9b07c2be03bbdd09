/*
 * Runs a face-registration screen that compares a scanned face with an ID-card feature passed in
 * by the caller and returns a saved image path. launch starts it for a result with the card bytes;
 * initView starts the presenter's engine and camera plus three rotating ring animations. The
 * presenter reports back through setData, provideTextureView and showSuccessDialog, which may run
 * off the main thread and so switch to it. A back-pressed flag in the presenter is raised while
 * the exit dialog is open and cleared when the user stays or dismisses a mismatch. onDestroy stops
 * the animators, the presenter and any open dialog.
 */
package com.wellenor.prison.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.TextureView
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.arcsoft.face.FaceFeature
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.CorrectionFaceRegisteredPresenter
import kotlinx.android.synthetic.main.activity_correct_face_registered.*
import javax.inject.Inject

class CorrectionFaceRegisteredActivity : BaseActivity() {

    @Inject
    lateinit var presenter: CorrectionFaceRegisteredPresenter
    private var bigCircleAnim :ObjectAnimator? = null
    private var middleCircleAnim :ObjectAnimator? = null
    private var smallCircleAnim :ObjectAnimator? = null
    /**
     * Holds the latest success dialog so its confirm button and onDestroy can dismiss it.
     */
    var mRecognizedDialog: MaterialDialog? = null

    override fun setData(data: Any) {
        // A String is status text for the label, and an Integer signals that the face did not
        // match the ID photo.
        if (data is String) {
            runOnUiThread {
                tv_face_status.text = data
            }
        }else if (data is Integer){//人脸与证件照不匹配
            runOnUiThread {
                // Confirming clears the back-pressed flag and resets the liveness count, so
                // scanning can begin again.
                showErrorMessage(null,"扫描上传的人脸照与证件照不匹配请重新扫描", {
                    presenter.setBackPressed(false)
                    presenter.resetLivenessAliveNum()
                },false,"确定","")
            }
        }
    }

    override fun initView() {

        setContentView(R.layout.activity_correct_face_registered)

        iv_back.setOnClickListener { onBackPressed() }

        // The bytes come from the "idCardByteArray" extra written by launch.
        val byteArray = intent.getByteArrayExtra("idCardByteArray")

        // The engine is initialized before the camera starts with the card's FaceFeature.
        presenter.initEngine()
        presenter.initCamera(FaceFeature(byteArray), this)
        startAnimator()
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun onBackPressed() {
        // The flag stays raised while the dialog is open. Confirming runs the default back action
        // and leaves the screen. Cancelling lowers the flag again.
        presenter.setBackPressed(true)
        var msg = getString(R.string.face_finish)
        showDoubleButtonMessage(null,msg,{super.onBackPressed()},{
            presenter.setBackPressed(false)
        },false, "确定", "取消")
    }

    fun provideTextureView():TextureView{
        // This is the camera preview surface that the presenter draws into.
        return texture_preview
    }

    fun showSuccessDialog(saveBitmapFile : String){
        runOnUiThread {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.face_success_dialog, null)
            dialogView.findViewById<TextView>(R.id.tv_content).text = getString(R.string.info_collect_success)
            dialogView.findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.confirm)
            dialogView.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.mipmap.ic_recognize_success)
            val dialog = MaterialDialog(this)
                    .customView(null, dialogView, false, true)
                    .cancelable(false)
            dialog.show()
            mRecognizedDialog = dialog
            dialogView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                mRecognizedDialog?.dismiss()
                val intent = Intent()
                // The caller's onActivityResult receives RESULT_OK and reads the path under
                // SAVE_BITMAP_FILE.
                intent.putExtra(SAVE_BITMAP_FILE,saveBitmapFile)
                setResult(RESULT_OK,intent)
                finish()
            }
        }
    }

    private fun startAnimator(){
        // The big ring turns once every 30 s, the middle ring every 20 s, and the small ring every
        // 20 s in the opposite direction (360 to 0). All three repeat until onDestroy cancels
        // them.
        bigCircleAnim = ObjectAnimator.ofFloat(iv_big_circle, "rotation", 0f, 360f)
        bigCircleAnim?.duration = 30000
        bigCircleAnim?.interpolator = LinearInterpolator()
        bigCircleAnim?.repeatCount = ValueAnimator.INFINITE
        bigCircleAnim?.start()

        middleCircleAnim = ObjectAnimator.ofFloat(iv_middle_circle, "rotation", 0f, 360f)
        middleCircleAnim?.duration = 20000
        middleCircleAnim?.interpolator = LinearInterpolator()
        middleCircleAnim?.repeatCount = ValueAnimator.INFINITE
        middleCircleAnim?.start()

        smallCircleAnim = ObjectAnimator.ofFloat(iv_small_circle, "rotation", 360f, 0f)
        smallCircleAnim?.duration = 20000
        smallCircleAnim?.interpolator = LinearInterpolator()
        smallCircleAnim?.repeatCount = ValueAnimator.INFINITE
        smallCircleAnim?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        bigCircleAnim?.cancel()
        middleCircleAnim?.cancel()
        smallCircleAnim?.cancel()
        presenter.onDestroy()
        // Dismissing here covers a success dialog that is still open when the activity is
        // destroyed.
        mRecognizedDialog?.dismiss()
    }

    companion object {
        /**
         * The requestCode passed here is the one the caller sees in onActivityResult.
         */
        fun launch(context: Activity,byteArray: ByteArray,requestCode : Int){
            val intent = Intent(context,CorrectionFaceRegisteredActivity::class.java)
            intent.putExtra("idCardByteArray", byteArray)
            context.startActivityForResult(intent,requestCode)
        }

        const val SAVE_BITMAP_FILE = "saveFaceBitmapFile"
    }
}
