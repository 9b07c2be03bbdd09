package com.dorvarex.lib.config.gkfwtc.widget.pay

/**
 * 工控服务通城支付常量
 */
object GkPayConst {
    /* 广科服务通城类 */
    /**
     * 购买会员
     */
    const val GK_FAMILY_PHONE = "gk_family_phone"

    /**
     * 购买云视眼
     */
    const val GK_VIDEO_PHONE = "gk_video_phone"

    /**
     * 购买预留
     */
    const val GKFWTC_NULL = "gkfwtc_null"

    /* 广科短信类 */
    /**
     * 普通短信充值
     */
    const val GKDX_COMMON_SEND = "gkdx_common_send"

    /**
     * 开通服务
     */
    const val GKDX_SERVICE_OPEN = "gkdx_service_open"

    /**
     * 自定义充值
     */
    const val GKDX_CUSTOM_SEND = "gkdx_custom_send"

    /* 广科订单类 */

    /**
     * 商品购买
     */
    const val GK_MALL_ORDER = "gk_mall_order"

    /**
     * 商品取消
     */
    const val GK_MALL_ORDER_CANCLE = "gk_mall_order_cancle"

    /**
     * 酷学堂取消订单
     */
    const val GK_CANCEL_ORDER = "gk_cancel_order"

    /* 酷学堂相关类 */
    /**
     * 酷学堂报名
     */
    const val GK_COR_CHECK_IN = "gk_cor_check_in"

    /**
     * 统计学会会议充值
     */
    const val SRLS_MEETING = "srls_meeting"

    /**
     * 统计学会咨询充值
     */
    const val SRLS_CONSULTATION = "srls_consultation"

    /**
     * 广科互委
     */
    const val GKHW_SIGN_UP = "gkhw_sign_up"

    /**
     * 订单列表页
     */
    const val GK_ORDER_LIST = "gk_order_list"
}
