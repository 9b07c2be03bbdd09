package com.wellenor.prison.constant

/**
 * Intent / bundle extra keys; writer and reader use the same constant.
 */
object IntentConstants {

    /** 页面类型 (Int) */
    const val INTENT_TYPE = "intent_type"

    /** 网页地址 / 标题 of WebViewActivity */
    const val LINK = "link"
    const val MAIN_TITLE = "main_title"

    /** 监狱 id (Long) / 监狱名 */
    const val JAIL_ID = "jail_id"
    /**
     * JAIL_ID is read as a Long; an Int put under it comes back as the default.
     */
    const val JAIL_NAME = "jail_name"

    /** 会见房间号 / 是否语音会见 (Int, 0 = video) */
    const val ROOM_NUMBER = "room_number"
    /**
     * An Int where 0 means a video meeting.
     */
    const val IS_AUDIO = "is_audio"

    /** 支付结果 (Int, 0 = paid) and amount of the payment-result screen */
    const val PAY_CODE = "pay_code"
    /**
     * Goes with PAY_CODE on the payment-result screen.
     */
    const val MONEY = "money"
}
