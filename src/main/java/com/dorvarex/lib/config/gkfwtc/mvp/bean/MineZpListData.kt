/*
 * Immutable value holder of sixteen non-null properties, eight Int and eight String; equals,
 * hashCode and copy are generated from them.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineZpListData(
    val address: String,
    val browseNum: Int,
    val collectNum: Int,
    val commentNum: Int,
    val content: String,
    val createTime: String,
    val gkNumber: String,
    val id: String,
    val likeNum: Int,
    val nickname: String,
    val reprintNum: Int,
    val shareNum: Int,
    val status: String,
    val topicName: String,
    val type: Int,
    val viewRange: Int
)
