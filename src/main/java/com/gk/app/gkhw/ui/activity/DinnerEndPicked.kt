/*
 * Dinner end-time picker callback that writes the chosen time string into tv_dinner_end.
 */
package com.gk.app.gkhw.ui.activity

import android.widget.TextView
import com.gk.app.gkhw.R

/**
 * 创建会议界面 - 晚餐结束时间
 */
internal class DinnerEndPicked(private val activity: GkhwCreateMeetingActivity) : (String) -> Unit {

	override fun invoke(time: String) {
		(activity.findViewById<TextView>(R.id.tv_dinner_end)).text = time
	}
}
