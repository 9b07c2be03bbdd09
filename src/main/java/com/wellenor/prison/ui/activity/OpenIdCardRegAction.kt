/*
 * Calls openIdCardReg(true); PhotoPickAction passes it as the action for
 * checkAndRequestPermission.
 */
package com.wellenor.prison.ui.activity

internal class OpenIdCardRegAction(val activity: RegisterActivity) : () -> Unit {

    override fun invoke() {
        activity.openIdCardReg(true)
    }
}
