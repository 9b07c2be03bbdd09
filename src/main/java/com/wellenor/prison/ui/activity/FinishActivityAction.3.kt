package com.wellenor.prison.ui.activity

/**
 * Closes the registration activity.
 */
internal class FinishActivityAction(private val activity: RegisterUpdateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
