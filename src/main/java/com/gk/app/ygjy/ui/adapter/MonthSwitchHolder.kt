/*
 * Holds one switch row's views, found once at construction: the tappable layout, the name text,
 * the check image and the line view, the last kept as a plain View.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MonthSwitchHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {

    var layout = getView<View>(R.id.prison_layout)
    var name = getView<View>(R.id.prison_name) as TextView
    var selectState = getView<View>(R.id.prison_select_state) as ImageView
    var line = getView<View>(R.id.prison_line)
}
