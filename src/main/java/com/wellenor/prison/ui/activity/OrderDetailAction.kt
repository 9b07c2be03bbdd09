/*
 * Opens the order detail route with a bundle built from the given UnionPay. orderType is fixed at
 * 0, and the bundle carries the payment's businessId and businessType.
 */
package com.wellenor.prison.ui.activity

import android.os.Bundle
import com.wellenor.prison.bean.info.UnionPay
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

class OrderDetailAction(private val unionPay: UnionPay) :
    () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putInt("orderType", 0)
        bundle.putString("businessId", unionPay.businessId)
        bundle.putString("businessType", unionPay.businessType)
        SkipRouterUtil.skip("/mine/order/with/detail", bundle)
    }
}
