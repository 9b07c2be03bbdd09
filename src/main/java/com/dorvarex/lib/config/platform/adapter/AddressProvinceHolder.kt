/*
 * Holds the name text view and clickable group of one province row, looked up once when the holder
 * is built.
 */
package com.dorvarex.lib.config.platform.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class AddressProvinceHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    
    var name: TextView = getView(R.id.tv_address_name) as TextView
    var group: View = getView(R.id.layout_group)
}
