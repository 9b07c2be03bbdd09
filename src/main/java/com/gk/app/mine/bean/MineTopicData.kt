/*
 * Immutable topic record with a browse count and creation time; only topicNameCx can be
 * reassigned.
 */
package com.gk.app.mine.bean

data class MineTopicData(
    val browseNum: Int,
    val createTime: String,
    val id: String,
    val topicName: String,
    var topicNameCx: String
)
