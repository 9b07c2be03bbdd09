package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * 推广商户的商品列表 (agent shop): one page of products with the page counters.
 */
class GetMerchantProductBean : Serializable {

    /**
     * Typed Any, so this class does not fix its shape; check its type before using it.
     */
    var count: Any? = null
    var limit: Int? = null
    var offset: Int? = null
    var total_count: Int? = null

    /**
     * Null when the response omits the list; a val so a null check lets callers use it directly.
     */
    val data: ArrayList<Data>? = null

    class Data : Serializable {
        var id: Int? = null
        var name: String? = null
        var image: String? = null
        /** 好评率 (percent); null shows as 100 */
        var positiveRatio: Int? = null
        /** 销量 and 虚拟销量, shown added up */
        var sales: Int? = null
        /**
         * Nullable like sales, so add the two up only after null checks.
         */
        var ficti: Int? = null
        var price: String? = null
        var oldPrice: String? = null
        var stock: Int? = null
        /** 佣金 / 优惠 */
        var spreadBrokerage: String? = null
        var discountFee: String? = null
        /** Selection on the list screen only, not from the server */
        var isSelect: Boolean = false
    }
}
