/*
 * Immutable message entry whose fields are all non-null; otherContent nests a
 * MineMessageOtherContent.
 */
package com.gk.app.mine.bean

data class MineMessageList(
    val content: String,
    val createTime: String,
    val id: String,
    val noticeType: String,
    val otherContent: MineMessageOtherContent,
    val readFlag: String,
    val username: String
)
