/*
 * Holds a list of entries plus limit, offset and total_count values.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListResult(
    val data: List<SrlsLsQdListData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
