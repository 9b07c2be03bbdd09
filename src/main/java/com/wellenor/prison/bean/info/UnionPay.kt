package com.wellenor.prison.bean.info

/**
 * 银联支付生成订单字段
 */
data class UnionPay(
        val amount: String,
        val businessId: String,
        val businessType: String,
        val remark: String,
        val payId: String
)
