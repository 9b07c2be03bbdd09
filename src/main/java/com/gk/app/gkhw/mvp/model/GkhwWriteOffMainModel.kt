/*
 * Submits a write-off request: the string map is serialized with Gson().getRequestBody, posted
 * through GkhwApi.postWriteOff, and subscribed with the caller's observer via toSubscribeWith.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwWriteOffBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwWriteOffMainModel {

    fun postWriteOff(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, String>
    ): DisposableObserver<*> {
        // Returning the DisposableObserver lets the caller dispose the request once its screen no
        // longer needs the reply.
        val observable: Observable<BaseGkfwtcResponse<GkhwWriteOffBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).postWriteOff(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
