/*
 * Holds one page of job files plus paging counters for the whole result.
 */
package com.gk.app.mine.bean

data class MineJobListData(
    val currPage: Int,
    val list: List<MineJobBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
