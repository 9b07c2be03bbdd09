/*
 * Finishes the wrapped activity each time it is invoked as a no-argument callback.
 */
package com.gk.app.srls.ui.activity

internal class SrlsVideoMeetingActivityJoinRoomFinish(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
