/*
 * Pairs server result codes with Chinese messages. SUCCESS (10000) is the same value as
 * SealMeetingConstant.SUCCESS. The codes in the 10000 range cover general and authorization
 * results, and those from 17000 onward cover meeting and speaker states. The constants are not
 * listed in numeric order, so code must look a value up by comparing getCode rather than relying
 * on ordinal position.
 */
package cn.rongcloud.sealmeetinglib.common;

public enum  LibErrorCode  {
    /**
     * 操作成功
     */
    SUCCESS(10000, "操作成功"),
    /**
     * 系统内部错误
     */
    SYSTEM_ERROR(10003, "系统内部错误"),
    /**
     * 无效的参数
     */
    REQUEST_PARAM_INVALID(10006, "无效的参数"),
    /**
     * 尚未登录或登录已过期
     */
    AUTH_INVALID(10108, "尚未登录或登录已过期"),
    /**
     * 无权限操作
     */
    NO_PERMISSION(10001,"无权限操作"),

    /**
     * 会议已存在
     */
    MEETING_EXIST(17000, "会议已存在"),
    /**
     * 会议不存在
     */
    MEETING_NOT_EXIST(17001, "会议不存在"),
    /**
     * 该用户不是主讲
     */
    USER_NOT_SPEAKER(17002, "该用户不是主讲"),

    /**
     * 该用户已是主讲
     */
    USER_IS_SPEAKER(17003, "该用户已是主讲"),

    /**
     * 其他人正在共享
     */
    OTHER_PEOPLE_SHARING(17004, "其他人正在共享");



    private int code;
    private String msg;

    LibErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
