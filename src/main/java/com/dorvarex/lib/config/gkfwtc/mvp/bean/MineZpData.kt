/*
 * Describes one result page: its entries plus current page, page size and total counts.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineZpData(
    val currPage: Int,
    val list: List<MineZpList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
