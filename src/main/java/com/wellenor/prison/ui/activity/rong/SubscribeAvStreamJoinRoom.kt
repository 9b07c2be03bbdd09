/*
 * Callback that calls the activity's joinRoom and does nothing else.
 */
package com.wellenor.prison.ui.activity.rong

internal class SubscribeAvStreamJoinRoom(val activity: PrisonMeetingActivity) : (() -> Unit) {
    override fun invoke() {
        activity.joinRoom()
    }

}
