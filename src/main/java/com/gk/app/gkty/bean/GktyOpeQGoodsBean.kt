/*
 * Holds one goods entry with its price, stock and attribute data; most properties are nullable or
 * zero by default.
 */
package com.gk.app.gkty.bean

class GktyOpeQGoodsBean {

    var name : String? = null
    var image : String? = null
    /**
     * price and groupPrice are nullable Doubles, so a caller must handle null even though both
     * start at 0.00.
     */
    var price : Double? = 0.00
    var groupPrice : Double? = 0.00
    var id = 0

    var bMultyAttr = false
    var isOwn = false
    var sales = 0
    var priceType = 0
    var ficti = 0
    var cartNum = 0
    var stock = 0
    var bringUid : String? = null
    var bringProductUserId : String? = null

    var productAttr: ArrayList<GktyShopAttrBean>? = null
    /**
     * Maps String keys to GktyShopValueBean entries and stays null until assigned, as does
     * productAttr.
     */
    var productValue: HashMap<String, GktyShopValueBean>? = null
}
