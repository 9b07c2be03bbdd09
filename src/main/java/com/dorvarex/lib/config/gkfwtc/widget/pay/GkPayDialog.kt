/*
 * Checks a payment request before opening the payment screen: an empty channel, business type or
 * business id, or an amount below one cent, shows a toast and stops, and otherwise the values go
 * unchanged to GkPayActivity.launch.
 */
package com.dorvarex.lib.config.gkfwtc.widget.pay

import android.app.Activity
import android.text.TextUtils

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkPayActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 工控服务通城支付弹窗
 */
class GkPayDialog private constructor() {

    /**
     * Each call to get builds a new instance, so no state is shared between callers.
     */
    companion object {

        /**
         * 获取实例
         */
        fun get(): GkPayDialog {
            return GkPayDialog()
        }
    }

    /**
     * 显示通用的支付弹窗
     * @param gkPayChannel   支付来源,GkPayConst
     * @param businessType   业务类型
     * @param businessId     业务id=订单号,和业务类型对应
     * @param amount         总金额
     * @param remake         备注
     */
    fun showCommonDialog(
        activity: Activity,
        gkPayChannel: String?,
        businessType: String?,
        businessId: String?,
        amount: Double,
        remake: String?
    ) {
        // TextUtils.isEmpty is true for both null and "", so either value fails here.
        if (TextUtils.isEmpty(gkPayChannel)
            || TextUtils.isEmpty(businessType)
            || TextUtils.isEmpty(businessId)
        ) {
            MyToastUtil.show(activity.getString(R.string.gkfwtc_orderinfo_err))
            return
        }
        // For example, 0.005 or any negative amount is rejected, while 0.01 passes.
        if (amount < 0.01) {
            MyToastUtil.show(activity.getString(R.string.gkfwtc_recharge_num))
            return
        }
        // The !! assertions cannot throw here because the checks above already returned on null
        // values.
        GkPayActivity.launch(
            activity,
            gkPayChannel!!,
            businessType!!,
            businessId!!,
            amount,
            remake
        )
    }
}
