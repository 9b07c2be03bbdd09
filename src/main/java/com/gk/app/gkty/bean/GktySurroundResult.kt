/*
 * Wraps a page of GktySurroundData entries with limit, offset and total_count paging counters.
 */
package com.gk.app.gkty.bean

data class GktySurroundResult(
    val count: Any,
    val data: List<GktySurroundData>,
    val id: Any,
    val limit: Int? = 0,
    val offset: Int? = 0,
    val timestamp: Any,
    val total_count: Int? = 0,
    val version: Any
)
