/*
 * Holds one detail record in a Kotlin data class, which generates equals, hashCode, toString, copy
 * and componentN functions from every constructor property.
 */
package com.gk.app.live.mvp.bean

/**
 * Every property is a read-only val with no default, so each construction must supply all values.
 * Fields typed Any are declared non-null and accept any type.
 */
data class GkzbLiveDetail(
    val appName: String,
    val audit: Int,
    val commentSwitch: Int,
    val conventionId: Any,
    val createBy: String,
    val createTime: String,
    val delFlag: String,
    val endTime: String,
    val gkh: String,
    val id: Int,
    val isRecommend: Int,
    val liveCover: String,
    val liveLength: Int,
    val livePassword: Any,
    val liveStatus: Int,
    val liveType: Int,
    val liveWay: Int,
    val notice: String,
    val onlineNum: Int,
    val portraitBigUrl: Any,
    val portraitUrl: Any,
    val recordSwitch: Int,
    val roomid: String,
    val sn: Any,
    val startTime: String,
    val streamName: String,
    val title: String,
    val upUsername: String,
    val updateBy: String,
    val updateTime: String,
    val userGkh: Any,
    val userId: Int,
    val userNickname: String,
    val userRceUid: String,
    val username: String
)
