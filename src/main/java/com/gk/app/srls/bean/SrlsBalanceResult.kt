/*
 * Balance data with nullable fields; balance defaults to 0.0, text fields to empty strings.
 */
package com.gk.app.srls.bean

data class SrlsBalanceResult(
    val balance: Double? = 0.0,
    val totalTime: String? = "",
    val price: String? = "",
    val remark: String? = "",
    val priceRemark: String? = "",
)
