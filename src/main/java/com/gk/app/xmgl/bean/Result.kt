/*
 * Holds one page of progress list data with its offset, limit and total count.
 */
package com.gk.app.xmgl.bean

data class Result(
    val count: Any,
    val `data`: List<XmglProgressListData>,
    val id: Any,
    val limit: Int,
    val offset: Int,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
