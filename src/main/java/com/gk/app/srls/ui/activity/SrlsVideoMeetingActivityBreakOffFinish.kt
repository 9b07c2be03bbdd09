/*
 * Adapts finish() of the given meeting activity to a () -> Unit for the break-off event.
 */
package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the other party breaks off the consultation.
 */
internal class SrlsVideoMeetingActivityBreakOffFinish(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
