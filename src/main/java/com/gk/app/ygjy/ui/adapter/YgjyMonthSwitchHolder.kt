/*
 * Caches the row container, month label, selection icon and divider of one month row. The casts
 * throw if the layout uses those ids for other view types.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holder
 */
class YgjyMonthSwitchHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var layout = getView<View>(R.id.prison_layout)
    var name = getView(R.id.prison_name) as TextView
    var selectState = getView(R.id.prison_select_state) as ImageView
    var line = getView(R.id.prison_line) as View
}
