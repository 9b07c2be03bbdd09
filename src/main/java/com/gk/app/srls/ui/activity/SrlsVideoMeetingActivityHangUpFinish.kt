/*
 * Adapts finish() of the given meeting activity to a () -> Unit for hang-up.
 */
package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the other party hangs up.
 */
internal class SrlsVideoMeetingActivityHangUpFinish(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
