/*
 * Lets the user pick and upload a portrait through UploadPortraitUtil and return the resulting
 * URL. navigator passes the current photo as "photoUri", and initView creates the util and
 * previews either that photo or the util's uploadFileUri. Tapping the upload button runs
 * initUploadPortrait, which opens the photo dialog when camera and storage permissions are held.
 * Otherwise it requests them with code 102, and onRequestPermissionsResult opens the dialog once
 * all are granted. A successful upload updates the preview and uploadPhotoUrl, which
 * onEnterPreservationPhotoClick returns under "photoUri".
 */
package com.gk.app.srys.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil
import cn.rongcloud.rce.lib.RceErrorCode

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import io.rong.imkit.utilities.PermissionCheckUtil
import io.rong.imkit.widget.AsyncImageView

class SrysUploadPhotoActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    /**
     * Assigned in initView; before that, every ?. call on it is skipped.
     */
    private var uploadPortraitUtil: UploadPortraitUtil? = null
    /**
     * Holds the URL handed back to the caller, starting from the old photo or the util's URI and
     * replaced after each successful upload.
     */
    private var uploadPhotoUrl: String = ""


    companion object {
        fun navigator(activity: Activity, requestCode: Int, oldPhoto: String) {
            val intent = Intent(activity, SrysUploadPhotoActivity::class.java)
            intent.putExtra("photoUri", oldPhoto)
            activity.startActivityForResult(intent, requestCode)
        }


    }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_upload_photo
    }

    /**
     * Read lazily from the launching intent on first use; a missing extra gives "", which initView
     * treats as "no old photo".
     */
    private val oldPhotoUri: String by lazy { intent.extras?.getString("photoUri") ?: "" }
    private fun initUploadPortrait() {
        findViewById<ImageView>(R.id.iv_back).click {
            finish()
        }
        // If permissions are missing, the dialog is shown once the user has granted them.
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Code 102 links this request to the check in onRequestPermissionsResult.
        if (PermissionCheckUtil.checkPermissions(this, perms)) {
            uploadPortraitUtil?.showPhotoDialog()
        } else {
            PermissionCheckUtil.requestPermissions(this, perms, 102)
        }
        // The listener is registered on every upload-button tap, right after the dialog is
        // requested.
        uploadPortraitUtil?.setUploadPortraitListener(object : UploadPortraitUtil.OnUploadPortraitListener {
            override fun onUploadSuccess(thumbUrl: String, largeUrl: String) {
                MyToastUtil.show("上传成功")
                // The thumbnail URL is preferred over the large one. If both are empty, only the
                // success toast appears and nothing else changes. The chosen URL is also fed back
                // into the util as its upload file URI.
                if (thumbUrl.isNotEmpty()) {
                    findViewById<AsyncImageView>(R.id.upload_photo).setAvatar(Uri.parse(thumbUrl))
                    uploadPortraitUtil?.setUploadFileUri(Uri.parse(thumbUrl))
                    uploadPhotoUrl = thumbUrl
                } else if (largeUrl.isNotEmpty()) {
                    findViewById<AsyncImageView>(R.id.upload_photo).setAvatar(Uri.parse(largeUrl))
                    uploadPortraitUtil?.setUploadFileUri(Uri.parse(largeUrl))
                    uploadPhotoUrl = largeUrl
                }
            }

            override fun onUploadFailed(errorCode: RceErrorCode) {
                MyToastUtil.show("上传失败")
            }
        })

    }


    override fun initView() {
        uploadPortraitUtil = UploadPortraitUtil(this)
        // With no old photo, the preview comes from the util's current uploadFileUri. Otherwise
        // the old photo is shown and becomes the value to return.
        if (oldPhotoUri.isEmpty()) {
            // String concatenation turns the nullable Uri into text so it fits the String field.
            uploadPhotoUrl = "" + uploadPortraitUtil?.uploadFileUri

            if (uploadPhotoUrl.isNotEmpty()) {
                findViewById<AsyncImageView>(R.id.upload_photo).setAvatar(Uri.parse(uploadPhotoUrl))
            } else {
                MyToastUtil.show("系统异常，请重试")
            }
        } else {
            findViewById<AsyncImageView>(R.id.upload_photo).setAvatar(Uri.parse(oldPhotoUri))
            uploadPhotoUrl = oldPhotoUri
        }
    }

    override fun initData() {
        // The permission check and dialog run only on this tap, not when the screen opens.
        findViewById<ImageView>(R.id.btn_upload_photo).click {
            initUploadPortrait()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dialog opens only for request 102 with every permission granted. Any denial leaves
        // the screen as it was, without a message.
        if (requestCode == 102 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            uploadPortraitUtil?.showPhotoDialog()
        }
    }

    /**
     * Returns whatever URL was last uploaded; if nothing was uploaded this is the initial value
     * set in initView, or the old photo when one was given.
     */
    fun onEnterPreservationPhotoClick(view: View) {
        val intent = Intent()
        // Uses the same "photoUri" key that navigator uses for input, so callers read and write
        // one key.
        intent.putExtra("photoUri", uploadPhotoUrl)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * The shared title bar is hidden, and getTitleId returns 0 to match; the layout's own iv_back
     * view acts as the back control.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }
}
