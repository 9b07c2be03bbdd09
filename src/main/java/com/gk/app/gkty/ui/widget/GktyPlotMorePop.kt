/*
 * Popup attached to an anchor view with two text rows that report 0 or 1 to call and then close
 * the popup.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.gk.app.gkty.R
import com.lxj.xpopup.core.AttachPopupView

class GktyPlotMorePop(
    val activity: Context,
    var call: (Int) -> Unit
) : AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_plot_more
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            call(0)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            call(1)
            dismiss()
        }
    }
}
