/*
 * Wraps each confirmed sponsor account string in a GkhwMsgBean and appends it to the activity's
 * sponsorAd.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.bean.GkhwMsgBean

/**
 * 创建会议界面 - 添加主办方账号 - 确定之后的结果
 */
internal class SponsorMsgAdder(private val activity: GkhwCreateMeetingActivity) : (String) -> Unit {

	override fun invoke(it: String) {
		activity.sponsorAd.addData(GkhwMsgBean(it))
	}
}
