/*
 * Hides the activity's empty-video reminder by setting it GONE, which also frees its layout space.
 */
package com.wellenor.prison.ui.activity.rong

internal class RemoteFirstFrameReminderHide(val activity: PrisonMeetingActivity) : (() -> Unit) {
    override fun invoke() {
        activity.mTvVideoEmptyReminder.visibility = android.view.View.GONE
    }

}
