package com.gk.app.collaborate.bean

/**
 * 账户详情
 */
data class AccountDetail(
    val account: String,
    val accountName: String,
    val amount: String,
    val orderId: String,
    val payDate: String,
    val platform: String,
    val status: String,
    val tradeDate: String
)
