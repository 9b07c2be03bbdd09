package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Totals of the shopping cart: [count] items at [totalPrice] yuan.
 */
class MallShopCardBean : Serializable {
    /**
     * count defaults to 0 but totalPrice to null, so an empty cart can come with no price.
     */
    var count: Int = 0
    var totalPrice: Double? = null
}
