/*
 * Holds one prisoner row's views from the shared switch layout, looked up once at construction;
 * the name and check image are cast and throw if the layout's types differ.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class PrisonSwitchHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {

    var prisonLayout = getView<View>(R.id.prison_layout)
    var prisonName = getView<View>(R.id.prison_name) as TextView
    var prisonSelectState = getView<View>(R.id.prison_select_state) as ImageView
    var prisonLine = getView<View>(R.id.prison_line)
}
