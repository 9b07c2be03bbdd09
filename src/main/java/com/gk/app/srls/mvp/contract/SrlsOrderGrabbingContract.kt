/*
 * Declares the view callbacks for toasts, closed-order results carrying a message, and loaded
 * customer consultation results.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrlsOrderGrabbingContract {

    interface IOrderGrabbingView : IMvpView {
        fun showToast(toast:String)

        fun closeOrderSuccess(msg:String)

        fun getCustomerConsultSuccess(bean: SrlsCustomerConsultResult)
    }

}
