package com.wellenor.prison.ui.activity

import android.os.Bundle

import com.wellenor.prison.bean.info.UnionPay
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

import kotlin.jvm.functions.Function0

/**
 * Opens the order detail route for the given payment's business id and type.
 */
internal class OrderDetailAction(private val unionPay: UnionPay) : Function0<Unit> {
    override fun invoke() {
        val bundle = Bundle().apply {
            // Order type is always 0 here; businessId and businessType may be null and are passed
            // as they are.
            putInt("orderType", 0)
            putString("businessId", unionPay.businessId)
            putString("businessType", unionPay.businessType)
        }
        SkipRouterUtil.skip("/mine/order/with/detail", bundle)
    }
}
