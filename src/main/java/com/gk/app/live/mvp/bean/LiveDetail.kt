/*
 * Holds a status code, message and timestamp around one LiveDetailData payload.
 */
package com.gk.app.live.mvp.bean

data class LiveDetail(val code: Int, val data: LiveDetailData, val msg: String, val timestamp: Long)
