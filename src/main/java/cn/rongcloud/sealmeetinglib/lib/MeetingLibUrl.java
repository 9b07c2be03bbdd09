/*
 * Holds the relative URL paths used by MeetingLibService's annotations; each one is a compile-time
 * constant, so it can be used inside an annotation.
 */
package cn.rongcloud.sealmeetinglib.lib;

/**
 * Package-private, and so are its constants, so only this package can see them.
 */
class MeetingLibUrl {

    /**
     * 用户登录
     */
    static final String USER_LOGIN = "user/login";

    /**
     * Prefix for every meeting-scoped path, each of which adds /{meetingId}; for example,
     * SET_SPEAKER is /meetingControl/{meetingId}/setSpeaker. Because these paths begin with a
     * slash, Retrofit resolves them from the host root and drops any path in the base URL, while
     * USER_LOGIN has no leading slash and is resolved relative to the base URL.
     */
    private static final String MEETING_CONTROL = "/meetingControl";

    /**
     * 会议基本信息
     */
    static final String MEETING_CONTROL_INFO = MEETING_CONTROL
            + "/{meetingId}";

    /**
     * 请求设置发言人
     */
    static final String SET_SPEAKER = MEETING_CONTROL + "/{meetingId}/setSpeaker";

    /**
     * 请求设置非发言人
     */
    static final String UN_SET_SPEAKER = MEETING_CONTROL + "/{meetingId}/unSetSpeaker";

    /**
     * 请求转移主持人
     */
    static final String TRANSFER_HOST = MEETING_CONTROL + "/{meetingId}/transferHost";

    /**
     * 会议中踢人
     */
    static final String KICK_USER = MEETING_CONTROL + "/{meetingId}/kick";

    /**
     * 请求控制会议成员的设备
     */
    static final String DEVICE_CONTROL = MEETING_CONTROL + "/{meetingId}/deviceControl";

    /**
     * 接收设备控制
     */
    static final String DEVICE_CONTROL_ACCEPT = MEETING_CONTROL + "/{meetingId}/deviceControl/accept";

    /**
     * 拒绝设备控制
     */
    static final String DEVICE_CONTROL_REJECT = MEETING_CONTROL + "/{meetingId}/deviceControl/reject";

    /**
     * 主持人结束会议，普通成员退出会议
     */
    static final String MEETING_END = MEETING_CONTROL + "/{meetingId}/end";

    /**
     * 更新会议室锁定状态
     */
    static final String UPDATE_MEETING_LOCK_STATUS = MEETING_CONTROL + "/{meetingId}/lockStatus";

    /**
     * 开始屏幕共享，授权资源，文档、 白板、标注等
     */
    static final String START_SHARE_RESOURCE = MEETING_CONTROL + "/{meetingId}/shareResource/start";
    /**
     * 结束屏幕共享，授权资源，文档、 白板、标注等
     */
    static final String END_SHARE_RESOURCE = MEETING_CONTROL + "/{meetingId}/shareResource/end";


}
