/*
 * One page of results, with its limit, page number, total and total page count.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcSelfstoreData(
    val limit: Int,
    val list: List<GkfwtcSelfstoreResult>,
    val page: Int,
    val total: Int,
    val totalPage: Int
)
