/*
 * Sends phone recharge requests and order cancellations. Each method creates a PrisonApi service
 * from the RetrofitServiceManager singleton, builds the call, and hands it to toSubscribe with the
 * caller's observer. Results therefore arrive through that callback, not as a return value. The
 * class is not injected and keeps no state between calls.
 */
package com.wellenor.prison.mvp.model

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import java.util.HashMap

class PocketMoneyModel {

    /**
     * 话费充值申请
     */
    fun recharge(money : String, bind: Bind, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRechargeBean>>) {

        val params = HashMap<String, String>()
        val getCommodityObservable = RetrofitServiceManager
                .getInstance()
                .creat(PrisonApi::class.java)
                .familyPhoneRecharge(params)

        RetrofitServiceManager
                .getInstance()
                .toSubscribe(getCommodityObservable, onGkfwtcWithResponseObserver)
    }

    /**
     * 取消支付订单
     */
    fun cancelOrder(businessId: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>) {
        // businessId is passed on unchanged as the only argument to the cancel request.
        val loginObservable = RetrofitServiceManager
                .getInstance()
                .creat(PrisonApi::class.java)
                .cancelOrder(businessId)

        // The response is delivered to the caller's observer as BaseGkfwtcResponse<Any>.
        RetrofitServiceManager
                .getInstance()
                .toSubscribe(loginObservable, onGkfwtcWithResponseObserver)
    }

}
