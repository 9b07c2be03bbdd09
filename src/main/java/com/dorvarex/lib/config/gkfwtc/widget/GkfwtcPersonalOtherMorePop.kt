/*
 * Bottom sheet with two options and a cancel entry. tv1 reports 0 and tv2 reports 1 to function
 * before the sheet closes, while cancel closes it without calling function.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class GkfwtcPersonalOtherMorePop(
    val activity: Context,
    val function:(type: Int) -> Unit,
): BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_personal_other_more
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv1).click {
            // The codes are positional, 0 for tv1 and 1 for tv2.
            function.invoke(0)
            dismiss()
        }

        findViewById<TextView>(R.id.tv2).click {
            function.invoke(1)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }
}
