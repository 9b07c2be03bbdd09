/*
 * Start-time picker callback that shows the chosen time in bv_start_time and records its hour,
 * minute and second.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.R
import com.gk.app.gkhw.ui.widget.GkhwMeetingBlankView

/**
 * 创建会议界面 - 会议开始时间回调
 */
internal class StartTimePicked(private val activity: GkhwCreateMeetingActivity) : (String, Int, Int, Int) -> Unit {
	override fun invoke(time: String, hour: Int, minute: Int, second: Int) {
		(activity.findViewById<GkhwMeetingBlankView>(R.id.bv_start_time)).content = time
		// TimePopShowCallback later passes this array to initMixValue.
		activity.timeValueArray = intArrayOf(hour, minute, second)
	}
}
