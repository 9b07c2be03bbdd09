/*
 * Declares the view and model interfaces for an order list screen that pages through orders and
 * lawyer consultation orders and can cancel an order. The view takes whole lists through setData
 * or setLawyerData and further lists through addData or addLawyerData. Each model call takes an
 * observer and returns a DisposableObserver that the caller can keep and dispose.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.LawyerConsultBean
import com.gk.app.mine.bean.LawyerOrder
import com.gk.app.mine.bean.OrderBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import io.reactivex.observers.DisposableObserver

class MineOrderContract {
    interface IMineOrderView : IMvpListView {
        fun setData(list: List<OrderBean>)
        fun addData(list: List<OrderBean>)
        fun setLawyerData(list: List<LawyerOrder>)
        fun addLawyerData(list: List<LawyerOrder>)
        fun cancelSuccess()

    }

    interface IMineOrderModel {
        fun getCommonList(
            page: Int,
            size: Int,
            type: String,
            onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        /**
         * Takes only a page number, so any page size and type come from the implementation.
         */
        fun getAllList(
            page: Int,
            onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        fun getLawyerConsultList(
            page: Int,
            size: Int,
            onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        /**
         * The order is named by both businessId and businessType, so both must be given.
         */
        fun cancelOrder(
            businessId: String,
            businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>
    }
}
