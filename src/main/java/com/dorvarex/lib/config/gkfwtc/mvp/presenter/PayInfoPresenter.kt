package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.app.Activity
import com.dorvarex.lib.config.gkfwtc.widget.pay.getAliPayInfo
import com.dorvarex.lib.config.gkfwtc.widget.pay.getWxPayInfo
import com.gk.lib.pay.pay.PayExt
import com.gk.lib.pay.pay.ali.AliPay
import com.gk.lib.pay.pay.utils.checkAliInstall
import com.gk.lib.pay.pay.utils.getAliPayErrMsg
import com.gk.lib.pay.pay.wx.WXPay

/**
 * 余额充值支付：payType 1 支付宝，2 微信。The payment itself runs in the pay app (mini program);
 * its result comes back through the pay result screen, so success and cancel are kept for that
 * answer. A payment that cannot start (unknown type, Alipay not installed) reports failed at once.
 */
class PayInfoPresenter {

    var onSuccess: (() -> Unit)? = null
        private set
    var onCancel: (() -> Unit)? = null
        private set

    fun goPay(
        activity: Activity,
        amount: Double,
        payType: Int,
        success: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        failed: ((Int, String) -> Unit)? = null
    ) {
        onSuccess = success
        onCancel = cancel
        val context = activity.applicationContext
        when (payType) {
            PAY_TYPE_ALI -> {
                if (!checkAliInstall(context)) {
                    failed?.invoke(ERROR_NOT_INSTALLED, getAliPayErrMsg("10001_GK"))
                    return
                }
                PayExt.pay(AliPay.instance, context, getAliPayInfo("ALIPAY", BUSINESS_RECHARGE, "", amount, null))
            }
            PAY_TYPE_WX ->
                PayExt.pay(WXPay.instance, context, getWxPayInfo("WECHAT", BUSINESS_RECHARGE, "", amount, null))
            else -> failed?.invoke(ERROR_UNKNOWN_TYPE, "不支持的支付方式")
        }
    }

    companion object {
        const val PAY_TYPE_ALI = 1
        const val PAY_TYPE_WX = 2
        const val ERROR_NOT_INSTALLED = 10001
        const val ERROR_UNKNOWN_TYPE = -1
        private const val BUSINESS_RECHARGE = "recharge"
    }
}
