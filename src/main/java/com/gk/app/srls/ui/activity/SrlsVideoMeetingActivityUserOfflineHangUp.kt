/*
 * Toasts that the remote user is offline, then hangs up through the activity with the same
 * message.
 */
package com.gk.app.srls.ui.activity

import com.dorvarex.lib.config.platform.utils.MyToastUtil

internal class SrlsVideoMeetingActivityUserOfflineHangUp(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        MyToastUtil.show("远端用户已离线")
        activity.hangUp("远端用户已离线",true)
    }
}
