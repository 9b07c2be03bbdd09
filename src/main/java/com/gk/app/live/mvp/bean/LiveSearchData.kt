/*
 * Holds one page of DefaultLive items with current page, size and totals.
 */
package com.gk.app.live.mvp.bean

data class LiveSearchData(val currPage: Int, val list: List<DefaultLive>, val pageSize: Int, val totalCount: Int, val totalPage: Int)
