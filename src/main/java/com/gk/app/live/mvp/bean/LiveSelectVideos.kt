/*
 * Holds a status code, message and timestamp around one SelectVideosData payload.
 */
package com.gk.app.live.mvp.bean

data class LiveSelectVideos(val code: Int, val data: SelectVideosData, val msg: String, val timestamp: Long)
