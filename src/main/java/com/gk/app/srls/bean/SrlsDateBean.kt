/*
 * Wraps a status code, untyped extra and msg values, and a list of date results.
 */
package com.gk.app.srls.bean

data class SrlsDateBean (
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: List<SrlsDateResult>
)
