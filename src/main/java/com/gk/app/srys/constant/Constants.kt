/*
 * Holds string keys used across the app: a user_sp name and action strings for consult call events
 * such as hang-up, reject, answer, join, order taken and permission refusal. The two lawyer keys
 * carry "doctor" in their string values, so anything matching on them must use those values.
 */
package com.gk.app.srys.constant

object Constants {
    val USER_SP = "user_sp"
    //视频挂断
    val SRYS_CONSULT_VIDEO_HANG_UP_ACTION = "srys_consult_video_hang_up_action"

    //在线检测成功
    val SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION = "srys_consult_users_online_success_action"

    //拒绝视频通话
    val SRYS_CONSULT_REJECT_VIDEO_CALL_ACTION = "srys_consult_reject_video_call_action"

    //接听电话
    val SRYS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION = "srys_consult_user_answer_the_telephone_action"

    //用户拒绝权限挂断
    val SRYS_CONSULT_USER_REFUSED_PERMISSION_HANG_UP_ACTION = "srys_consult_user_refused_permission_hang_up_action"

    //用户成功加入视频
    val SRYS_CONSULT_USER_JOIN_VIDEO_SUCCESS_ACTION = "srys_consult_user_join_video_success_action"

    //律师接单信息
    val SRYS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION = "srys_consult_doctor_order_receiving_success_action"

    //律师点击挂断按钮
    val SRYS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION = "srys_consult_doctor_click_button_hang_up_action"
}
