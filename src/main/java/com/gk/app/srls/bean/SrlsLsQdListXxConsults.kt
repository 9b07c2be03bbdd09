/*
 * Wraps a page of SrlsLsQdListXxData with offset, limit and total_count; only the String fields
 * have defaults.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListXxConsults(
    val count: String? = "",
    val data: List<SrlsLsQdListXxData>,
    val id: String? = "",
    val limit: Int,
    val offset: Int,
    val timestamp: String? = "",
    val total_count: Int,
    val version: String? = ""
)
