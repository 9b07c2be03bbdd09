/*
 * Serializable record of one video; only liveCover can change after construction.
 */
package com.gk.app.live.mvp.bean

import java.io.Serializable

/**
 * Equality compares all eleven fields.
 */
data class Video(
    val endTime: String,
    val id: Int,
    val liveId: Int,
    val liveTime: String,
    val liveType: Int,
    val sn: Int,
    val startTime: String,
    val liveTitle: String,
    var liveCover: String,
    val videoLength: Int,
    val videoUrl: String
) : Serializable
