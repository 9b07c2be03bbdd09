/*
 * Permission callback that starts ID card recognition by calling openIdCardReg(false).
 */
package com.wellenor.prison.ui.activity

class IdCardRegAction (private val activity: RegisterActivity): () -> Unit{
    override fun invoke() {
        activity.openIdCardReg(false)
    }
}
