/*
 * Response envelope pairing a numeric code with a list of SrlsCaseAreaResult items.
 */
package com.gk.app.srls.bean

data class SrlsCaseAreaBean(
        val code: Int,
        val result: List<SrlsCaseAreaResult>
)
