/*
 * Caches the name text view and click target of one country row, looked up once when the holder is
 * created.
 */
package com.dorvarex.lib.config.platform.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class AddressCountryHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    
    var name: TextView = getView(R.id.tv_address_name) as TextView
    var group: View = getView(R.id.layout_group)
}
