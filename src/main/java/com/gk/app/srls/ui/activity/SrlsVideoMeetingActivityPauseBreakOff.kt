/*
 * Writes a debug log message, then asks the activity's presenter to break off the video meeting
 * for the activity's current room id.
 */
package com.gk.app.srls.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.mvp.presenter.SrlsVideoMeetingPresenter

internal class SrlsVideoMeetingActivityPauseBreakOff(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    /**
     * The cast below requires mPresenter to be a SrlsVideoMeetingPresenter; otherwise invoke
     * throws ClassCastException.
     */
    override fun invoke() {
        LogUtils.d("先暂停")
        activity.userType
        (activity.mPresenter as SrlsVideoMeetingPresenter).breakOffVideoMeeting(activity.mRoomId)
    }
}
