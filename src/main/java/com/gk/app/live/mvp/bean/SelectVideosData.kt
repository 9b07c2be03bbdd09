/*
 * Serializable holder of a video list, total and mutable cover; the Video elements are
 * Serializable too.
 */
package com.gk.app.live.mvp.bean

import java.io.Serializable

data class SelectVideosData(
    val liveId: Int,
    val liveType: Int,
    val serverUrl: String,
    val total: Int,
    var liveCover: String,
    val videoList: List<Video>
) : Serializable
