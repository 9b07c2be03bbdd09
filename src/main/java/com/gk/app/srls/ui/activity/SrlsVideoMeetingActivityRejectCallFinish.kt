/*
 * Adapts finish() of the given meeting activity to a () -> Unit for a rejected call.
 */
package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the other party rejects the call.
 */
internal class SrlsVideoMeetingActivityRejectCallFinish(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
