package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the finish signal is received.
 */
internal class SrlsVideoMeetingActivityOnReceiveFinish1(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
