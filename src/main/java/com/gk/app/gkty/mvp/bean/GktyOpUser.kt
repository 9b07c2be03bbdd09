/*
 * Holds one page of OpUser entries with limit, offset and total_count paging values.
 */
package com.gk.app.gkty.mvp.bean

/**
 * data is nullable, so readers must handle a missing list.
 */
data class GktyOpUser(
    val data: List<OpUser>?,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
