/*
 * Declares a view that receives a customer consult result, toasts, and an order-closed message.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrysOrderGrabbingContract {

    interface IOrderGrabbingView : IMvpView {

        fun getCustomerConsultSuccess(bean: SrysCustomerConsultResult)

        fun showToast(toast: String)

        fun closeOrderSuccess(msg: String)
    }

}
