/*
 * Covers the calls behind an order's detail screen: voice send, starting a video meeting, viewing
 * the consultation, cancelling, the time limit, payment state and adding the lawyer. Every method
 * builds its SrlsApi call, passes it with the caller's observer to
 * RetrofitServiceManager.toSubscribeWith and returns the DisposableObserver. Map arguments are
 * serialized with Gson into JSON bodies unchanged, and uid arguments are forwarded as they are.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultMaxTimeResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class SrlsOrderDetailModel {
    /**
     * The uid is the only input and goes straight to lawyerConsultationVoiceSend; the result
     * reaches a success/fault observer.
     */
    fun lawyerConsultationVoiceSend(
        uid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .lawyerConsultationVoiceSend(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 创建在线视频会议
     */
    fun getStartVideoMeeting(
        observer: OnSuccessAndFaultObserver<*>, map: Map<*, *>
    ): DisposableObserver<*> {
        // Here the observer comes first and the map second, the reverse of postUserCancelOrder;
        // the map is sent as the JSON body with no keys added.
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
                .getStartVideoMeeting(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 发起后查看
     */
    fun consult(
        uid: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // uid may be null and is forwarded without a check, so this method does nothing about a
        // null uid.
        val observable: Observable<BaseRceResponse<SrlsConsultDetailBean>> = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).getConsult(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    /**
     * 接单后查看
     */
    fun consultInfo(
        uid: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // Same shape and result type as consult; only the endpoint differs, getConsultInfo instead
        // of getConsult.
        val observable: Observable<BaseRceResponse<SrlsConsultDetailBean>> = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).getConsultInfo(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    fun postUserCancelOrder(
        map: Map<*, *>,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The response data is typed as a plain String, so cancelling returns no order object to
        // the observer.
        val observable: Observable<BaseRceResponse<String>> = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .postUserCancelOrder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getMaxTime(
        uid: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // Both the wrapper and its SrlsConsultMaxTimeResult payload are declared nullable, so the
        // observer has to allow for either being absent.
        val consult: Observable<BaseRceResponse<SrlsConsultMaxTimeResult?>?> =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
                .getMaxTime(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(consult, responseObserver)
    }

    fun getPayState(
        uid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Calls getPayState, unlike SrlsMeetingWithListModel.getPayState, which uses getPayState1.
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).getPayState(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 添加到我的律师
     */
    fun addMyLawyer(
        observer: OnSuccessAndFaultObserver<*>, uid: String
    ): DisposableObserver<*> {
        // Matches SrlsMyLsDeatilModel.addMyLawyer: the uid goes to postMyLawyerAdd, and the
        // observer is the first parameter.
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .postMyLawyerAdd(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

}
