/*
 * Declares two callback sets a screen implements. The first receives date lists, time lists, a
 * keyname string, a price-strategy list and a placed SrlsOrderResult. The second receives a
 * fetched order result or a message. Every method is abstract, so each implementer must handle all
 * of them.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.gkyw.bean.SrlsOrderResult
import com.gk.app.srls.bean.SrlsAppointmentTimePriceStrategy
import com.gk.app.srls.bean.SrlsDateResult
import com.gk.app.srls.bean.SrlsGetOrderResult
import com.gk.app.srls.bean.SrlsTimeResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 预约时间
 */
class SrlsAppointmentTimeContract {

    interface IAppointmentTimeView : IMvpView {
        fun showToastMsg(msg: String)

        fun getSrlsDate(bean: ArrayList<SrlsDateResult>)

        fun getSrlsTime(bean: ArrayList<SrlsTimeResult>)

        fun getJgsm(keyname: String)

        /**
         * 预约大厅咨询价格
         */
        fun jgclList(list: ArrayList<SrlsAppointmentTimePriceStrategy>)

        /**
         * 获取订单信息
         */
        fun putOrder(srlsOrder: SrlsOrderResult)
    }

    interface IMeetingSuccessView : IMvpView {
        /**
         * Takes the whole order result in one call rather than as separate fields.
         */
        fun getOrderSuccess(getOrder: SrlsGetOrderResult)

        fun showToastMsg(msg: String)
    }

}
