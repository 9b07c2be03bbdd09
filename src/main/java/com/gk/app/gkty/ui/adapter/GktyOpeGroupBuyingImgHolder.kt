/*
 * Holds the thumbnail and sold-out ImageViews of one group-buying row, looking both up once from
 * the inflated layout when the holder is created.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeGroupBuyingImgHolder(parent: ViewGroup, resId: Int):BaseHolder(parent, resId) {
    var imgIv: ImageView
    var imgSellOut:ImageView

    init {
        imgIv = getView(R.id.gkyw_item_group_buying_img) as ImageView
        imgSellOut = getView(R.id.gkyw_item_sell_out_img) as ImageView
    }
}
