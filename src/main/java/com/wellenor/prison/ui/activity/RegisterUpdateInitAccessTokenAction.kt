/*
 * Zero-argument action that asks the activity's presenter to run initAccessTokenWithAkSk.
 */
package com.wellenor.prison.ui.activity

internal class RegisterUpdateInitAccessTokenAction(private val activity: RegisterUpdateActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.initAccessTokenWithAkSk()
    }
}
