/*
 * Holds the image, title and price views of one postcard cell. They are looked up once in init
 * from the layout the adapter supplies.
 */
package com.gk.app.gkdx.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.RoundImageView

class SmsOrderMxpHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var img: RoundImageView
    var mc: TextView
    var price: TextView
    init {
        // Each cast throws if the id is missing or its view is of another type.
        img = getView(R.id.img) as RoundImageView
        mc = getView(R.id.mc) as TextView
        price = getView(R.id.price) as TextView
    }
}
