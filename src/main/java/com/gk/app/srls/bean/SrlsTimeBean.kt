/*
 * Response wrapper with a code, a non-null untyped extra and msg, and a list of time results.
 */
package com.gk.app.srls.bean

data class SrlsTimeBean(
        val code: Int,
        val extra: Any,
        val msg: Any,
        val result: List<SrlsTimeResult>
)
