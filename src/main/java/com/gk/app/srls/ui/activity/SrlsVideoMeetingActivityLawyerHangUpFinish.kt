/*
 * Adapts finish() of the given meeting activity to a () -> Unit for the lawyer's hang-up.
 */
package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the lawyer taps hang up.
 */
internal class SrlsVideoMeetingActivityLawyerHangUpFinish(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
