/*
 * Response holding an Int code, untyped extra and msg, and a SrlsBwlListResult.
 */
package com.gk.app.srls.bean

data class SrlsBwlListBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsBwlListResult
)
