/*
 * Daily totals for one terminal, with amounts and expiry date kept as strings.
 */
package com.gk.app.collaborate.bean

data class TerminalSum(
    val expiryDate: String,
    val sumAmount: String,
    val terminalId: String,
    val todayAmount: String, //今日可提
    val todayNoAmount: String //今日未结
)
