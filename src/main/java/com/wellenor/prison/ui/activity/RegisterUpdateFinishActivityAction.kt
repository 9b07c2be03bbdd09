/*
 * Zero-argument action that closes the activity by calling its finish.
 */
package com.wellenor.prison.ui.activity

internal class RegisterUpdateFinishActivityAction(private val activity: RegisterUpdateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
