/*
 * Stores the name label and the clickable container of a street row, found by id once when the
 * holder is created.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.address

import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkAddressStreetHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var name: TextView = getView<TextView>(R.id.tv_name)
    var group: View = getView<View>(R.id.layout_group)
}
