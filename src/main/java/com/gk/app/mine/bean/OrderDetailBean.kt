package com.gk.app.mine.bean

/**
 * @Description 订单详情bean
 */

data class OrderDetailBean(
    val expirationTime: Int?,
    val businessType: String?,
    val orderType: String?,
    val orderId: String?,
    val orderTime: String?,
    val orderStatus: String?,
    val businessId: String?,
    val serviceType: String?,
    val serviceObject: String?,
    val serviceStates: String?,
    val payStatus: String?,
    val meetingTime: String?,
    val messageType: String?,
    val endTime: String?,
    val remarks: String?,
    val remark: String?,
    val content: String?,
    val amount: String?,
    val paymentType: String?,
    val paymentAccount: String?,
    val paymentTime: String?,
    val transactionNumber: String?,
    val refundAmount: String?,
    val refundPaymentType: String?,
    val refundPaymentAccount: String?,
    val refundPaymentTime: String?,
    val refundTransactionNumber: String?,
)
