package com.gk.app.gkdx.mvp.bean

import java.io.Serializable

/**
 * 待支付订单: what sending a message or opening the monthly service costs. A null or
 * non-positive amount means nothing is owed; otherwise the pay dialog takes businessType,
 * businessId, amount and remark.
 */
class GkdxPayBean : Serializable {
    /**
     * Check for null before comparing with zero; a bare !! throws when amount is null.
     */
    var amount: Double? = null
    var businessType: String? = null
    var businessId: String? = null
    var remark: String? = null
}
