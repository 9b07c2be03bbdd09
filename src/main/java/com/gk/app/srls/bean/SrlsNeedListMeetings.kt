/*
 * Holds a list of SrlsNeedListData with an Int total_count and untyped counters.
 */
package com.gk.app.srls.bean

data class SrlsNeedListMeetings (
    val count: Any,
    val data: List<SrlsNeedListData>,
    val id: Any,
    val limit: Any,
    val offset: Any,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
