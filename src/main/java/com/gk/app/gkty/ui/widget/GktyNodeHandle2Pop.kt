/*
 * A centered popup offering two choices that reports 0 for the dispatch view and 1 for the deny
 * view to the caller's callback, then closes itself.
 */
package com.gk.app.gkty.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

@SuppressLint("ViewConstructor")
class GktyNodeHandle2Pop(
    val mContext: Context,
    val function: (Int) -> Unit
) : CenterPopupView(mContext) {
    override fun getImplLayoutId() = R.layout.gkty_pop_node_handle2

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_dispatch).click {
            // The callback runs before dismiss, so the caller reacts while the popup is still
            // showing.
            function(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_deny).click {
            function(1)
            dismiss()
        }
    }
}
