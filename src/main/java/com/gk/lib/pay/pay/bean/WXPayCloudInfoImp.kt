package com.gk.lib.pay.pay.bean

import com.gk.lib.pay.pay.base.ISupPayInfo

/**
 * 支付接口传入参数
 * 2、微信云闪付（重要：使用之前需要配置事先对接好的微信小程序）
 */
data class WXPayCloudInfoImp(
        /**
         * 小程序id
         */
        var miniProgramOrgId: String? = "",
        /**
         * 支付参数
         */
        var prePayTn: String? = "",
) : ISupPayInfo
