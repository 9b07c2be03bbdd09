package com.wellenor.prison.ui.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.utils.DialogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_register_update.*
import java.io.File
import java.lang.ref.WeakReference

class RegisterUpdateActivity : BaseActivity(), RegisterView {

    /************ 1.相关属性定义 ***************/
    companion object {

        /**
         * 可视电话告知书
         */
        class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan() {
            //使用弱引用持有对象,防止内存泄露问题
            private val mWeakReference: WeakReference<RegisterUpdateActivity>

            init {
                // The weak reference lets the activity be garbage-collected while a TextView still
                // holds this span.
                mWeakReference = WeakReference<RegisterUpdateActivity>(activity)
            }

            override fun onClick(widget: View) {
                // This returns null once the activity has been collected, and then the tap does
                // nothing.
                val activity = mWeakReference.get()
                activity?.showRegisterProtocolDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The span keeps the theme's link colour but drops the default underline.
                ds.color = ds.linkColor//字体颜色
                ds.isUnderlineText = false//去除默认的下划线
            }
        }


    }

    var jailId: Long = 0L
    var name: String? = null
    var gender: String? = null
    var mDomicile: Int? = null
    /**
     * A value of -1 means no role has been chosen yet, and role 0 turns on the domicile-dependent
     * ID photo rules.
     */
    var mAccountRoleType = -1
    var mAddress: String? = null
    var idFrontFile: File? = null
    var idBackFile: File? = null
    var relationEvidenceFile1: File? = null
    var relationEvidenceFile2: File? = null
    var relationEvidenceFile3: File? = null
    var relationEvidenceFile4: File? = null
    var meetingNoticeFile: File? = null
    private var avatarFile: File? = null //头像
    private var idFrontUrl: String? = null
    private var idBackUrl: String? = null
    private var relationEvidenceUrl1: String? = null
    private var relationEvidenceUrl2: String? = null
    private var relationEvidenceUrl3: String? = null
    private var relationEvidenceUrl4: String? = null
    private var meetingNoticeUrl: String? = null
    private var meetingNotificationFile: File? = null //会见通知书
    private var meetingNotificationUrl: String? = null
    private var avatarUrl: String? = null
    private var mTakePhotoUri: Uri? = null
    private var idCardDetectSuc = false
    private val onClickListener: View.OnClickListener


    /************ 2.内部操作 ***************/
    /**
     * 显示协议弹窗
     */
    private fun showRegisterProtocolDialog() {
        showDoubleButtonMessage(null, "是否阅读《可视电话告知书》", {
            // Request code 4370 must match the one checked when the protocol page returns its
            // result. An empty jail name is passed when presenter.jailName is null.
            RegisterProtocolWebActivity.launchForResult(this@RegisterUpdateActivity, 4370, presenter.jailName ?: "")
        }, null, false, "是", "否")
    }

