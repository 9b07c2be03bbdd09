/*
 * Serializable holder of group-buy display data; the non-nullable strings start empty.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

class GroupBuyListBean:Serializable {
    var productImg:List<String>? = null
    var productStock: List<Int>? = null
    var minPrice:String? = ""
    var maxPrice:String? = ""
    var priceRange:String = ""
    var groupBuyNum:String = ""
    /**
     * Starts at -1 until a status is assigned.
     */
    var groupStatus = -1
    var groupDesc:String = ""
}
