package cn.rongcloud.sealmeeting.sealmeetingenum;

/**
 * What happened to a meeting member, as the member list and the video grid are told.
 */
public enum ActionType {
    /** 加入会议 */
    USER_JOIN_ROOM,
    /** 离开会议 */
    USER_QUIT_ROOM,
    /** 发布音视频资源 */
    USER_PUBLISH_RESOURCE,
    /** 重复发布资源 */
    USER_REPEAT_PUBLISH_RESOURCE,
    /** 取消发布资源 */
    USER_UN_PUBLISH_RESOURCE,
    /** 发布自定义资源（屏幕共享、白板） */
    USER_PUBLISH_CUSTOM_RESOURCE,
    /** 打开/关闭麦克风 */
    USER_CHANGE_AUDIO,
    /** 打开/关闭摄像头 */
    USER_CHANGE_VIDEO,
    /** 切换前后摄像头 */
    USER_CHANGE_CAMERA,
    /** 身份（主持人、主讲人）变化 */
    USER_CHANGE_IDENTITY,
    /** 修改名字 */
    USER_CHANGE_NAME,
}
