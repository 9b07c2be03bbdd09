/*
 * Closes the activity after a failed face update only when isMainFamily is true; otherwise
 * invoking it does nothing.
 */
package com.wellenor.prison.ui.activity

class UpdateFaceFailAction(
    private val isMainFamily: Boolean,
    private val activity: ApplyCallActivity
) : () -> Unit {
    override fun invoke() {
        if (isMainFamily) {
            activity.finish()
        }
    }
}
