/*
 * Carries one page of MineFollowerList entries together with the page position, page size and
 * totals.
 */
package com.gk.app.mine.bean

data class MineFollowerListData(
    val currPage: Int,
    val list: List<MineFollowerList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
