/*
 * Sends consultation requests: adding a doctor, listing a customer's or a doctor's consultations,
 * reading balance and time, cancelling an order and paying. Every method creates the SrysApi
 * service from the RetrofitServiceManager singleton and builds the request; map bodies go through
 * the getRequestBody extension on a new Gson. The request and the caller's observer then go to
 * toSubscribeWith, and the returned DisposableObserver is left for the caller to dispose.
 */
package com.gk.app.srys.mvp.model

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.srys.bean.SrysBalanceResult
import com.gk.app.srys.bean.SrysConsultationInfoResult
import com.gk.app.srys.bean.SrysDoctorConsultationResult
import com.gk.app.srys.mvp.api.SrysApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class SrysConsultationModel {

    fun addMyDoctor(
        observer: OnSuccessAndFaultObserver<String>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // The caller's map is serialized as it is; no keys are added or checked here.
        val observable = RetrofitServiceManager.getInstance().creat(
            SrysApi::class.java).postAddMyDoctor(
            Gson().getRequestBody(
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 问诊记录，status 为 10 时不按状态筛选
     */
    fun getMineConsultation(
        status: Int,
        page: Int,
        observer: OnSuccessAndFaultObserver<SrysConsultationInfoResult>
    ): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map.clear()
        // The customer uid always comes from CacheTask's cached user rather than from a parameter,
        // so the list is always scoped to that user.
        map["customer_uid"] = CacheTask.getInstance().userId.toString()
        // For example, status 2 and page 1 send customer_uid, state=2 and from=1, while status 10
        // and page 1 send only customer_uid and from=1.
        if (status != 10) {
            map["state"] = status
        }
        map["from"] = page
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).postUserMineConsultation(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 医生处理问诊记录
     */
    fun getDoctorMineConsultation(
        page: Int,
        observer: OnSuccessAndFaultObserver<SrysDoctorConsultationResult>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
        // The second argument is fixed at 10; only the page varies between calls.
        val doctorMineConsultation =
            service.getDoctorMineConsultation(page, 10)
        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorMineConsultation, observer)
    }

    /**
     * 获取余额  时间
     */
    fun getBalanceAndTime(
        doctor_level_id: Int,
        observer: OnSuccessAndFaultObserver<SrysBalanceResult>
    ): DisposableObserver<*>? {
        // Unlike its siblings, this method is declared to return a nullable DisposableObserver, so
        // callers that keep it must handle null.
        val service = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
        val balanceAndTime =
            service.getBalanceAndTime(doctor_level_id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(balanceAndTime, observer)
    }

    /**
     * 关闭订单
     */
    fun closeDd(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
        // Makes the same cancel request as closeDd in SrysOrderGrabbingModel and
        // SrysUserMainModel; the map body is sent unchanged.
        val cancelOrder = service.getCancelOrder(
            Gson().getRequestBody(
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(cancelOrder, observer)
    }

    /**
     * 问诊支付
     */
    fun payOrder(
        UID: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        // The body holds only _uid. The observer is typed on the whole BaseRceResponse, so the
        // caller reads the raw wrapper, not just its String payload.
        val map = HashMap<String, Any>()
        map.clear()
        map["_uid"] = UID
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .postConsultPay(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
