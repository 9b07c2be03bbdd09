/*
 * Callback that leaves the room through the activity, passing its finish as the callback for
 * leaveRoom.
 */
package com.wellenor.prison.ui.activity.rong

internal class PublishDefaultAvStreamFailedLeave(val activity: PrisonMeetingActivity) : (() -> Unit) {
    override fun invoke() {
        activity.leaveRoom { activity.finish() }
    }

}
