package com.gk.app.srls.bean

/**
 * @ClassName SrlsAppointmentTimeSetting
 * @Description 预约时间管理
 */
data class SrlsAppointmentTimeSetting(val is_full: Int, /*0:不满员  1:满员*/
                                      val meeting_time:String   /*会议时间*/)
