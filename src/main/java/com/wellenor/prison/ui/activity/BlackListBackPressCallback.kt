/*
 * Returns true for every back press, so the back key does not close the blacklist popup.
 */
package com.wellenor.prison.ui.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 黑名单提示弹框, 屏蔽返回按钮
 */
class BlackListBackPressCallback : SimpleCallback() {

    override fun onBackPressed(popupView: BasePopupView): Boolean = true
}
