/*
 * Pages SrlsBwlListData entries via limit, offset and total_count; count, id, timestamp and
 * version stay untyped.
 */
package com.gk.app.srls.bean

data class SrlsBwlListResult(
        val count: Any,
        val data: ArrayList<SrlsBwlListData>,
        val id: Any,
        val limit: Int,
        val offset: Int,
        val timestamp: Any,
        val total_count: Int,
        val version: Any
)
