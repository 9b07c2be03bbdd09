/*
 * Reads and updates trip information for a convention through GkhwApi. getTripInfo passes the
 * convention id as given, while putTripInfo turns a string map into a request body with Gson. Both
 * hand their Observable and the caller's observer to toSubscribeWith and return the
 * DisposableObserver it yields.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwMeetingTripBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwTripDetailModel {

    fun getTripInfo(
        observer: OnSuccessAndFaultObserver<*>,
        conventionId: String
    ): DisposableObserver<*> {
        val observable: Observable<BaseGkfwtcResponse<GkhwMeetingTripBean>> =
            RetrofitServiceManager.getInstance().creat(GkhwApi::class.java).getTripInfo(conventionId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun putTripInfo(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, String>
    ): DisposableObserver<*> {
        // The payload is typed Any, so the observer gets no typed data back from the update.
        val observable: Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).putTripInfo(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
