/*
 * Wraps a response: numeric code, message, timestamp, and a PopData payload.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class TableNoticeBean(
    val code: Int,
    val data: PopData,
    val msg: String,
    val timestamp: Long
)
