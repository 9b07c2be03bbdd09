/*
 * Finishes the apply-call activity whenever it is invoked.
 */
package com.wellenor.prison.ui.activity

class UpdateFaceFinishSecondAction(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
