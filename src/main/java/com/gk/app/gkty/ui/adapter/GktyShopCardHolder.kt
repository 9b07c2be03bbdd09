/*
 * Looks up the views of one goods card once, when the holder is built. An adapter's bind step can
 * then fill in the item details and the buy-count controls without searching the layout again.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyShopCardHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var lineView: View = getView(R.id.ope_item_line)
    /**
     * Each cast to a non-null type throws if the inflated layout lacks that id, so the layout must
     * contain every id named here.
     */
    var imgIv: AppCompatImageView = getView<AppCompatImageView?>(R.id.ope_item_img) as AppCompatImageView
    var nameTv: TextView = getView<TextView?>(R.id.ope_item_name) as TextView
    var typeTv: TextView = getView<TextView?>(R.id.ope_item_type) as TextView
    var priceTv: TextView = getView<TextView?>(R.id.ope_item_price) as TextView
    var goodsMinusIv: AppCompatImageView =
        getView<AppCompatImageView?>(R.id.ope_goods_minus) as AppCompatImageView
    var goodsAddIv: AppCompatImageView =
        getView<AppCompatImageView?>(R.id.ope_goods_add) as AppCompatImageView
    var goodsBuyCountTv: TextView = getView<TextView?>(R.id.ope_goods_count) as TextView
}
