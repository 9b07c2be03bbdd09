package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * One goods row of the shop details: image, name, shop price, sold count, price and the buy button.
 */
class GktyOpeShopGoodsHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * Views are looked up once per holder. A layout missing one of these ids fails here, when the
     * holder is made, not at bind.
     */
    var imgIv: ImageView = getView(R.id.gkty_shop_goods_img_iv) as ImageView
    var titleTv: TextView = getView(R.id.gkty_shop_goods_title_tv) as TextView
    var shopPriceTv: TextView = getView(R.id.gkty_shop_goods_shop_price_tv) as TextView
    var saleCountTv: TextView = getView(R.id.gkty_shop_goods_sale_count_tv) as TextView
    var priceTv: TextView = getView(R.id.gkty_shop_goods_price_tv) as TextView
    /**
     * Kept as a plain View, so any view type can serve as the buy button.
     */
    var buyView: View = getView(R.id.gkty_shop_goods_buy)
}
