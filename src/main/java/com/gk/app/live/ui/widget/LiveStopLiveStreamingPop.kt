/*
 * Shows a centered popup for stopping a live stream. The cancel icon only dismisses, while the end
 * and pause buttons pass ACTION_END or ACTION_PAUSE to callBack and then dismiss. When onlyEnd is
 * true, the pause button and tv_pop_barrer are hidden, so ending is the only choice left.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gk.app.live.R
import com.lxj.xpopup.core.CenterPopupView

class LiveStopLiveStreamingPop(
    context: Context,
    val onlyEnd: Boolean,
    val callBack: (Int) -> Unit,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_stop_live_streaming
    }

    override fun onCreate() {
        super.onCreate()
        if (onlyEnd) {
            findViewById<View>(R.id.tv_pop_barrer).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pop_pause).visibility = View.GONE
        }

        findViewById<AppCompatImageView>(R.id.tv_pop_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pop_end).setOnClickListener {
            // callBack runs before dismiss, so the caller gets the choice while the popup is still
            // showing.
            callBack(ACTION_END)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pop_pause).setOnClickListener {
            callBack(ACTION_PAUSE)
            dismiss()
        }
    }

    companion object {
        const val ACTION_END = 1
        const val ACTION_PAUSE = 2
    }
}
