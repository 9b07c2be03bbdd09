/*
 * Row holder for province entries in the address selection list, with the same two fields as the
 * city holder, taken from the same ids.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 地址选择界面的列表条目
 */
class AddressProvinceHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var name: TextView = getView(R.id.tv_address_name)
    var group: View = getView(R.id.layout_group)
}
