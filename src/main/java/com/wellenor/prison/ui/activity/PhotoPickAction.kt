/*
 * Decides how the ID card front photo is obtained when the photo area is tapped. For role type 0,
 * a domicile must be chosen first. With domicile 0, it checks the network and then requests camera
 * and storage permissions before opening ID card recognition. Every other role or domicile opens
 * the photo select dialog.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import com.wellenor.prison.R
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.toast
import com.wellenor.prison.utils.DialogUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

/**
 * 照片选择单击事件
 */
internal class PhotoPickAction(private val activity: RegisterActivity) : () -> Unit {

    override fun invoke() {
        if (activity.mAccountRoleType == 0 && activity.mDomicile == null) {
            activity.toast("请先选择户籍所在地")
            return
        }
        if (activity.mAccountRoleType == 0 && activity.mDomicile != null
                && activity.mDomicile == 0) {
            if (activity.isNetworkConnected()) checkAndRequestPermission(
                    activity,
                    OpenIdCardRegAction(activity),
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            else activity.toast(activity.getString(R.string.net_broken))
        } else {
            DialogUtil.showPhotoSelectDialog(activity, IdFrontPhotoSelectedCallback(activity))
        }
    }
}
