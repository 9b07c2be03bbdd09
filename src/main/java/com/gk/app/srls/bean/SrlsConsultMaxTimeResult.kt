/*
 * Two integer consult limits, each defaulting to zero when not supplied.
 */
package com.gk.app.srls.bean

data class SrlsConsultMaxTimeResult(
    val passingTime: Int = 0, //允许通话时间
    val bookingTime: Int = 0//可预约时长--单位天
)
