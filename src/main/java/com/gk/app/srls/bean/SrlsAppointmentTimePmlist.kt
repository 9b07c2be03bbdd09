/*
 * Afternoon slot shaped like the morning one, but only isClickAble is mutable and there is no
 * half-day marker.
 */
package com.gk.app.srls.bean

data class SrlsAppointmentTimePmlist(
    val meeting_time: String,
    val remaining: Int,
    val time_code: Int,
    val type: Int,
    var isClickAble: Boolean = false
)
