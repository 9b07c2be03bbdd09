/*
 * Immutable paging payload: records and orders lists with current, size, pages and total numbers.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class TableFxData(
    val current: Int,
    val orders: List<TableFxOrder>,
    val pages: Int,
    val records: List<TableFxRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
