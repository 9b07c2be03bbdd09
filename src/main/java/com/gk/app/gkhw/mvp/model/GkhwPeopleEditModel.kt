/*
 * Sends an edit of one verification person's name and position and returns a disposable handle for
 * the request.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwPeopleEditModel {
    fun editPeopleManageInfo(
        id: String,
        position: String,
        name: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // phoneNum and gkNumber have no parameters here and are always set to empty strings, so
        // those keys appear in every body this method sends.
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["phoneNum"] = ""
        map["name"] = name
        map["gkNumber"] = ""
        map["position"] = position
        // The reply is typed BaseGkfwtcResponse<Any>, so no particular payload shape is read.
        val observable: Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .editConventionVerificationPerson(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
