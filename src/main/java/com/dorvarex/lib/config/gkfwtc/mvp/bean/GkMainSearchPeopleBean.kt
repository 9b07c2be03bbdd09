/*
 * One page of GkMainSearchPeopleDate entries plus four Int paging counters; the list is mutable in
 * place.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkMainSearchPeopleBean(
    val currPage: Int,
    val list: MutableList<GkMainSearchPeopleDate>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
