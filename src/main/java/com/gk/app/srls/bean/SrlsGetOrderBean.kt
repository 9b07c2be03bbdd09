/*
 * Holds a response with a code, string messages and one order result.
 */
package com.gk.app.srls.bean

data class SrlsGetOrderBean(
    val code: Int,
    val extra: String,
    val msg: String,
    val result: SrlsGetOrderResult
)
