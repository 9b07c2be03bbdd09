/*
 * One entry with author nickname and avatar, content, media path and type, like count and creation
 * time.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineZpList(
    val avatar: String,
    val content: String,
    val createTime: String,
    val delFlag: String,
    val fileType: Int,
    val id: String,
    val likeNum: Int,
    val nickname: String,
    val urlPath: String
)
