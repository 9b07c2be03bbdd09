/*
 * Wraps one case detail result with a numeric code and untyped extra and msg values.
 */
package com.gk.app.srls.bean

data class SrlsCaseDeatilBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsCaseDeatilResult
)
