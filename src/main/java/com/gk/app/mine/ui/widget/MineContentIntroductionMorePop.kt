/*
 * Anchored popup of channel actions for one MineChannelData. It marks one of two icons according
 * to hidden, shows the third row only when isCustom is nonzero, and reports the tapped row to call
 * as 0, 1 or 2 before dismissing.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineChannelData
import com.lxj.xpopup.core.AttachPopupView

class MineContentIntroductionMorePop(
    val activity: Context,
    var bean: MineChannelData,
    var call: (type: Int) -> Unit
) :
    AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_content_introduction_more
    }

    override fun onCreate() {
        super.onCreate()
        // Only one icon is made visible; the other keeps the visibility set by the layout, and any
        // nonzero hidden value selects img2.
        if (bean.hidden == 0) {
            findViewById<AppCompatImageView>(R.id.img1).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.img2).visibility = View.VISIBLE
        }
        // The divider view2 and the row tv3 are switched together, so the third action and its
        // separator appear or disappear as a pair.
        if (bean.isCustom == 0) {
            findViewById<View>(R.id.view2).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv3).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view2).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv3).visibility = View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            call.invoke(0)
            this.dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            call.invoke(1)
            this.dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv3).setOnClickListener {
            call.invoke(2)
            this.dismiss()
        }
    }
}
