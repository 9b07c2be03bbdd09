package com.wellenor.prison.mvp.model

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

/**
 * Calls go through the RetrofitServiceManager singleton and results are delivered to the given
 * observer; nothing is returned.
 */
class PocketMoneyModel {

    /**
     * 话费充值申请
     */
    fun recharge(money : String, bind: Bind, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRechargeBean>>) {

        // The map is sent empty: money and bind are not put into the request.
        val params = HashMap<String, String>()
        // The cast assumes the service returns an RxJava 2 Observable of this exact response type;
        // a mismatch fails only at runtime.
        val getCommodityObservable = RetrofitServiceManager
                .getInstance()
                .creat(PrisonApi::class.java)
                .familyPhoneRecharge(params) as Observable<Response<BaseGkfwtcResponse<FamilyRechargeBean>>>

        RetrofitServiceManager
                .getInstance()
                .toSubscribe(getCommodityObservable, onGkfwtcWithResponseObserver)
    }

    /**
     * 取消支付订单
     */
    fun cancelOrder(businessId: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>) {
        // Cancels the order identified by businessId; the result reaches the caller only via the
        // observer.
        val loginObservable = RetrofitServiceManager
                .getInstance()
                .creat(PrisonApi::class.java)
                .cancelOrder(businessId) as Observable<Response<BaseGkfwtcResponse<Any>>>

        RetrofitServiceManager
                .getInstance()
                .toSubscribe(loginObservable, onGkfwtcWithResponseObserver)
    }

}
