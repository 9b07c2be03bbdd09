/*
 * Wraps five meeting and order endpoints of SrlsApi. Each method builds its call from
 * RetrofitServiceManager and passes it, with the caller's observer, to toSubscribeWith. The
 * DisposableObserver that comes back is what the caller keeps. The listing, detail and pay-state
 * calls take an OnSuccessAndFaultObserver, while cancelling and fetching an order take an
 * OnGkfwtcWithRawResponseObserver, so the callback type must match the method.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCancelResult
import com.gk.app.srls.bean.SrlsGetOrderResult
import com.gk.app.srls.bean.SrlsHjlbResult
import com.gk.app.srls.bean.SrlsHjxqResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class SrlsMeetingWithListModel {

    /**
     * 会见预约列表
     */
     fun getMeetingWithList(
        observer: OnSuccessAndFaultObserver<*>,
        from: Int,
        size: Int,
        status: String
    ): DisposableObserver<*> {
        // from and size are forwarded unchanged as the paging window, and status as the filter; no
        // defaults or range checks are applied here.
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getMeetingWithList(
                from,
                size,
                status
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 会见执行详情
     */
     fun getMeetingDetail(
        observer: OnSuccessAndFaultObserver<*>,
        id: String
    ): DisposableObserver<*> {
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getMeetingDetail(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * The observer comes after uid here, the reverse of the listing methods above; the API method
     * it calls is spelled cancleOrder.
     */
    fun cancelOrder(uid:String,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).cancleOrder(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getOrder(  uid:String, observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).getOrder(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Calls getPayState1, not the getPayState endpoint used by SrlsOrderDetailModel, so the two
     * pay-state methods hit different endpoints.
     */
    fun getPayState(uid:String,observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).getPayState1(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
