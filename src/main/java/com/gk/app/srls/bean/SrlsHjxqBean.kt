/*
 * Envelope pairing a numeric code and two strings with one SrlsHjxqResult.
 */
package com.gk.app.srls.bean

data class SrlsHjxqBean(
    val code: Int,
    val extra: String,
    val msg: String,
    val result: SrlsHjxqResult
)
