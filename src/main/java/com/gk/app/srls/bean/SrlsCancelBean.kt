/*
 * Response envelope pairing a numeric code and msg with an SrlsCancelResult payload.
 */
package com.gk.app.srls.bean

data class SrlsCancelBean(
        val code: Int,
        val extra: Any,
        val msg: String,
        val result: SrlsCancelResult
)
