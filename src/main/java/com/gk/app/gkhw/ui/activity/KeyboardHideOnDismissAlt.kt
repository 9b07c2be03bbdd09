/*
 * Behaves the same as KeyboardHideOnDismiss: when a popup is dismissed, it posts a soft-keyboard
 * hide to the activity's handler with a 50 ms delay.
 */
package com.gk.app.gkhw.ui.activity

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 创建会议界面 - 弹窗 dismiss
 */
internal class KeyboardHideOnDismissAlt(private val activity: GkhwCreateMeetingActivity) : com.lxj.xpopup.interfaces.SimpleCallback() {
	override fun onDismiss(popupView: BasePopupView?) {
		//手动隐藏软键盘
		activity.handler.postDelayed({
			KeyboardUtils.hideSoftInput(activity)
		}, 50)
	}
}
