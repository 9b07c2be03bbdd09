/*
 * Bottom sheet with two choices: the address-book row reports 0 to call and the user row reports
 * 1, and both then dismiss. Cancel dismisses without invoking call.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView

class GktyProjectDetailAddUserPop(var ctx: Context, var call: (Int) -> Unit) : BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_project_detail_add
    }

    override fun onCreate() {
        super.onCreate()
        // The callback runs before dismiss, so the caller gets the choice while the popup is still
        // showing.
        findViewById<AppCompatTextView>(R.id.tvAddressBook).setOnClickListener {
            call.invoke(0)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvUser).setOnClickListener {
            call.invoke(1)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }
}
