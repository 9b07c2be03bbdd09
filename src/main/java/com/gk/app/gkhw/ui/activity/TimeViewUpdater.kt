/*
 * Generic time-picker callback that writes the chosen time string into one given
 * GkhwMeetingBlankView and ignores the numeric parts.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.widget.GkhwMeetingBlankView

/**
 * 创建会议界面 - 时间选择 - 设置值的回调
 */
internal class TimeViewUpdater(private val view: GkhwMeetingBlankView) : (String, Int, Int, Int) -> Unit {

	override fun invoke(time: String, hour: Int, minute: Int, second: Int) {
		view.content = time
	}
}
