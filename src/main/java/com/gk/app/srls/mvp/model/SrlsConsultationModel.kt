/*
 * Wraps consultation-order requests to the SrlsApi service: cancelling an in-progress order from
 * the lawyer or the user side, reading pay state, paging each side's consultation list and adding
 * a lawyer to the user's list. Every method gets SrlsApi from the shared RetrofitServiceManager
 * instance, builds one request, and passes it with the caller's OnSuccessAndFaultObserver to
 * toSubscribeWith. The returned DisposableObserver lets the caller cancel the call. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsConsultationInfoResult
import com.gk.app.srls.bean.SrlsLawyerConsultationResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrlsConsultationModel {
    /**
     * 律师进行中订单取消接口
     */
    fun putLawyerCancelOrder(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        return RetrofitServiceManager.getInstance().toSubscribeWith(creat.putLawyerCancelOrder(uid), observer)
    }

    /**
     * 用户进行中订单取消接口
     */
    fun postUserCancelOrder(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The map is turned into the request body by Gson's getRequestBody extension, so its keys
        // and values must be what the endpoint expects.
        return RetrofitServiceManager.getInstance().toSubscribeWith(creat.postUserCancelOrder(Gson().getRequestBody(map)), observer)
    }

    /**
     * 获取支付状态
     */
    fun getPayState(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val payState = creat.getPayState(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(payState, observer)
    }

    /**
     * 获取用户我的咨询订单列表
     */
    fun getMineConsultation(status: Int, page: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // Page size is fixed at 10, and status goes before page here, so page 2 with status 1 is
        // sent as (1, 2, 10).
        val consultation = creat.postUserMineConsultation(status, page, 10)
        return RetrofitServiceManager.getInstance().toSubscribeWith(consultation, observer)
    }

    /**
     * 律师获取咨询订单
     */
    fun getLawyerMineConsultation(page: Int, status: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // This endpoint takes page, then size, then status, and this method's own parameters are
        // (page, status), the reverse of getMineConsultation's (status, page), so callers must
        // follow each signature.
        val observable = creat.getLawyerMineConsultation(page, 10, status)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 添加到我的律师
     */
    fun addMyLawyer(observer: OnSuccessAndFaultObserver<*>,uid: String): DisposableObserver<*> {
        // Unlike the other methods here, addMyLawyer takes the observer first and the uid second.
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val observable = creat.postMyLawyerAdd(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
