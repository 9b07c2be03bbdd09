/*
 * One page of template entries, with paging counters kept beside the list.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxDxmb(
    val currPage: Int,
    val list: List<GkdxDxmbData>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
