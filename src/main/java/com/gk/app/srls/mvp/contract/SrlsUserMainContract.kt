/*
 * Declares two callback sets. The first reports a customer consult result, a no-order signal and a
 * close result. The second feeds a form with an address, two SrlsCaseAreaResult option lists and
 * the new order result.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 首页悬浮按钮
 */
class SrlsUserMainContract {

    interface ISrlsUserView : IMvpView {
        fun showToastMsg(msg: String?)

        fun getCustomerConsultSuccess(bean: SrlsCustomerConsultResult)

        fun geNoOrder()

        fun closeOrderSuccess(msg: String?)
    }

    interface ISrlsCreateOrderView : IMvpView {

        fun showToastMsg(msg: String?)

        fun loadAddressSuccess(srlsAddressSelect: SrlsAddressSelect)

        /**
         * 加载案件级别数据回调
         */
        fun loadCaseLevelSuccess(list: ArrayList<SrlsCaseAreaResult>)

        /**
         * 加载案由数据回调
         */
        fun loadCaseTypeSuccess(list: ArrayList<SrlsCaseAreaResult>, isInit: Boolean? = false)

        fun newConsultSuccess(srlsNewOrder: SrlsCreateNewOrderResult)
    }

}
