/*
 * Wraps a recycler row and looks up its time-interval TextView once, when the holder is built.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class TimeIntervalHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var timeInterval: TextView

    init {
        timeInterval = getView(R.id.tv_time_interval) as TextView
    }
}
