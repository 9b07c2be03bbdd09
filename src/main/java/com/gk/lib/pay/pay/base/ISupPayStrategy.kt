/*
 * Strategy contract: each implementation launches payment for its own info type.
 */
package com.gk.lib.pay.pay.base

import android.content.Context

/**
 * 统一支付能力
 */
interface ISupPayStrategy<T : ISupPayInfo> {
    fun pay(appContext: Context, payInfo: T)
}
