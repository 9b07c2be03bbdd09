/*
 * Defines nine fixed string keys for the consultation call, each equal to the lowercase form of
 * its own constant name, such as room number, durations and the customer, lawyer and interrupt
 * uids.
 */
package com.gk.app.srls.constant

/**
 * Keys are plain val rather than const val, so they cannot be used inside annotation arguments.
 */
object IntentConstants {
    /**房间号*/
    val SRLS_CONSULT_ROOM_NUMBER = "srls_consult_room_number"

    /**用户名*/
    val SRLS_CONSULT_USER_NAME = "srls_consult_user_name"

    /**视频会话的发起方*/
    val  SRLS_CONSULT_VIDEO_CALL_INITIATOR = "srls_consult_video_call_initiator"

    /**时长*/
    val SRLS_CONSULT_CONSULTATION_TIME = "srls_consult_consultation_time"

    /**余额时长*/
    val SRLS_CONSULT_BALANCE_CONSULTATION_TIME = "srls_consult_balance_consultation_time"

    /**订单消息Bean*/
    val SRLS_CONSULT_ORDER_MESSAGE_BEAN = "srls_consult_order_message_bean"

    /**uid 客户*/
    val SRLS_CONSULT_CUSTOMERUID = "srls_consult_customeruid"

    /**uid 律师*/
    val SRLS_CONSULT_LAWYERUID = "srls_consult_lawyeruid"

    /**uid 打断*/
    val SRLS_CONSULT_INTERRUPTUID = "srls_consult_interruptuid"

}
