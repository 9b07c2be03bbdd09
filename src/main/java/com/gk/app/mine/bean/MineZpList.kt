/*
 * Immutable entry record holding the author's names and avatar, content, media URLs and like
 * state.
 */
package com.gk.app.mine.bean

/**
 * All twelve fields are required with no defaults; delFlag and likeFlag are strings, while
 * fileType and likeNum are ints.
 */
data class MineZpList(
    val avatar: String,
    val content: String,
    val createTime: String,
    val delFlag: String,
    val fileType: Int,
    val firstUrl: String,
    val id: String,
    val likeFlag: String,
    val likeNum: Int,
    val nickname: String,
    val username: String,
    val urlPath: String
)
