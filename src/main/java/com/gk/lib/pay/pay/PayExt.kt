/*
 * Forwards a payment to the given strategy, whose type parameter ties it to a matching payment
 * info type.
 */
package com.gk.lib.pay.pay

import android.content.Context
import com.gk.lib.pay.pay.base.ISupPayInfo
import com.gk.lib.pay.pay.base.ISupPayStrategy

object PayExt {
    /**
     * 支付
     */
    fun <T : ISupPayInfo> pay(payWay: ISupPayStrategy<T>, appContext: Context, payInfo: T) {
        payWay.pay(appContext, payInfo)
    }
}
