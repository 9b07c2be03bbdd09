package com.wellenor.prison.bean.info

/**
 * One line of a recharge order: the item and how many of it.
 */
class LineItems {
    var itemId: Int? = null
    /**
     * Count of the item named by itemId.
     */
    var quantity: Int? = null
}
