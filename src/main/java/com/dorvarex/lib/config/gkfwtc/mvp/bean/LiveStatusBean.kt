/*
 * Carries a live-status response: code, message, timestamp and a non-null data payload.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class LiveStatusBean(
    val code: Int,
    val data: LiveStatusData,
    val msg: String,
    val timestamp: Long
)
