/*
 * Lets the user pick and upload a portrait, then hands the chosen photo URL back to the caller as
 * an activity result. The navigator starts this screen for a result, passing the existing photo
 * under "photoUri", and initView shows it. The upload button asks for camera and storage
 * permissions, opens the photo dialog of UploadPortraitUtil, and the upload listener stores the
 * returned URL in uploadPhotoUrl and shows it. onEnterPreservationPhotoClick and onBackPressed
 * both check uploadPhotoUrl to decide whether to return a result or to ask before discarding.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil
import cn.rongcloud.rce.lib.RceErrorCode
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_enter_upload_photo.*

class SrlsEnterOneUploadPhotoActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    // Read once, on first use. Missing extras or a missing key give "", which the later checks
    // treat as having no earlier photo.
    private val oldPhotoUri by lazy {
        intent.extras?.getString("photoUri") ?: ""
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_enter_upload_photo
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) = Unit


    // With no earlier photo the avatar keeps whatever the layout shows.
    override fun initView() {
        if (oldPhotoUri.isNotEmpty()) {
            upload_photo.setAvatar(oldPhotoUri, R.mipmap.icon_avatar_default)
        }
    }

    override fun initData() {
        btn_upload_photo.click {
            initUploadPortrait()
        }
        iv_back.click {
            onBackPressed()
        }
    }

    private var uploadPortraitUtil: UploadPortraitUtil? = null
    // Stays empty until an upload succeeds with a non-empty URL; a successful upload whose two
    // URLs are both empty leaves it unchanged.
    private var uploadPhotoUrl: String = ""

    // Each tap builds a new UploadPortraitUtil and replaces the previous one, so only the newest
    // instance gets the listener below.
    private fun initUploadPortrait() {
        uploadPortraitUtil = UploadPortraitUtil(this)
        checkAndRequestPermission(this, {
            uploadPortraitUtil?.showPhotoDialog(true)
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        uploadPortraitUtil?.setUploadPortraitListener(object : UploadPortraitUtil.OnUploadPortraitListener {
            override fun onUploadSuccess(thumbUrl: String, largeUrl: String, path: String) {
                MyToastUtil.show("上传成功")
                // The thumbnail URL wins over the large one. For example, thumbUrl "a" with
                // largeUrl "b" stores and shows "a".
                if (!thumbUrl.isNullOrEmpty()) {
                    upload_photo.setAvatar(thumbUrl, R.mipmap.icon_avatar_default)
                    uploadPhotoUrl = thumbUrl
                } else if (!largeUrl.isNullOrEmpty()) {
                    upload_photo.setAvatar(largeUrl, R.mipmap.icon_avatar_default)
                    uploadPhotoUrl = largeUrl
                }
            }

            override fun onUploadFailed(errorCode: RceErrorCode) {
                MyToastUtil.show("上传失败")
            }

        })
    }

    fun onEnterPreservationPhotoClick(view: View) {
        // The result prefers the new upload, then the earlier photo. If both are blank, the screen
        // finishes without calling setResult, so the caller gets the platform's default cancelled
        // result.
        if (uploadPhotoUrl.isNullOrBlank()) {
            if (oldPhotoUri.isBlank()) {
                finish()
            } else {
                val intent = Intent()
                intent.putExtra("photoUri", oldPhotoUri)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            val intent = Intent()
            intent.putExtra("photoUri", uploadPhotoUrl)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    override fun onBackPressed() {
        // Before any successful upload, back behaves normally and sets no result. After one, the
        // user must confirm, and confirming finishes without returning the new URL.
        if (TextUtils.isEmpty(uploadPhotoUrl)) {
            super.onBackPressed()
        } else {
            showMessageDialog(
                    message = resources.getString(R.string.rc_moment_discard_changes),
                    confirmBt = resources.getString(R.string.rc_moment_quit),
                    cancelBt = resources.getString(R.string.rc_moment_cancel),
                    confirmListener = {
                        finish()
                    },
                    cancelListener = {
                    }
            )

        }
    }


    companion object {
        /**
         * The old photo string goes in under the same "photoUri" key that oldPhotoUri reads and
         * the result uses.
         */
        fun navigator(activity: Activity, requestCode: Int, oldPhoto: String) {
            val intent = Intent(activity, SrlsEnterOneUploadPhotoActivity::class.java)
            intent.putExtra("photoUri", oldPhoto)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
