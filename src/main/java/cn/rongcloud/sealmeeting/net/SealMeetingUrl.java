/*
 * Holds the relative request paths for the meeting backend as string constants. The user, app
 * version and configuration paths have no leading slash, while the meeting paths are built from
 * the two private prefixes and start with "/". A "{meetingId}" segment is a placeholder for a
 * meeting id. MEETING_DELETE and MEETING_INFO resolve to the same string, "/meeting/{meetingId}",
 * so the path alone does not tell them apart.
 */
package cn.rongcloud.sealmeeting.net;

public class SealMeetingUrl {
    /**
     * Prefix for most meeting paths, including CONTROL_MEETING_CANCEL, CONTROL_MEETING_END and
     * both whiteboard constants despite their CONTROL_ names; for example, MEETING_JOIN is
     * "/meeting/join" and GK_MEETING_JOIN is "/meeting/join/gkfw".
     */
    private static final String MEETING = "/meeting";
    /**
     * Prefix used only for the host-control paths: transferring the host, controlling a member's
     * device, putting a speaker on and taking one off, and kicking a member, for example
     * "/meetingControl/kick".
     */
    private static final String MEETING_CONTROL = "/meetingControl";


    /**
     * 发送验证码
     */
    public static final String SEND_CODE = "user/sendCode";
    /**
     * 登录
     */
    public static final String LOGIN = "user/login";
    /**
     * 刷新Token
     */
    public static final String REFRESH_TOKEN = "user/refreshToken";
    /**
     * 修改个人信息
     */
    public static final String MODIFY = "user/modify";
    /**
     * 获取图片上传token
     */
    public static final String UPLOAD_IMAGE_TOKEN = "user/getImageToken";
    /**
     * 获取应用最新版本信息
     */
    public static final String APP_VERSION_LATEST = "appversion/latest";
    /**
     * 获取所有配置
     */
    public static final String CONFIGURATION_ALL = "configuration/all";
    /**
     * 预定会议
     */
    public static final String MEETING_SCHEDULE = MEETING + "/schedule";
    /**
     * 加入会议
     */
    public static final String MEETING_JOIN = MEETING + "/join";

    /**
     * 高可靠加入会议
     */
    public static final String GK_MEETING_JOIN = MEETING + "/join/gkfw";
    /**
     * 批量修改参与人信息
     */
    public static final String MEETING_MEMBER_BATCH = MEETING + "/member/batch";
    /**
     * 删除预定的会议
     */
    public static final String MEETING_DELETE = MEETING + "/{meetingId}";
    /**
     * 获取会议信息
     */
    public static final String MEETING_INFO = MEETING + "/{meetingId}";

    /**
     * 更新在会议中的用户名
     */
    public static final String MEETING_UPDATE_NAME = MEETING + "/member/name";

    /**
     * 退出会议
     */
    public static final String MEETING_QUIT = MEETING + "/leave";

    /**
     * 取消会议
     */
    public static final String CONTROL_MEETING_CANCEL = MEETING + "/cancel/{meetingId}";
    /**
     * 结束会议
     */
    public static final String CONTROL_MEETING_END = MEETING + "/end";
    /**
     * 查询历史会议
     */
    public static final String MEETING_HISTORY = MEETING + "/history";
    /**
     * 会议设置
     */
    public static final String MEETING_SETTING = MEETING + "/setting";
    /**
     * 移交主持人
     */
    public static final String CONTROL_MEETING_TRANSFER_HOST = MEETING_CONTROL + "/transferHost";
    /**
     * 控制会议参与者的设备
     */
    public static final String CONTROL_MEETING_MEMBER_DEVICE = MEETING_CONTROL + "/device/control";
    /**
     * 成员上麦
     */
    public static final String CONTROL_MEETING_SPEAKER = MEETING_CONTROL + "/speaker";
    /**
     * 成员下麦
     */
    public static final String CONTROL_MEETING_CANCEL_SPEAKER = MEETING_CONTROL + "/speaker/cancel";
    /**
     * 将参会人移出会议
     */
    public static final String CONTROL_KICK_MEMBER = MEETING_CONTROL + "/kick";
    /**
     * 创建白板
     */
    public static final String CONTROL_CREATE_WHITE = MEETING + "/whiteboard/create";
    /**
     * 删除白板
     */
    public static final String CONTROL_DELETE_WHITE = MEETING + "/whiteboard/delete";
    /**
     * 开始录制
     */
    public static final String MEETING_START_RECORD = MEETING + "/record/start";
    /**
     * 结束录制
     */
    public static final String MEETING_STOP_RECORD = MEETING + "/record/end";
    /**
     * 发送消息
     */
    public static final String MEETING_SEND_MESSAGE = MEETING + "/sendMessage";

}
