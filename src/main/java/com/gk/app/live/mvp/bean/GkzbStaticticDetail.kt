/*
 * Immutable record of statistics for one live broadcast, holding counts of fans gained, likes,
 * comments, shares and viewers.
 */
package com.gk.app.live.mvp.bean

/**
 * Fields typed Any cannot be null, so every value must be supplied.
 */
data class GkzbStaticticDetail(
    val addFans: Int,
    val avgTimeLength: Int,
    val commentNum: Int,
    val createBy: Any,
    val createTime: Any,
    val delFlag: Any,
    val id: String,
    val likeNum: Int,
    val liveId: String,
    val lookNum: Int,
    val resNumber: Int,
    val shareNum: Int,
    val updateBy: Any,
    val updateTime: Any,
    val username: String,
    val version: Any,
    val watchNum: Int
)
