package com.gk.app.srls.ui.activity

/**
 * Callback that closes the meeting activity when the finish signal is received.
 */
internal class SrlsVideoMeetingActivityOnReceiveFinish4(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
