/*
 * Callable that opens ID card recognition by calling openIdCardReg(true).
 */
package com.wellenor.prison.ui.activity

/**
 * 打开身份证注册前面识别
 */
internal class OpenIdCardRegTrueAction(private val activity: RegisterDoctorActivity): () -> Unit {
    override fun invoke() {
        activity.openIdCardReg(true)
    }
}
