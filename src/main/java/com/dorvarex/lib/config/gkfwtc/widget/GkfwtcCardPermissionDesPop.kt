/*
 * Shows a centered XPopup dialog with a confirm button; tapping it runs the supplied callback,
 * then closes the dialog.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.app.Activity
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class GkfwtcCardPermissionDesPop(var activity: Activity,
								 var function:()->Unit): CenterPopupView(activity) {

	override fun getImplLayoutId(): Int {

		return R.layout.gkfwtc_pop_card_permission_des
	}

	override fun onCreate() {

		super.onCreate()

		val confirmBtn = findViewById<TextView>(R.id.tv_confirm)

		// The callback runs before dismiss, so it is called while the popup is still showing.
		confirmBtn.click{

			function()

			dismiss()
		}

	}

}
