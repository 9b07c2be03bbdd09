/*
 * Copies a fixed link string to the clipboard, then shows the localized copy-success toast. It is
 * a no-argument click handler bound to the detail activity.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * 复制会议链接按键点击方法
 */
class GkhwMeetingCopyLinkAction(private val activity: GkhwMeetingDetailActivity) :
    Function0<Unit> {

    override fun invoke() {
        SystemUtils.copyToClipboard(activity, "https://meeting.example")
        MyToastUtil.show(activity.getString(R.string.gkhw_copy_suc))
    }
}
