/*
 * Callback for joining an RTC room: success with the room, the list of members already joined, or
 * failure with an RTC error code.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.sealmeetinglib.bean.MemberListUserInfo;

import java.util.List;

public interface IJoinRTCRoomCallBack {

    void onJoinSuccess(RCRTCRoom rcrtcRoom);

    void onJoinedMemberList(List<MemberListUserInfo> members);

    void onJoinFail(RTCErrorCode errorCode);
}
