/*
 * Bottom sheet that maps its two action rows to codes for function, 0 for edit and 1 for send.
 * Each of those taps dismisses the sheet after the callback, and cancel dismisses it without any
 * callback.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * Bottom popup with edit (0) and send (1) actions; edit is shown only when [editAuth] is true.
 */
class GktyDetailsMorePop(val activity: Context, val editAuth: Boolean?, val function: (Int) -> Unit) :
    BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_details_more
    }

    override fun onCreate() {
        super.onCreate()
        // editAuth is nullable, so null is treated like false and hides the edit row.
        findViewById<TextView>(R.id.tvEdit).visibility = if (editAuth==true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvEdit).click {
            function.invoke(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvSend).click {
            function.invoke(1)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }
}
