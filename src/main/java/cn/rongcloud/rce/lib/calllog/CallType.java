/*
 * Call kinds, each paired with the integer code used to store or exchange it; valueOf(int) maps a
 * code back to its constant.
 */
package cn.rongcloud.rce.lib.calllog;

public enum CallType {
    /**
     * 普通1v1呼叫
     */
    ORDINARY(1),
    /**
     * 语音呼叫
     */
    AUDIO(2),
    /**
     * 视频呼叫
     */
    VIDEO(3),
    /**
     * 多人会议
     */
    CONFERENCE(4),
    /**
     * 中间类型
     */
    BIZ_CALL(5),
    /**
     * 语音会议
     */
    CONFERENCE_AUDIO(6),
    /**
     * 视频会议
     */
    CONFERENCE_VIDEO(7)
    ;

    private int value;

    private CallType(int value) {
        this.value = value;
    }

    /**
     * Linear search over the constants; a code with no match, such as 8, yields null rather than
     * an exception.
     */
    public static CallType valueOf(int value) {
        for (CallType type : CallType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
