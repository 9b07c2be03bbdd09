/*
 * Dialog callback that submits the registration: it stops further button taps, fills the
 * activity's shared registerRequest with the name, jailId and uuid, and then passes it to
 * registerClick.
 */
package com.wellenor.prison.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 点击立即注册后的控制
 */
internal class RegisterClickAction(private val activity: RegisterDoctorActivity,
                                   private val name: String, private val uuid: String):
        (MaterialDialog) -> Unit{
    override fun invoke(it: MaterialDialog) {
        activity.setButtonClickable(false)
        activity.registerRequest.name = name
        activity.registerRequest.jailId = activity.jailId
        activity.registerRequest.uuidAes = uuid
        activity.presenter.registerClick(activity.registerRequest)
    }

}
