/*
 * Holds a live room's id, its length as text and an integer status.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class LiveStatusData(
    val liveLength: String,
    val roomId: String,
    val status: Int
)
