/*
 * Shows a bottom sheet where the user picks Alipay or WeChat to recharge a given amount, then
 * hands payment to PayInfoPresenter. get() builds a fresh instance. showRechargeAutoDialog creates
 * the presenter, wires the view clicks, and stores the shown dialog so that the close and buy
 * handlers can dismiss it. The success, cancel and failed callbacks pass through unchanged to
 * goPay.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PayInfoPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

class RechargeAutoDialog private constructor() {

    private var mBottomDialog: Dialog? = null
    private lateinit var mPayPresenter: PayInfoPresenter

    fun showRechargeAutoDialog(
        activity: Activity,
        buyCount: Double,
        success: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        failed: ((Int, String) -> Unit)? = null
    ) {
        // The presenter is created on every show, so the lateinit field is set before any buy
        // click can use it.
        mPayPresenter = PayInfoPresenter()
        // Starts on Alipay to match the selection states set below; the click lambdas capture
        // payType, and its value is read when buy is tapped.
        var payType = 1 // 支付方式， 1支付宝，2 微信
        val rightNowView = LayoutInflater.from(activity)
            .inflate(R.layout.gkfwtc_bottom_recharge_auto_dialog, null)
        val ivIconAlipay = rightNowView.findViewById<ImageView>(R.id.iv_icon_alipay_end)
        val ivIconWxPay = rightNowView.findViewById<ImageView>(R.id.iv_icon_wxpay_end)
        ivIconAlipay.isSelected = true
        ivIconWxPay.isSelected = false
        val tvAmount = rightNowView.findViewById<TextView>(R.id.tv_amount)
        // Shows the raw Double, so 5.0 is displayed as "5.0".
        tvAmount.text = "$buyCount"

        val tvBuyRightNow = rightNowView.findViewById<TextView>(R.id.tv_buy_right_now)
        ivIconWxPay.click {
            payType = 2
            ivIconAlipay.isSelected = false
            ivIconWxPay.isSelected = true
        }
        ivIconAlipay.click {
            payType = 1
            ivIconAlipay.isSelected = true
            ivIconWxPay.isSelected = false
        }
        var flClose = rightNowView.findViewById<FrameLayout>(R.id.fl_close)
        flClose.click {
            mBottomDialog?.dismiss()
        }
        tvBuyRightNow.click {
            // Amounts under one cent, such as 0.005 or 0, show a toast and leave the dialog open.
            if (buyCount < 0.01) {
                MyToastUtil.show(activity.getString(R.string.gkfwtc_recharge_num))
                return@click
            }
            // Closes the sheet before the payment flow starts.
            mBottomDialog?.dismiss()
            mPayPresenter.goPay(activity, buyCount, payType, success, cancel, failed)
        }
        // Assigned after the clicks are wired; the handlers read mBottomDialog only when clicked,
        // so they see this value.
        mBottomDialog = showBottomDialog(rightNowView, activity)
    }

    companion object {
        /**
         * Returns a new instance on each call, so dialogs share no state.
         */
        fun get() = RechargeAutoDialog()
    }
}
