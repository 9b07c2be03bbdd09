package com.gk.app.srls.constant

/**
 * Action strings are matched by exact value between sender and receiver, so changing one silently
 * stops delivery. Each value must stay unique, or one action would trigger another's handlers. The
 * RPOTOCOL names differ in spelling from their "protocol" value; callers must use the names as
 * written. The request code 1003 must not clash with other request codes handled by the same
 * screen.
 */
object Constants {
    /**
     * 用户会话sp
     */
    val USER_SP = "user_sp"

    /**srls app consult video 挂断 action*/
    val SRLS_CONSULT_VIDEO_HANG_UP_ACTION = "srls_consult_video_hang_up_action"

    /**srls app consul users online 用户及律师 success action*/
    val SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION = "srls_consult_users_online_success_action"

    /**srls app consul reject video call action*/
    val SRLS_CONSULT_REJECT_VIDEO_CALL_ACTION = "srls_consult_reject_video_call_action"

    /**srls app 用户接听电话 action*/
    val SRLS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION =
        "srls_consult_user_answer_the_telephone_action"

    /**srls app 用户拒绝授权，主动挂断Action*/
    val SRLS_CONSULT_USER_REFUSED_PERMISSION_HANG_UP_ACTION =
        "srls_consult_user_refused_permission_hang_up_action"

    /**srls app 用户加入视频通话成功Action*/
    val SRLS_CONSULT_USER_JOIN_VIDEO_SUCCESS_ACTION = "srls_consult_user_join_video_success_action"

    /**srls app 律师接单成功Action*/
    val SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION =
        "srls_consult_lawyer_order_receiving_success_action"

    /**srls app 订单取消成功Action*/
    val SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION =
        "srls_consult_lawyer_order_cancel_success_action"

    /**srls app 律师主动挂断Action*/
    val SRLS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION =
        "srls_consult_lawyer_click_button_hang_up_action"

    /**srls app 点击打断Action*/
    val SRLS_CONSULT_CLICK_BUTTON_BREAK_OFF_ACTION =
        "srls_consult_click_button_break_off_action"

    /**srls app 推送消息action*/
    val SRLS_CONSULT_PUSH_MESSAGE_ACTION = "srls_consult_push_message_action"

    /**srls app 视频会议Action*/
    val SRLS_CONSULT_USERS_VIDEO_CONFERENCE_ACTION = "srls_consult_users_video_conference_action"

    /**srls app 同意协议*/
    val SRLS_CONSULT_RPOTOCOL_AGREE = "srls_consult_protocol_agree"

    /**srls app 协议请求码*/
    val SRLS_CONSULT_RPOTOCOL_AGREE_REQUEST_CODE = 1003

}
