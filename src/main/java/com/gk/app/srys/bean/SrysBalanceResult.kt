/*
 * Every field is nullable with a default, so any can be omitted.
 */
package com.gk.app.srys.bean

data class SrysBalanceResult(
    // 余额
    val balance: Double? = 0.0,
    // 总时长
    val totalTime: String? = "",
    // 购买单价
    val price: String? = ""
)
