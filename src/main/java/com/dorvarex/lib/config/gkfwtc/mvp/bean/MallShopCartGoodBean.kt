package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One line of the shopping cart: the product ([productId], [proName], [image], the chosen [sku]),
 * its [groupPrice] and how many are in the cart ([cartNum]); [id] is the cart line.
 */
class MallShopCartGoodBean : Serializable {
    /**
     * The cart line, not the product: two lines may share productId with different sku.
     */
    var id: Int = 0
    var productId: Int = 0
    var proName: String? = null
    var image: String? = null
    var sku: String? = null
    /**
     * Text as the server sends it; parse it before adding prices up.
     */
    var groupPrice: String? = null
    var cartNum: Int = 0
}
