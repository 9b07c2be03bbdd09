package com.gk.app.collaborate.bean

/**
 * 提现详情
 */
data class BillingDetail(
    val transferTime: String,
    val amount: String,
    val status: String,
    val platform: String,
    val account: String,
    val accountName: String,
    val achieveTime: String,
    val estimateAchieveTime: String,
    val transferNo: String,
)
