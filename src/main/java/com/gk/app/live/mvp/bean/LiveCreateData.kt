/*
 * Holds one live room record, including its title, cover, password, online count and stream push
 * and pull paths; every field is read-only except isFans, and liveStatus may be null but defaults
 * to 0.
 */
package com.gk.app.live.mvp.bean

import java.io.Serializable

/**
 * Because it implements Serializable, each Any field must hold a serializable value at runtime or
 * writing fails; isFans is a constructor property, so setting it changes equals and hashCode.
 */
data class LiveCreateData(
    val appName: Any,
    val audit: Any,
    val commentSwitch: Any,
    val createBy: String,
    val createTime: String,
    val delFlag: String,
    val endTime: Any,
    val gkh: String,
    val id: String,
    val isRecommend: Any,
    val liveCover: String,
    val liveLength: Any,
    val livePassword: String,
    val liveStatus: Int? = 0,
    val liveType: Any,
    val liveWay: Any,
    val onlineNum: Int,
    val recordSwitch: Any,
    val roomid: String,
    val sn: Any,
    val startTime: Any,
    val streamName: Any,
    val title: String,
    val upUsername: String,
    val updateBy: Any,
    val updateTime: Any,
    val pushStreamPath: String,
    val pullStreamPath: String,
    var isFans: Boolean = false,
    val version: Any
) : Serializable
