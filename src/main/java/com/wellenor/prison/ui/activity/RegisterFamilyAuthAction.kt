/*
 * Opens family authentication registration, passing the presenter's mBind and mSelectBind as they
 * are when the action is invoked.
 */
package com.wellenor.prison.ui.activity

class RegisterFamilyAuthAction(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {
        RegisterFamilyAuthActivity.launch(
            activity,
            activity.presenter.mBind,
            activity.presenter.mSelectBind
        )
    }
}
