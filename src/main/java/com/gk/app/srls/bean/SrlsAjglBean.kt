/*
 * Envelope pairing a numeric code, untyped extra and msg, with an SrlsAjglResult payload.
 */
package com.gk.app.srls.bean

data class SrlsAjglBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsAjglResult
)
