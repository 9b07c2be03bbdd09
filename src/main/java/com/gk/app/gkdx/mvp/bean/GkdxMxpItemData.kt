/*
 * Holds one page of PostcardTemplate entries with its paging counts.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxMxpItemData(
    val currPage: Int,
    val list: List<PostcardTemplate>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
