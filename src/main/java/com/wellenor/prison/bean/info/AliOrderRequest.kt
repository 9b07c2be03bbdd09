package com.wellenor.prison.bean.info

/**
 * 支付宝充值下单: amount (yuan), who pays (familyId) for which jail, and the recharge line items.
 */
class AliOrderRequest {
    var amount: Double? = null
    var familyId: Int? = null
    var jailId: String? = null
    /**
     * Recharge lines of this order; null until set.
     */
    var lineItemsList: List<LineItems>? = null
}
