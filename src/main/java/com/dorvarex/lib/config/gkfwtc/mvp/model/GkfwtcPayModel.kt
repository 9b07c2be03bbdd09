/*
 * Requests order details for a business id and type from two endpoints, getOrderDetail and
 * getZjglOrderDetail. Each call is subscribed through the shared Retrofit service manager with the
 * caller's observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.dorvarex.lib.config.gkfwtc.mvp.api.GkfwtcPayApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkCloudOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkOrderBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GkfwtcPayModel {
    /**
     * Here the observer comes first in the parameter list, unlike in the other models, so argument
     * order at call sites differs. businessId and businessType are forwarded in that order.
     */
    fun getOrderDetail(
        observer: OnSuccessAndFaultObserver<*>,
        businessId: String,
        businessType: String
    ): DisposableObserver<*>? {
        val getOrderDetail = RetrofitServiceManager.getInstance().creat(
            GkfwtcPayApi::class.java
        ).getOrderDetail(businessId, businessType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(getOrderDetail, observer)
    }

    fun getZjglOrderDetail(
        observer: OnSuccessAndFaultObserver<*>,
        businessId: String,
        businessType: String
    ): DisposableObserver<*>? {
        val getZjglOrderDetail = RetrofitServiceManager.getInstance().creat(
            GkfwtcPayApi::class.java
        ).getZjglOrderDetail(businessId, businessType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(getZjglOrderDetail, observer)
    }
}
