package com.gk.app.mine.bean

import java.io.Serializable

/**
 * 提现结果: when the withdrawal was paid out and its order id.
 */
data class Withdraw(
    val payDate: String? = null,
    val orderId: String? = null
) : Serializable
