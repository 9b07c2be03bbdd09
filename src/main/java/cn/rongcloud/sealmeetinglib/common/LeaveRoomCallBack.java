/*
 * Reports the result of leaving a room, either plain success or an RTC error code.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public interface LeaveRoomCallBack {

    void leaveSuccess();

    void leaveFail(RTCErrorCode errorCode);
}
