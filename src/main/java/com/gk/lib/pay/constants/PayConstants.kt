/*
 * Holds the WeChat and Alipay app ids, plus the Alipay mini-program page path and scheme; AliPay
 * joins the three Alipay values into its launch URI.
 */
package com.gk.lib.pay.constants

/**
 * @ClassName PayConstants
 * @Description 支付相关常量
 */
public object PayConstants {
    /**
     * 微信开放平台相关
     */
    const val WX_APPID = "YOUR_WX_APPID"
    const val WX_MINI_APPID = "YOUR_WX_MINI_APPID"
    const val WX_MINI_ORIGINALID = "YOUR_WX_MINI_ORIGINAL_ID"
    /**
     * 支付宝相关
     */
    const val ALI_MINI_APPID = "YOUR_ALI_MINI_APPID"
    const val ALI_MINI_APPID_PATH = "pages/pay/index"
    const val ALI_MINI_SCHEME = "alipays://platformapi/startapp"
}
