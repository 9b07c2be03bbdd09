/*
 * Gives a value cell's adapter direct access to the one text view that shows and styles a value.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyShopSpecCellHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var contentTv: TextView = getView<TextView?>(R.id.shop_spec_detail) as TextView
}
