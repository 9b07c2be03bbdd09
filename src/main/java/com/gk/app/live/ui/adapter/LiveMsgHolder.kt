/*
 * Holds the row's message TextView, found once when the holder is built so that each binding can
 * reuse it.
 */
package com.gk.app.live.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.gk.app.live.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class LiveMsgHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
    var roomMsgTv: TextView = getView(R.id.live_item_msg_tv)
}
