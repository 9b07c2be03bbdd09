/*
 * Wraps a list of SrysYsQdListData items alongside limit, offset and total_count.
 */
package com.gk.app.srys.bean

data class SrysYsQdListResult(
    val `data`: List<SrysYsQdListData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
