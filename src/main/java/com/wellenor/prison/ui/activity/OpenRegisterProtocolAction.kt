/*
 * Opens the registration protocol page for a result with request code 4370, passing jailName, or
 * "" when it is null.
 */
package com.wellenor.prison.ui.activity

class OpenRegisterProtocolAction (private val activity: RegisterActivity): () -> Unit{
    override fun invoke() {
        RegisterProtocolWebActivity.launchForResult(activity, 4370, activity.presenter.jailName ?: "")
    }
}
