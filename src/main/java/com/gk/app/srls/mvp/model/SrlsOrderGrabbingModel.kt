/*
 * Issues the two order-grabbing requests on SrlsApi: cancelling an order and fetching customer
 * consultation results. Each builds an Observable through RetrofitServiceManager and subscribes
 * the caller's observer. It returns that observer as a disposable for the presenter to track.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class SrlsOrderGrabbingModel {

    /**
     * Serializes the whole map, whatever its key and value types, into the cancel request body.
     */
    fun closeDd(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val cancelOrder: Observable<BaseRceResponse<String>> = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .getCancelOrder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(cancelOrder, observer)
    }

    /**
     * The request is made with no arguments and no body.
     */
    fun postCustomerConsult(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable: Observable<BaseRceResponse<SrlsCustomerConsultResult>> = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .postCustomerConsult()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
