/*
 * Conference error codes, each with a numeric value and an English message; valueOf(int) maps a
 * numeric code back to its constant.
 */
package cn.rongcloud.rce.lib.conference;

public enum ConferenceCallErrorCode {

    UNKNOWN(-1, "unknown"),                  // 未知错误
    NO_PARTICIPANT(11500, "No participant"),// 无呼叫成员
    GROUP_NOT_EXIST(11501, "group not exist"),// 群不存在
    MEMBER_BUSY(11502, "member busy"), // 成员忙
    CONFERENCE_NOT_EXIST(11503, "conference not exist"), // 会议已销毁
    OPERATION_NOT_ALLOWED(11504, "operation not allowed"), // 非法操作
    MEMBER_NOT_IN_CONFERENCE(11505, "member not in conference"), // 被操作人不在会议中
    MEMBER_NOT_IN_GROUP(11506, "member not in group"), // 成员不在群中
    REMOTE_ERROR(11507, "remote error") // 远程错误
    ;

    private int code;
    private String msg;

    ConferenceCallErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Codes not listed here, such as 11508, fall back to UNKNOWN instead of returning null.
     */
    public static ConferenceCallErrorCode valueOf(int value) {
        for (ConferenceCallErrorCode errorCode : ConferenceCallErrorCode.values()) {
            if (value == errorCode.getValue()) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
