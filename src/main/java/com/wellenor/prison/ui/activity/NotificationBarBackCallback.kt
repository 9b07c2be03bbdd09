/*
 * An XPopup callback that returns true for every back press on its popup, so the callback reports
 * the press as handled.
 */
package com.wellenor.prison.ui.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class NotificationBarBackCallback : SimpleCallback() {
    override fun onBackPressed(popupView: BasePopupView): Boolean = true
}
