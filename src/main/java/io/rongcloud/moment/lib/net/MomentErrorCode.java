/*
 * Maps the moment service's numeric result codes to named constants, each holding a code and a
 * short message. MomentNetClient treats a reply code of 20000 (SUCCESS) as success and turns any
 * other code into a constant through valueOf(int). Constants are not in numeric order, and some
 * codes near 20000, such as 20003 and 20101, are failures.
 */
package io.rongcloud.moment.lib.net;

public enum MomentErrorCode {

    /**
     * 未知错误
     */
    UNKNOWN(-1, "unknown"),

    /**
     * 值班未配置
     */
    DUTY_NOT_FOUND(13000, "duty not found"),
    /**
     * 请求参数不合法
     */
    ARGUMENT_ERROR(30000, "argument error"),

    /**
     * 网络错误
     */
    NETWORK_ERROR(40000, "network error"),


    /**
     * 成功
     */
    SUCCESS(20000, "success"),

    MISSING_PARAM(1002, "Missing param."),

    /**
     * moment notice type error
     */
    INVALID_TYPE(10100, "invalid type"),
    /**
     * moment visiblerange error
     */
    INVALID_VISIBLE_RANGE(10101, "invalid_visible_rance"),
    /**
     * publishuserid is empty
     */
    EMPTY_FEED_PUBLISHER_ID(10102, "publisher id is empty"),
    /**
     * 朋友圈内容超过字数限制
     */
    UP_TO_LIMIT_CHARS(10105, "Up to 2000 chars for content"),

    /**
     * comment type none exist
     */
    INVALID_COMMENT_TYPE(10200, "invalid comment type"),
    /**
     * commentto is empty
     */
    EMPTY_COMMENTED_FEEDID(10201, "empty commented feedid"),
    /**
     * comment content is null
     */
    EMPTY_COMMENT_CONNET(10202, "commnet content is empty"),
    /**
     * commentuserid is null
     */
    EMPTY_COMMENT_PUBLISHER_ID(10203, "comment publisher is is empty"),
    /**
     * 朋友圈已删除
     */
    DELETED_FEED(10104, "feed has been deleted"),
    /**
     * 朋友圈不存在
     */
    FEED_NOT_EXISTED(20101, "The feed does not existed"),

    /**
     * 权限过期
     */
    AUTH_EXPIRED(20003, "is auth expired");

    private int code;
    private String msg;

    MomentErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Scans values() in turn and matches on the numeric code, so valueOf(20101) gives
     * FEED_NOT_EXISTED. A code with no match returns the single UNKNOWN constant after writing
     * that number into its code field, so UNKNOWN.getCode() then reports that number rather than
     * -1.
     */
    public static MomentErrorCode valueOf(int code) {
        for (MomentErrorCode momentErrorCode : values()) {
            if (code == momentErrorCode.getCode()) {
                return momentErrorCode;
            }
        }
        MomentErrorCode unknown = UNKNOWN;
        unknown.code = code;
        return unknown;
    }

    @Override
    public String toString() {
        return "RceErrorCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
