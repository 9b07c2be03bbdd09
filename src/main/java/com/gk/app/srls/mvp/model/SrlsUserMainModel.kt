/*
 * Groups the requests for a user's main screen. A city list is returned as an Observable that runs
 * on the io scheduler and delivers on the Android main thread. Five calls subscribe a caller's
 * OnSuccessAndFaultObserver at once through toSubscribeWith. Two of those send a map passed
 * through Gson().getRequestBody, one posts with no body, and two fetch lookup lists with no
 * parameters.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class SrlsUserMainModel {
    /**
     * Description: 获取律所、律协的城市信息
     */
    fun getLawyerCity(): Observable<BaseRceResponse<SrlsAddressSelect>> {
        // This is the same getLawyerCity call as in SrlsSearchModel, but it is typed with a
        // non-null SrlsAddressSelect; nothing reaches the caller until it subscribes.
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getLawyerCity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getNewConsult(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // Despite the get prefix, this posts the map through postNewConsult.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).postNewConsult(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getLawyerLevel(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val lawyerLevel = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getLawyerLevel()
        return RetrofitServiceManager.getInstance().toSubscribeWith(lawyerLevel, observer)
    }

    fun getCaseType(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val caseType = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getCaseType()
        return RetrofitServiceManager.getInstance().toSubscribeWith(caseType, observer)
    }

    fun postCustomerConsult(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // No arguments or body are passed to postCustomerConsult.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).postCustomerConsult()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun postUserCancelOrder(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // The map is sent as given; no keys are checked or added here.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).postUserCancelOrder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
