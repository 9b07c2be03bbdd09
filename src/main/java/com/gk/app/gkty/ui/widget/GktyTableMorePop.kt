/*
 * An attach popup offering two table actions. A tap reports "rename" or "delete" to function and
 * then dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.LinearLayout

import com.gk.app.gkty.R
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktyTableMorePop(val activity: Context, val function: (String) -> Unit) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_table_more
    }

    override fun onCreate() {
        super.onCreate()

        // The action string is passed before dismiss, so function runs while the popup is still
        // showing.
        findViewById<LinearLayout>(R.id.gksq_table_rename).click {
            function("rename")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.gksq_table_delete).click {
            function("delete")
            dismiss()
        }
    }
}
