/*
 * Holds one channel record whose fields are all required; channelName is the only field that can
 * change after construction.
 */
package com.gk.app.mine.bean

data class MineChannelData(
    val cardId: String,
    val channelCode: String,
    var channelName: String,
    val createTime: String,
    val hidden: Int,
    val id: String,
    val isCustom: Int,
    val sortNum: Int
)
