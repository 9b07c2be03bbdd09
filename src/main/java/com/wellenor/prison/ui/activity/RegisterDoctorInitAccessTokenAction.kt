/*
 * Dialog callback that asks the presenter to run initAccessTokenWithAkSk; it ignores the dialog
 * argument.
 */
package com.wellenor.prison.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 初始化AccessToken
 */
internal class RegisterDoctorInitAccessTokenAction(private val activity: RegisterDoctorActivity): (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.presenter.initAccessTokenWithAkSk()
    }

}
