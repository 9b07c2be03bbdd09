package com.gk.lib.pay.pay.bean

import com.gk.lib.pay.pay.base.ISupPayInfo

/**
 * Every field defaults to an empty string, and getWxPayPath interpolates these values into the
 * path unencoded.
 */
data class WXPayInfoImp(
    var paymentType: String? = "",//支付方式 WECHAT
    var businessType: String? = "",//业务类型
    var businessId: String? = "",//业务编号
    var amount: String? = "",//支付金额
    var remake: String? = "",//备注
    var gkNumber: String? = "",//学生号
    var token: String? = "",
    var version: String? = ""//用户版本
) : ISupPayInfo
