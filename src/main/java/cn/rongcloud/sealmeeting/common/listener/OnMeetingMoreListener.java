/*
 * Single callback that receives a clicked view together with the meeting member it refers to.
 */
package cn.rongcloud.sealmeeting.common.listener;

import android.view.View;

import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

public interface OnMeetingMoreListener {

    void onClickMore(View view, MeetingRoomUserInfo info);
}
