/*
 * Cancels orders and fetches customer consultations through SrysApi. Both methods create the
 * service from the RetrofitServiceManager singleton and subscribe through toSubscribeWith with the
 * caller's observer, returning the DisposableObserver for disposal.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.gk.app.srys.mvp.api.SrysApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class SrysOrderGrabbingModel {

    /**
     * 关闭订单
     */
    fun closeDd(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
        // The caller's map becomes the body unchanged through getRequestBody on a new Gson;
        // nothing is checked here.
        val cancelOrder = service.getCancelOrder(
            Gson().getRequestBody(
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(cancelOrder, observer)
    }


    /**
     * 获取客户咨询
     */
    fun postCustomerConsult(
        observer: OnSuccessAndFaultObserver<SrysCustomerConsultResult>
    ): DisposableObserver<*> {
        // No parameters are sent from this side; SrysApi builds the whole request.
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).postCustomerConsult()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
