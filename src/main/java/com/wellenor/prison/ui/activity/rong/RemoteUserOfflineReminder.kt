/*
 * Shows a two-button notice that the remote user is offline: the first button does nothing, and
 * the second leaves the room and finishes the activity from leaveRoom's callback.
 */
package com.wellenor.prison.ui.activity.rong

import com.wellenor.prison.R

internal class RemoteUserOfflineReminder(val activity: PrisonMeetingActivity) : (() -> Unit) {
    override fun invoke() {
        activity.showDoubleButtonMessage(activity.getString(R.string.remind_attention),
                "远端用户已离线", {},
                { activity.leaveRoom { activity.finish() } }, false, "确定", "退出")
    }

}
