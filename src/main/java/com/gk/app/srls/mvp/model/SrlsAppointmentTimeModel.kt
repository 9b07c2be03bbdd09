/*
 * Sends the appointment-time requests. Each method gets the RetrofitServiceManager singleton,
 * resolves SrlsApi through creat, and calls one endpoint. It passes that result and the caller's
 * observer to toSubscribeWith and returns the DisposableObserver it gives back. The class has no
 * fields, so calls share no state and need no order. Results reach the caller only through the
 * observer.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.gkyw.bean.SrlsOrderResult
import com.gk.app.srls.bean.SrlsDateResult
import com.gk.app.srls.bean.SrlsTimeResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList
import java.util.HashMap

class SrlsAppointmentTimeModel {

    /**
     * The map is turned into a request body by the getRequestBody extension on a Gson built for
     * this call. putOrder and getJgsm take the raw-response observer type, while the date and time
     * lookups take OnSuccessAndFaultObserver.
     */
    fun putOrder(
        map: Map<*, *>,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .putOrder(Gson().getRequestBody(map)),
        observer
    )

    fun getJgsm(
        centerUid: String,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getJgsm(centerUid),
        observer
    )

    /**
     * The map goes to getSrlsDate as it is, without the Gson body conversion that putOrder uses.
     */
    fun getSrlsDate(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getSrlsDate(map),
        observer
    )


    fun getSrlsTime(
        center_uid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getSrlsTime(center_uid),
        observer
    )


}
