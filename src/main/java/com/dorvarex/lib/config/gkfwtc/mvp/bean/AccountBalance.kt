package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Balance of the user's fund account, with the Alipay account (logonId) and the holder's name (custName)
 * bound to it; any of them may be missing in the answer.
 */
data class AccountBalance(
    val balance: Double?,
    val logonId: String?,
    val custName: String?
)
