/*
 * Callable that opens ID card recognition by calling openIdCardReg(false).
 */
package com.wellenor.prison.ui.activity

/**
 * 打开身份证反面识别
 */
internal class OpenIdCardRegFalseAction(private val activity: RegisterDoctorActivity): () -> Unit {
    override fun invoke() {
        activity.openIdCardReg(false)
    }
}
