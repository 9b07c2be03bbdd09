package com.gk.lib.pay.pay.bean

import com.gk.lib.pay.pay.base.ISupPayInfo

/**
 * 支付接口传入参数
 * 1、支付宝云闪付
 */
data class AlipayCloudInfoImp(
        /**
         * 服务端预下单返回的支付信息
         */
        var prePayTn: String? = "",
) : ISupPayInfo
