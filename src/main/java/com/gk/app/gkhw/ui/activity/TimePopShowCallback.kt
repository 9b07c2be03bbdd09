/*
 * When the time popup opens, this callback marks it as the end-time picker and seeds it from the
 * recorded start time.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.widget.GkhwMeetingTimePop
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

internal class TimePopShowCallback(private val gkhwMeetingTimePop: GkhwMeetingTimePop, private val activity: GkhwCreateMeetingActivity) : com.lxj.xpopup.interfaces.SimpleCallback() {

	override fun onShow(popupView: BasePopupView?) {
		//设置为结束时间
		gkhwMeetingTimePop.setEndTime(true)

		gkhwMeetingTimePop.initFlag(true)

		// If timeValueArray is null, initMixValue is skipped; otherwise indexes 0, 1 and 2 hold
		// the hour, minute and second.
		activity.timeValueArray?.let {
			gkhwMeetingTimePop.initMixValue(it[0], it[1], it[2])
		}

	}
}
