/*
 * Wraps a nullable GkhwMeetingInfoData with a non-null code, message and Long timestamp.
 */
package com.gk.app.gkhw.bean

data class GkhwMeetingInfo(
    val code: Int,
    val data: GkhwMeetingInfoData?,
    val msg: String,
    val timestamp: Long
)
