/*
 * Holds one page of PopularLive items with its paging counters.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class PopData(
    val currPage: Int,
    val list: List<PopularLive>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
