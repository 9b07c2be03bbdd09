/*
 * Zero-argument action that calls the activity's openIdCardReg with true.
 */
package com.wellenor.prison.ui.activity

internal class OpenFrontIdCardRegAction(private val activity: RegisterUpdateActivity) : () -> Unit {
    override fun invoke() {
        activity.openIdCardReg(true)
    }
}
