/*
 * Response wrapper holding a status code, untyped extra and msg fields, and the schedule result.
 */
package com.gk.app.srls.bean

data class SrlsAppointmentTimeBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsAppointmentTimeResult
)
