/*
 * Response envelope holding a status code, message and timestamp around the created-live data.
 */
package com.gk.app.live.mvp.bean

data class LiveCreate(
    val code: Int,
    val `data`: LiveCreateData,
    val msg: String,
    val timestamp: Long
)
