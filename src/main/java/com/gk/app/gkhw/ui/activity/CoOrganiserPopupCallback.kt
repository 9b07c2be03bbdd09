/*
 * When the popup is dismissed, posts a 50 ms delayed task on the activity's handler that hides the
 * soft keyboard for the activity.
 */
package com.gk.app.gkhw.ui.activity

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class CoOrganiserPopupCallback(val activity: GkhwCreateMeetingActivity) : SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView) {
        //弹窗关闭后延迟收起软键盘
        activity.handler.postDelayed({
            KeyboardUtils.hideSoftInput(activity)
        }, 50)
    }

}
