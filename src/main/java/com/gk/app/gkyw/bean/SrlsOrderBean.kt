/*
 * Immutable response holder with a numeric code, untyped extra and msg fields, and a
 * SrlsOrderResult.
 */
package com.gk.app.gkyw.bean

data class SrlsOrderBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsOrderResult
)
