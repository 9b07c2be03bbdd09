/*
 * Gathers the integer codes that tag message and notification types. Negative values cover
 * terminal state, camera, volume and face-check notices. Small positives cover meeting, notice,
 * testimony and correction messages. 1000 to 1011 cover the video call exchange, 2000 the video
 * conference, and two six-digit values serve as notification IDs. No two constants share a value,
 * so a new code must be checked against every group.
 */
package com.dorvarex.lib.config.gkfwtc.constants

object NimMessageCode {
    /**
     * 信息口 通知广播 code
     */

    // 终端状态消息code
    // 呼入
    const val MESSAGE_TERMINAL_IN: Int = 0
    /**
     * Call and hang-up sit at -1 and -2, just below the incoming code 0, so the three form one
     * terminal-state group.
     */
    const val MESSAGE_TERMINAL_CALL_CODE: Int = -1
    const val MESSAGE_TERMINAL_HANG_UP_CODE: Int = -2

    /**
     * The meeting-location pair, -3 and -4, extends the same negative terminal-state sequence.
     */
    const val MESSAGE_TERMINAL_MEETING_LOCATION_CODE: Int = -3
    const val MESSAGE_TERMINAL_FREE_MEETING_LOCATION_CODE: Int = -4

    //会议
    const val MESSAGE_TERMINAL_METTING_CODE: Int = 1
    const val MESSAGE_LOCAL_METTING_CODE: Int = 2

    //通知书
    const val MESSAGE_CERTIFICATION_WITHDRAWN_CODE: Int = 3

    //出庭作证
    const val MESSAGE_LOCAL_ARTICLE_CODE: Int = 4

    // 纠正会
    const val MESSAGE_LOCAL_CORRECTION_CODE: Int = 5

    //视频会见	摄像头
    const val MESSAGE_CAMERA_CODE: Int = -211
    /**
     * Kept at -210, next to the camera code -211; the volume codes continue this block at -200 and
     * -201.
     */
    const val MESSAGE_IGNORE_MEMBER: Int = -210

    // 音量-
    const val MESSAGE_PHONE_MUTE: Int = -200

    // 音量 +
    const val MESSAGE_PHONE_UNMUTE: Int = -201

    // 静音
    const val MESSAGE_PHONE_RECORD: Int = -118


    // 测试消息通道code
    // 拍摄地
    const val MESSAGE_NOTIFICATION_ADDRESS: Int = -111

    //提醒
    const val MESSAGE_NOTIFICATION_REMIND: Int = -112

    //绑定会前核验
    const val MESSAGE_NOTIFICATION_START_FACE: Int = -113

    // 无人脸
    const val MESSAGE_NOTIFICATION_SEQUENCE: Int = -99

    // 已被遮挡
    const val MESSAGE_NOTIFICATION_COVER_GONE: Int = -117

    // 不同人
    const val MESSAGE_NOTIFICATION_ERROR_FACE: Int = -98

    // 人脸错误
    const val MESSAGE_NOTIFICATION_FACE_ERROR: Int = -116

    // 接听电话
    const val MESSAGE_NOTIFICATION_TELEPHONY_ANSWER: Int = -130

    // 挂断电话
    const val MESSAGE_NOTIFICATION_TELEPHONY_HANGUP: Int = -131

    // Srls Video Message

    // 视频请求接通
    const val MESSAGE_SRLS_VIDEO_CALL_CODE: Int = 1000

    //	查询视频是否在线
    const val MESSAGE_SRLS_WHETHER_ONLINE_CODE: Int = 1001

    //	视频在线应答
    const val MESSAGE_SRLS_USER_ONLINE_CODE: Int = 1002

    //	视频挂断
    const val MESSAGE_SRLS_VIDEO_HANG_UP_CODE: Int = 1003

    //	拒绝挂断
    const val MESSAGE_SRLS_REJECT_HANG_UP_CODE: Int = 1004

    // 收到用户接听电话消息
    const val MESSAGE_SRLS_USER_ANSWER_THE_TELEPHONE_CODE: Int = 1005

    //	收到 会见客户端没有录音权限或音频被占用消息
    const val MESSAGE_SRLS_USER_REFUSED_PERMISSION_HANG_UP_CODE: Int = 1006

    // 收到用户加入视频成功的消息
    const val MESSAGE_SRLS_USER_JOIN_VIDEO_SUCCESS_CODE: Int = 1007

    // 律师端点击视频挂断信息
    const val MESSAGE_SRLS_LAWYER_CLICK_BUTTON_HANG_UP_CODE: Int = 1008

    // 律师端点击视频点击断开聊天信息
    const val MESSAGE_SRLS_CLICK_BUTTON_BREAK_OFF_CODE: Int = 1009

    // 律师接单成功
    const val MESSAGE_SRLS_LAWYER_ORDER_RECEIVING_SUCCESS_CODE: Int = 1010

    // 律师接单取消
    const val MESSAGE_SRLS_LAWYER_ORDER_CANCEL_SUCCESS_CODE: Int = 1011

    //狱政通知书 code
    const val SRLS_NOTIFICATION_ID_CODE: Int = 100001
    /**
     * Like 100001, this six-digit value lies far outside every message-code range above.
     */
    const val SRLS_GRAB_NOTIFICATION_ID_CODE: Int = 100002

    //法律微课堂 code
    const val MESSAGE_VIDEO_CONFERENCE_CODE: Int = 2000
}
