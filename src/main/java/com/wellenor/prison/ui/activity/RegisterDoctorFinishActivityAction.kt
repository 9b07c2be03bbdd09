/*
 * Dialog callback that closes the registration activity; it ignores the dialog argument.
 */
package com.wellenor.prison.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 关闭页面
 */
internal class RegisterDoctorFinishActivityAction(private val activity: RegisterDoctorActivity):
        (MaterialDialog) -> Unit{
    override fun invoke(it: MaterialDialog) {
        activity.finish()
    }
}
