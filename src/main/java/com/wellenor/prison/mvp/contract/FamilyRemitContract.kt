/*
 * Declares a remittance view's callbacks: an error message, a payment request with amount and
 * business fields, and two pieces of remittance info to display.
 */
package com.wellenor.prison.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class FamilyRemitContract {
    interface IView : IMvpView {

        fun showError(msg:String)

        fun pay(amount: Double,
                businessId: String,
                businessType: String,
                remark: String)

        fun setRemitInfo1(bankName:String,localName:String)

        fun setRemitInfo2(remitInfo2:String)

    }

}
