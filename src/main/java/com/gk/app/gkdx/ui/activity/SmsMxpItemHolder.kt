/*
 * Finds a template cell's rounded image, the mc view that gets the title, and the price view once
 * per holder, for SmsMxpItemAdapter to fill.
 */
package com.gk.app.gkdx.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.RoundImageView

class SmsMxpItemHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var img: RoundImageView = getView(R.id.img)
    var mc: TextView = getView(R.id.mc)
    var price: TextView = getView(R.id.price)

}
