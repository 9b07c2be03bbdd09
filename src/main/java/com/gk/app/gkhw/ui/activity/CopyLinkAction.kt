/*
 * Copies a fixed link string to the clipboard, then confirms with the gkhw_copy_suc toast; no
 * activity state affects the copied text.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rongcloud.moment.kit.utils.SystemUtils

internal class CopyLinkAction(private val activity: GkhwCreateMeetingActivity) : () -> Unit {
	override fun invoke() {
		SystemUtils.copyToClipboard(activity, "https://meeting.example")
		MyToastUtil.show(activity.getString(R.string.gkhw_copy_suc))
	}
}
