/*
 * Zero-argument action that calls the activity's openIdCardReg with false.
 */
package com.wellenor.prison.ui.activity

internal class OpenBackIdCardRegAction(private val activity: RegisterUpdateActivity) : () -> Unit {
    override fun invoke() {
        activity.openIdCardReg(false)
    }
}
