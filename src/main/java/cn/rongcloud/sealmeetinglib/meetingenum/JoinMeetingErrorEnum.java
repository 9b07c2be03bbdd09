/*
 * Classifies which stage of joining a meeting failed, and gives each constant a fixed integer
 * code.
 */
package cn.rongcloud.sealmeetinglib.meetingenum;

public enum JoinMeetingErrorEnum {
    // 加入会议出错参数错误
    JOIN_MEETING_ERROR_CLIENT(1),

    // 加入会议出错meetingServer端返回了错误
    JOIN_MEETING_ERROR_MEETING_SERVER(2),

    // 加入会议是meetinglibServer返回了错误
    JOIN_MEETING_ERROR_MEETING_LIB_SERVER(3),
    // 会议imServer加入出错
    JOIN_MEETING_ERROR_MEETING_IM(4),
    // 会议rtc加入出错
    JOIN_MEETING_ERROR_MEETING_RTC(5);
    /**
     * Codes run from 1 to 5 in declaration order and are set only by the constructor.
     */
    private int code;

    JoinMeetingErrorEnum(int code) {
        this.code = code;
    }
}
