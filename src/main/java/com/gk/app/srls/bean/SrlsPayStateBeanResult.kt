/*
 * Carries a payment's state code and price, plus an optional business type and remark.
 */
package com.gk.app.srls.bean

data class SrlsPayStateBeanResult(
    val state: Int,
    val price: Double,
    val business_type: String? = "",
    val remark: String? = ""
)
