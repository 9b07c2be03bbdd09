/*
 * Finds every view a commodity row binds once at construction: container, image, title, rating,
 * sales, stock, price, unit and buy view. Keeping them in fields avoids repeated lookups on each
 * bind.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeJzfwHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var parentLayout: View
    var imgIv: ImageView
    var titleTv: TextView
    var hplTv: TextView
    var saleCountTv: TextView
    var stockTv: TextView
    var priceTv: TextView
    var unitTv: TextView
    var buyView: View


    init {
        // Kept as a plain View because binding only sets a click listener on it.
        parentLayout = getView(R.id.item_parent)
        imgIv = getView(R.id.item_img) as ImageView
        titleTv = getView(R.id.item_title) as TextView
        hplTv = getView(R.id.item_hpl) as TextView
        saleCountTv = getView(R.id.item_sale_count) as TextView
        stockTv = getView(R.id.item_stock) as TextView
        priceTv = getView(R.id.item_price) as TextView
        unitTv = getView(R.id.item_unit) as TextView
        buyView = getView(R.id.item_bug)
    }
}
