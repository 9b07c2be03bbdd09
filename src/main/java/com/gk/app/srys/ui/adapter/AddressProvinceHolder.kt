/*
 * Holds one province row's name label and clickable container, fetched by id with getView when the
 * holder is built.
 */
package com.gk.app.srys.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class AddressProvinceHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var name: TextView = getView<TextView>(R.id.tv_address_name)
    var group: View = getView<View>(R.id.layout_group)
}
