package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * One specification of a group-buy product: its id, text (sku), stock and group price.
 */
class GktyShopValueBean : Serializable {
    /**
     * -1 until set, so a spec without an id is not taken for id 0.
     */
    var id: Int = -1
    var sku: String? = null
    var stock: Int = 0
    var groupPrice: Double? = null
}
