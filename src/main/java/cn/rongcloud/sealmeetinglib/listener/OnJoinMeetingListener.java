/*
 * Callback for a meeting join that reports control info, the IM join and the RTC room as separate
 * steps; onError adds a JoinMeetingErrorEnum naming the failed stage.
 */
package cn.rongcloud.sealmeetinglib.listener;

import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

public interface OnJoinMeetingListener {

    /**
     * 会议信息响应
     */
    void onSuccess(MeetingControlInfoRepo controlInfoRepo);

    /**
     * 会议im加入成功
     */
    void onIMSuccess(String meetingId);

    /**
     * 会议rtc加入成功
     */
    void onRTCSuccess(RCRTCRoom room);

    /**
     * 出错
     */
    void onError(int code, String msg, JoinMeetingErrorEnum joinMeetingErrorEnum);
}
