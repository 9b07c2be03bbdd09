/*
 * Holds one immutable page of MineMessageList entries, along with its page and count fields.
 */
package com.gk.app.mine.bean

data class MineMessageData(
    val currPage: Int,
    val list: List<MineMessageList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
