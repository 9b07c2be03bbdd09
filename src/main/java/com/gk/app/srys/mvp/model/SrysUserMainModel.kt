/*
 * Gathers user-side requests: doctor cities, new consultations, case areas, balance and time,
 * customer consultations and order cancellation. Only getDoctorCity returns an Observable, already
 * set to run on the IO scheduler and deliver on the Android main thread, for the caller to
 * subscribe. Every other method pairs its request with the caller's observer through
 * toSubscribeWith and returns the DisposableObserver. getRequestBody on a new Gson serializes map
 * arguments unchanged.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysBalanceResult
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysCreateNewOrderResult
import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.gk.app.srys.mvp.api.SrysApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class SrysUserMainModel {

    /**
     * 城市
     */
    fun getDoctorCity(): Observable<BaseRceResponse<SrysAddressSelect>> =
        RetrofitServiceManager.getInstance().creat(SrysApi::class.java).doctorCity
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * 新增咨询
     */
    fun getNewConsult(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<SrysCreateNewOrderResult>
    ): DisposableObserver<*> {
        // The map is the whole request body and nothing is added here, so the caller must supply
        // every field the new consultation needs.
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .postNewConsult(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    /**
     * 获取专业领域
     */
    fun getDoctorCaseArea(
        parentId: Int,
        observer: OnSuccessAndFaultObserver<List<SrysCaseAreaResult>?>
    ): DisposableObserver<*> {
        // The observer is typed on a nullable List, unlike the ArrayList observer
        // SrysEnterOneModel uses for the same request.
        val doctorCaseArea = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .getDoctorCaseArea(parentId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorCaseArea, observer)
    }


    /**
     * 获取余额  时间
     */
    fun getBalanceAndTime(
        dictId: Int,
        observer: OnSuccessAndFaultObserver<SrysBalanceResult>
    ): DisposableObserver<*> {
        // dictId goes into the same getBalanceAndTime call that SrysConsultationModel feeds with
        // doctor_level_id.
        val balanceAndTime = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .getBalanceAndTime(dictId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(balanceAndTime, observer)
    }

    /**
     * 获取客户咨询
     */
    fun postCustomerConsult(
        observer: OnSuccessAndFaultObserver<SrysCustomerConsultResult>
    ): DisposableObserver<*> {
        // Sends the same request as SrysOrderGrabbingModel.postCustomerConsult.
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).postCustomerConsult()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 关闭订单
     */
    fun closeDd(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
        // Makes the same cancel request as closeDd in the other models, with the map as the entire
        // body.
        val cancelOrder = service.getCancelOrder(
            Gson().getRequestBody(
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(cancelOrder, observer)
    }

}
