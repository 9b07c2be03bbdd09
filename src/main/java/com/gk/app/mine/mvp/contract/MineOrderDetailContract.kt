/*
 * Declares the view and model for a single order's detail screen. The model fetches or cancels one
 * order named by businessId and businessType. Each call takes an observer and returns a
 * DisposableObserver that the caller can dispose.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.OrderDetailBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineOrderDetailContract {
    interface IMineOrderDetailView : IMvpView {
        fun setData(mOrderBean: OrderDetailBean)
        /**
         * Unlike setData, this accepts a null bean, so implementations must handle null.
         */
        fun setPayCheck(checkBean: OrderDetailBean?)
        fun cancelSuccess()

    }

    interface IMineOrderDetailModel {
        fun getOrderDetail(
            businessId: String,
            businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        fun cancelOrder(
            businessId: String,
            businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

    }
}
