/*
 * Handles the blacklist reminder popup: in add-family mode it closes the activity, and otherwise
 * it clears the prisoner input so another name can be entered.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.ui.wedgit.ClearEditText

/**
 * 黑名单提示弹框的处理: 添加家属时关闭页面, 否则清空服刑人员输入
 */
internal class BlackReminderPopAction(val activity: RegisterActivity) : () -> Unit {

    override fun invoke() {
        if (activity.mIsAddFamily) {
            activity.finish()
        } else {
            activity.findViewById<ClearEditText>(R.id.et_prisoner).setText("")
        }
    }
}
