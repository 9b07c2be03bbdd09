/*
 * Holds one page of ready consults; only total_count and data have concrete types.
 */
package com.gk.app.srls.bean

data class SrlsNeedListReadyConsults(
    val count: Any,
    val `data`: List<SrlsNeedListDataX>,
    val id: Any,
    val limit: Any,
    val offset: Any,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
