/*
 * End-time picker callback that shows the time string in bv_end_time. Unlike StartTimePicked, it
 * ignores the hour, minute and second values.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.R
import com.gk.app.gkhw.ui.widget.GkhwMeetingBlankView

/**
 * 创建会议界面 - 会议结束时间回调
 */
internal class EndTimePicked(private val activity: GkhwCreateMeetingActivity) : (String, Int, Int, Int) -> Unit {
	override fun invoke(time: String, hour: Int, minute: Int, second: Int) {
		(activity.findViewById<GkhwMeetingBlankView>(R.id.bv_end_time)).content = time
	}
}
