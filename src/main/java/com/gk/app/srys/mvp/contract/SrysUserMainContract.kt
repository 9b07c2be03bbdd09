/*
 * Declares the user main view. It receives case areas with their parentId, address selection, new
 * consult and customer consult results, order closing, and balance-and-time results.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysBalanceResult
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysCreateNewOrderResult
import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrysUserMainContract {
    interface ISrysUserMainView : IMvpView {
        /**
         * msg is nullable, so the view must handle a null message.
         */
        fun showToastMsg(msg: String?)

        fun loadCaseAreaSuccess(srysCaseAreaData: List<SrysCaseAreaResult>, parentId: Int)

        fun loadAddressSuccess(srysAddressSelect: SrysAddressSelect)

        fun newConsultSuccess(bean: SrysCreateNewOrderResult)

        fun getCustomerConsultSuccess(bean: SrysCustomerConsultResult)

        fun closeOrderSuccess(msg: String?)

        fun getBalanceAndTimeSuccess(bean: SrysBalanceResult)
    }
}
