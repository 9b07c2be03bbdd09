/*
 * One page of MineZpList entries with paging counters; unlike MineWorksPageData, no field is
 * nullable or defaulted.
 */
package com.gk.app.mine.bean

data class MineZpListData(
    val currPage: Int,
    val list: List<MineZpList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
