package com.wellenor.prison.ui.activity

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.mvp.contract.RegisterView
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import java.io.File
import java.lang.ref.WeakReference

class RegisterUpdateActivity : BaseActivity(), RegisterView{

    private var avatarUrl: String? = null;
    private var idFrontUrl: String? = null;
    private var idBackUrl: String? = null;
    private var relationEvidenceUrl1: String? = null;
    private var relationEvidenceUrl2: String? = null;
    private var relationEvidenceUrl3: String? = null;
    private var relationEvidenceUrl4: String? = null;
    private var meetingNoticeUrl: String? = null
    private var meetingNotificationUrl: String? = null;

    private var avatarFile: File?= null;
    private var idFrontFile: File? = null;
    private var idBackFile: File? = null;
    private var relationEvidenceFile1: File? = null;
    private var relationEvidenceFile2: File? = null;
    private var relationEvidenceFile3: File? = null;
    private var relationEvidenceFile4: File? = null;
    private var meetingNoticeFile: File? = null
    private var meetingNotificationFile: File? = null;

    private var idCardDetectSuc = false;

    /**
     * 上传已有数据
     */
    override fun uploadAll() {
        val files = arrayListOf<RegisterFileBean>()
        // Evidence slots are optional: a slot is sent only when it has a local file or a non-empty
        // URL, so an empty slot adds nothing and the list may be empty.
        if(relationEvidenceFile1 != null || !relationEvidenceUrl1.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile1?.absolutePath, relationEvidenceUrl1))
        }
        if(relationEvidenceFile2 != null || !relationEvidenceUrl2.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile2?.absolutePath, relationEvidenceUrl2))
        }
        if(relationEvidenceFile3 != null || !relationEvidenceUrl3.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile3?.absolutePath, relationEvidenceUrl3))
        }
        if(relationEvidenceFile4 != null || !relationEvidenceUrl4.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile4?.absolutePath, relationEvidenceUrl4))
        }

        // The five main items are always sent, even when both path and URL are null; each bean
        // pairs a new local file with a URL already on record.
        presenter.initFaceRegister(
                RegisterFileBean(avatarFile?.absolutePath, avatarUrl),
                RegisterFileBean(idFrontFile?.absolutePath, idFrontUrl),
                RegisterFileBean(idBackFile?.absolutePath, idBackUrl),
                RegisterFileBean(meetingNoticeFile?.absolutePath, meetingNoticeUrl),
                RegisterFileBean(meetingNotificationFile?.absolutePath, meetingNotificationUrl),
                files
        )
    }

    override fun idCardFaceFaceFail() {
        // Dropping the file and showing the placeholder again makes the front of the ID card count
        // as not chosen until it is picked again.
        idFrontFile = null
        // The callback may arrive off the main thread, so the view is changed on the UI thread.
        runOnUiThread { findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id) }
    }

    override fun idCardFaceFaceSuccess() {
        idCardDetectSuc = true
    }

    override fun faceFail() {
        // The avatar is dropped when no face is found, so it must be chosen again before it can be
        // sent.
        avatarFile = null
        runOnUiThread {
            getString(R.string.your_avatar_have_no_face_please_reupload).showMessageDialog(null, null)
        }
    }

    override fun faceSuccess() {
    }


    /**
     * 初始化失败
     */
    fun showInitFail(msg: String) {
        // No dialog is shown once the activity is finishing, since it could not be displayed.
        if(isFinishing) return
        runOnUiThread {
            // Retry calls recreate(), which runs initialisation again; the other button closes the
            // screen.
            showMessageDialog("", "数据初始化失败,$msg", "重试" ,"退出",
                    { recreate() }, { finish() })
        }
    }

    private fun String.showMessageDialog(positiveText: String? = null, positiveCallback: (MaterialDialog.() -> Unit)? = null) {
        val dialog = MaterialDialog(this@RegisterUpdateActivity).message(text = this)
                .positiveButton(text = positiveText ?: "确认", click = positiveCallback)
        // Only one error dialog shows at a time: while one is visible, new messages are dropped,
        // not queued.
        if(errorMessageDialog?.isShowing != true){
            dialog.show()
            errorMessageDialog = dialog
        }
    }

    companion object {
        class MyClickableSpan (activity: RegisterUpdateActivity) : ClickableSpan(){

            /**
             * A weak reference lets the span, which can outlive the screen inside text, avoid
             * keeping the activity alive; a click after the activity is collected does nothing.
             */
            private val mWeakReference = WeakReference(activity)

            override fun onClick(widget: View) {
                val activity = mWeakReference.get()
                activity?.showRegisterProtocolDialog()
                // 处理单击事件
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor //设置颜色
                ds.isUnderlineText = false  //去掉下划线
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getStatusBar(): View? {
        return null
    }

    override fun setData(data: Any) {

    }
}
