/*
 * Mutable half-day meeting slot; isClickAble starts false and isAmOrPm starts at 0, meaning
 * morning.
 */
package com.gk.app.srls.bean

data class SrlsAppointmentTimeAmlist(
    var meeting_time: String,//会议上午或下午具体时间
    var remaining: Int,//上午或下午剩余的场次
    var time_code: Int,//上午或下午的编码
    var type: Int, //会议是按小时还是天，0:天，1:小时
    var isClickAble: Boolean = false,
    var isAmOrPm: Int = 0    //0-上午，1-下午
)
