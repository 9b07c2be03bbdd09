/*
 * Wraps a pay-order result with its code, message and extra string.
 */
package com.gk.app.srls.bean

data class SrlsPayOrderBean(
    val code: Int,
    val extra: String,
    val msg: String,
    val result: SrlsPayOrderResult
)
