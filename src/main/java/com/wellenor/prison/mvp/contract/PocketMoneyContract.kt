/*
 * Declares a payment view; orderInfo and showOrderDialog take the same order fields, and the
 * dialog also takes a payment time.
 */
package com.wellenor.prison.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class PocketMoneyContract {
    interface IPocketMoneyView : IMvpView {
        fun orderInfo(amount: Double, businessId: String, businessType: String, remark: String)
        fun update()
        fun showOrderDialog(amount: Double, businessId: String, businessType: String, remark: String, paymentTime: String)
    }
}
