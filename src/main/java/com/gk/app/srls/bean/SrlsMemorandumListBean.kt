/*
 * Response envelope holding a code, untyped extra and msg values, and a list of memorandum
 * results.
 */
package com.gk.app.srls.bean

data class SrlsMemorandumListBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: List<SrlsMemorandumListResult>
)
