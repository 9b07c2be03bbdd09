/*
 * Wraps three POST calls on SrlsApi for the evaluate flow. Each call builds an Observable through
 * RetrofitServiceManager and subscribes the caller's observer. It returns the resulting
 * DisposableObserver so the presenter can register it for disposal. No state is held, and results
 * reach the caller only through the observer.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsConsultationCompletedData
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class SrlsEvaluateModel {

    /**
     * Sends only the value stored under lawyer_uid, converted to a string, to postMyLawyerAdd;
     * other entries in the map are not sent.
     */
    fun addMyLawyer(observer: OnSuccessAndFaultObserver<*>, map: HashMap<String, Any>): DisposableObserver<*> {
        val observable: Observable<BaseRceResponse<String>> = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .postMyLawyerAdd(map["lawyer_uid"].toString())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun setUserPj(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable: Observable<BaseRceResponse<String>> = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .userPj(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun postConsultCompleted(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val map = HashMap<String ,Any>()
        map.clear()
        // The body holds a single entry: the given uid under _uid.
        map["_uid"] = uid
        val observable: Observable<BaseRceResponse<SrlsConsultationCompletedData>> = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .postConsultCompleted(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
