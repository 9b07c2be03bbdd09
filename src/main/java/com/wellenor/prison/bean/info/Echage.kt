package com.wellenor.prison.bean.info

/**
 * 充值
 */
data class Echage(
        val amount: Double?,
        val quantity: Int?,
        val tradeNo: String?,
        val gmtPayment: String?,
        val paymentType: String?)
