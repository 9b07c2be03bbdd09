/*
 * Holds a status code, message and timestamp around one LiveData payload.
 */
package com.gk.app.live.mvp.bean

data class LoveNoticeBean(val code: Int, val data: LiveData, val msg: String, val timestamp: Long)
