/*
 * Logs that the remote user is rejoining or has left, clears the large preview container and hangs
 * up through the activity.
 */
package com.gk.app.srls.ui.activity

import com.blankj.utilcode.util.LogUtils

internal class SrlsVideoMeetingActivityUserLeftHangUp(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        LogUtils.d("远端用户正在重新进入房间或已离开")
        // Clearing the container first removes the remote video view before hangUp runs.
        activity.mLPreviewContainer.removeAllViews()
        // 远端用户离开房间时，主动挂断
        activity.hangUp("远端用户已离开",true)
    }
}
