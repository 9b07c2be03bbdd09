/*
 * Chooses how the ID photo is captured. Role type 0 must pick a domicile first. With domicile 0 it
 * starts ID card recognition through IdCardRegAction, but only when the network is up and camera
 * and storage permissions are granted. Every other case opens the photo-select dialog, and its
 * result goes to IdBackPhotoCallback.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import com.wellenor.prison.R
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.toast
import com.wellenor.prison.utils.DialogUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class IdCardPhotoAction(private val activity: RegisterActivity): () -> Unit{
    override fun invoke() {
        // Role 0 with no domicile stops here with a toast, before any later branch.
        if(activity.mAccountRoleType == 0){
            if(activity.mDomicile == null){
                activity.toast("请先选择户籍所在地")
                return
            }
        }
        // Role 0 reaches this point only with a non-null domicile.
        if (activity.mAccountRoleType == 0 && activity.mDomicile == 0) {
            if (activity.isNetworkConnected()) {
                checkAndRequestPermission(
                        activity,
                        IdCardRegAction(activity),
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                return
            } else {
                activity.toast(activity.getString(R.string.net_broken))
                return
            }
        }
        // Other roles, and role 0 with a domicile other than 0, use manual photo selection.
        DialogUtil.showPhotoSelectDialog(activity,
                IdBackPhotoCallback(activity))
    }
}
