/*
 * Video list item callbacks with empty defaults: a single click gets the position, a double click
 * also gets the member.
 */
package cn.rongcloud.sealmeeting.common.listener;

import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

public abstract class OnVideoListClickListener {

	public void onClickVideoItem(int position) { }

	public void onDoubleClickVideoItem(int position, MeetingRoomUserInfo info) { }
}
