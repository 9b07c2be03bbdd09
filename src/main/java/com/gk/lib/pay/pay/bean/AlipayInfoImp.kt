package com.gk.lib.pay.pay.bean

import com.gk.lib.pay.pay.base.ISupPayInfo

/**
 * 支付接口传入参数
 * 1、支付宝小程序支付
 */
data class AlipayInfoImp(
        /**
         * 支付方式
         */
        var paymentType: String? = "",
        /**
         * 业务类型
         */
        var businessType: String? = "",
        /**
         * 业务id
         */
        var businessId: String? = "",
        /**
         * 支付金额
         */
        var amount: String? = "",
        /**
         * 商品标题
         */
        var remake: String? = "",
        /**
         * 客商号
         */
        var gkNumber: String? = "",
        /**
         * 用户登录token
         */
        var token: String? = "",

        /**
         * 版本号
         */
        var version: String? = "",
) : ISupPayInfo
