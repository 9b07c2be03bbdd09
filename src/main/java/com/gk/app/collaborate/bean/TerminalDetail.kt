/*
 * Holds one page of terminal detail records, with content possibly null, plus paging flags and
 * totals.
 */
package com.gk.app.collaborate.bean

data class TerminalDetail(
    val content: List<TerminalDetails>?,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val sort: List<Sort>,
    val totalElements: Int,
    val totalPages: Int
)
