/*
 * Carries one page of MineFollowList entries together with the page position, page size and
 * totals.
 */
package com.gk.app.mine.bean

data class MineFollowListData(
    val currPage: Int,
    val list: List<MineFollowList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