    /**
     * Only non-empty or non-null values are written, so after restore an absent key means the
     * field was never set. A jailId of 0 and an empty name are treated as unset and are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("onSaveInstanceState", "onSaveInstanceState")
        outState.putInt("AccountRoleType", mAccountRoleType)
        // A null domicile is saved as -1 because a Bundle int cannot hold null; the restore side
        // must map -1 back to null, or the "choose domicile first" check will no longer fire.
        outState.putInt("Domicile", mDomicile ?: -1)
        if (!TextUtils.isEmpty(tv_info_content5.text))
            outState.putString("tv_info_content5", tv_info_content5.text.toString())
        if (!TextUtils.isEmpty(tv_info_content6.text))
            outState.putString("tv_info_content6", tv_info_content6.text.toString())
        if (!TextUtils.isEmpty(tv_info_content7.text))
            outState.putString("tv_info_content7", tv_info_content7.text.toString())
        if (jailId != 0L) {
            outState.putLong("jailId", jailId)
        }
        if (!TextUtils.isEmpty(name)) {
            outState.putString("name", name)
        }
        if (!TextUtils.isEmpty(gender)) {
            outState.putString("gender", gender)
        }
        if (!TextUtils.isEmpty(mAddress)) {
            outState.putString("address", mAddress)
        }
        if (!TextUtils.isEmpty(tv_info_content9.text))
            outState.putString("tv_info_content9", tv_info_content9.text.toString())
        if (!TextUtils.isEmpty(tv_info_content11.text))
            outState.putString("tv_info_content11", tv_info_content11.text.toString())
        if (!TextUtils.isEmpty(tv_info_content12.text))
            outState.putString("tv_info_content12", tv_info_content12.text.toString())
        // Only the absolute path is kept, not the image itself. The file must still exist at that
        // path when the activity is recreated.
        if (null != idFrontFile) {
            outState.putString("idFrontFile", idFrontFile!!.absolutePath)
        }
        if (!idFrontUrl.isNullOrEmpty()) {
            outState.putString("idFrontUrl", idFrontUrl);
        }
        if (null != idBackFile) {
            outState.putString("idBackFile", idBackFile!!.absolutePath)
        }
        if (!idBackUrl.isNullOrEmpty()) {
            outState.putString("idBackUrl", idBackUrl);
        }
        if (null != relationEvidenceFile1) {
            outState.putString("relationEvidenceFile1", relationEvidenceFile1!!.absolutePath)
        }
        if (!relationEvidenceUrl1.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl1", relationEvidenceUrl1);
        }
        if (null != relationEvidenceFile2) {
            outState.putString("relationEvidenceFile2", relationEvidenceFile2!!.absolutePath)
        }
        if (!relationEvidenceUrl2.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl2", relationEvidenceUrl2);
        }
        if (null != relationEvidenceFile3) {
            outState.putString("relationEvidenceFile3", relationEvidenceFile3!!.absolutePath)
        }
        if (!relationEvidenceUrl3.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl3", relationEvidenceUrl3);
        }
        if (null != relationEvidenceFile4) {
            outState.putString("relationEvidenceFile4", relationEvidenceFile4!!.absolutePath)
        }
        if (!relationEvidenceUrl4.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl4", relationEvidenceUrl4);
        }
        if (null != meetingNoticeFile) {
            outState.putString("meetingNoticeFile", meetingNoticeFile!!.absolutePath)
        }
        if (!meetingNoticeUrl.isNullOrEmpty()) {
            outState.putString("meetingNoticeUrl", meetingNoticeUrl);
        }
        if (null != meetingNotificationFile) {
            outState.putString("meetingNotificationFile", meetingNotificationFile!!.absolutePath)
        }
        if (!meetingNotificationUrl.isNullOrEmpty()) {
            outState.putString("meetingNotificationUrl", meetingNotificationUrl);
        }
        if (null != avatarFile) {
            outState.putString("avatarFile", avatarFile!!.absolutePath)
        }
        if (!avatarUrl.isNullOrEmpty()) {
            outState.putString("avatarUrl", avatarUrl);
        }
        if (idCardDetectSuc) {
            outState.putBoolean("idCardDetectSuc", idCardDetectSuc);
        }
        // The camera output Uri must survive recreation, because the camera app may take focus
        // long enough for this activity to be destroyed before the photo result returns.
        if (mTakePhotoUri != null) {
            outState.putParcelable("TakePhotoUri", mTakePhotoUri)
        }
        // The super call comes last, so the framework's own view state is saved after these
        // fields. No key here may clash with keys the framework writes.
        super.onSaveInstanceState(outState)
    }

    private fun setOnClick() {
        iv_toolbar_back.setOnClickListener { finish() }
        // The 2000 argument sets a click throttle on the ID-card picker so that quick repeat taps
        // do not open several cameras or dialogs.
        iv_id_card1.click(2000) {
            // For account role 0 a domicile must be chosen first, because it decides whether the
            // ID photo is taken with the camera or picked through the selection dialog.
            if (mAccountRoleType == 0 && mDomicile == null) {
                toast("请先选择户籍所在地")
                return@click
            }

            // Role 0 with domicile 0 allows only a live camera shot, never a gallery pick. It also
            // needs a network connection, and without one only a toast is shown.
            if (mAccountRoleType == 0 && mDomicile != null && mDomicile == 0) {
                if (isNetworkConnected()) {
                    // The camera opens only after camera and storage permissions are granted. If
                    // any is refused, the lambda does not run and idFrontFile keeps its old value.
                    checkAndRequestPermission({
                        PictureSelector.create(this@RegisterUpdateActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        // Only the first result is used. An empty list or a null
                                        // realPath leaves the previous file in place rather than
                                        // clearing it.
                                        result?.firstOrNull()?.realPath?.let { idFrontFile = File(it) }
                                    }

                                    override fun onCancel() {
                                    }
                                })
                    }, Manifest.permission.CAMERA, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                // Every other role or domicile goes through the shared photo dialog, which may
                // offer both camera and gallery.
                DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.firstOrNull()?.realPath?.let { idFrontFile = File(it) }
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // This mirrors the front-side handler exactly, with the same role, domicile, network and
        // permission rules, but it writes idBackFile. The two must be kept in step.
        iv_id_card2.click(2000) {
            if (mAccountRoleType == 0 && mDomicile == null) {
                toast("请先选择户籍所在地")
                return@click
            }

            if (mAccountRoleType == 0 && mDomicile != null && mDomicile == 0) {
                if (isNetworkConnected()) {
                    checkAndRequestPermission({
                        PictureSelector.create(this@RegisterUpdateActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        result?.firstOrNull()?.realPath?.let { idBackFile = File(it) }
                                    }

                                    override fun onCancel() {
                                    }
                                })
                    }, Manifest
                            .permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.firstOrNull()?.realPath?.let { idBackFile = File(it) }
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // The relationship evidence slots have no domicile or network checks and take a single
        // image from the dialog. Cancelling keeps the earlier choice.
        iv_upload_relationship1.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile1 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship2.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile2 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship3.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile3 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship4.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile4 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        // The picked image goes to meetingNoticeFile. The meetingNotificationFile field is
        // separate and is not set here.
        iv_meet.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { meetingNoticeFile = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        // These views share one listener, so it has to tell them apart by view id.
        tv_face.setOnClickListener(onClickListener)
        fl_info1.setOnClickListener(onClickListener)
        tv_relationship_examples.setOnClickListener(onClickListener)
        tv_id_examples.setOnClickListener(onClickListener)
        bt_commit.setOnClickListener {
            // Any checks on the picked files and form fields happen in the presenter; this button
            // does not check anything before uploading.
            presenter.uploadInfo()
        }
    }
}
