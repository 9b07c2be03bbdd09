/*
 * One page of MineWorksBean results; every field is nullable, and pageSize defaults to 10 and the
 * counters to 0.
 */
package com.gk.app.mine.bean

class MineWorksPageData(
    val currPage: Int? = 0,
    val list: List<MineWorksBean>? = null,
    val pageSize: Int? = 10,
    val totalCount: Int? = 0,
    val totalPage: Int? = 0
)
