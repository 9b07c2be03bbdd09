/*
 * Callbacks for a meeting member's speak, camera and set-top controls; each one receives the
 * member, the indicator ImageView that was tapped and a boolean flag for that action.
 */
package cn.rongcloud.sealmeeting.common.listener;

import android.widget.ImageView;

import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

public interface OnMeetingControlListener {

    void onClickSpeak(MeetingRoomUserInfo member, ImageView ivIndicator, boolean canHandsUp);

    void onClickCamera(MeetingRoomUserInfo member, ImageView ivIndicator, boolean canOpenCamera);

    void onClickSetTop(MeetingRoomUserInfo member, ImageView ivIndicator, boolean canSetTop);
}
