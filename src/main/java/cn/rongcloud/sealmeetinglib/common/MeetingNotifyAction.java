/*
 * Pairs meeting notification actions and whiteboard types with int codes and descriptions. Codes 1
 * and 2 each appear twice, once for a meeting action and once for a whiteboard type. A lookup by
 * code alone cannot tell them apart, so the caller must already know which group a code belongs
 * to.
 */
package cn.rongcloud.sealmeetinglib.common;

/**
 * 会议通知操作
 */
public enum  MeetingNotifyAction {

    /**
     * 结束会议
     */
    MEETING_END(1, "结束会议"),
    /**
     * 有人共享资源
     */
    MEETING_RESOURCE_START(2, "有人共享资源"),
    /**
     * 结束了共享
     */
    MEETING_RESOURCE_STOP(3, "结束了共享"),

    /**
     * 操作herewhite白板
     */
    WHITE_CREATE_HERE_WHITE(1, "操作hereWhite白板"),

    /**
     * 操作RongCloud白板
     */
    WHITE_CREATE_RONGCLOUD_WHITE(2, "操作RongCloud白板");
    private int code;
    private String desc;

    MeetingNotifyAction(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
