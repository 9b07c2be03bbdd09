/*
 * Carries one content or live item as plain values; only likeFlag and likeNum are var, so they can
 * change in place after construction.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * As a data class, equals and hashCode read every field, including the two mutable ones.
 */
data class TableFxRecord(
    val audienceCount: Int,
    val audit: Int,
    val avatar: String,
    val content: String,
    val contentId: String,
    val createdTime: String,
    val delFlag: String,
    val fileType: Int,
    val firstUrl: String,
    var likeFlag: String,
    var likeNum: Int,
    val liveCover: String,
    val liveStatus: Int,
    val liveType: Int,
    val liveWay: Int,
    val nickname: String,
    val onlineNum: Int,
    val timestamp: Long,
    val title: String,
    val trailerTime: String,
    val type: String,
    val urlPath: String,
    val username: String
)
