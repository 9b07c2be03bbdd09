/*
 * Holds one page of entrance records plus paging counters for the whole result.
 */
package com.gk.app.gkhw.bean

data class GkhwEntranceBean(
    val currPage: Int,
    val list: List<EntranceInfoData>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
