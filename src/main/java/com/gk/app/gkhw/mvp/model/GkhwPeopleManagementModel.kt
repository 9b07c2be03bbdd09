/*
 * Lists, adds and deletes a meeting's verification people and fetches its admission count. Every
 * method builds a GkhwApi call through the RetrofitServiceManager singleton and returns the
 * DisposableObserver from toSubscribeWith, so the caller owns cancelling each request. No state is
 * kept between calls.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwPeopleManageBean
import com.gk.app.gkhw.bean.VerificationPersonAddVoBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwPeopleManagementModel {
    fun getPeopleManageInfo(conventionInfoId: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The single id is still wrapped in a map, so it reaches the API as a keyed body field
        // rather than as a plain argument.
        var binder = hashMapOf<String,Any>()
        binder.put("conventionInfoId", conventionInfoId)
        val peopleManageInfo: Observable<BaseGkfwtcResponse<GkhwPeopleManageBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .getPeopleManageInfo(Gson().getRequestBody(binder))
        return RetrofitServiceManager.getInstance().toSubscribeWith(peopleManageInfo, observer)
    }
    fun addPeopleManageInfo(conventionInfoId: String, infoList : List<VerificationPersonAddVoBean>,
                                observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val map = hashMapOf<String, Any>()
        // The whole list is stored as one map value, so every entry goes out in a single request
        // under verificationPersonAddVoList. An empty list is still sent.
        map["verificationPersonAddVoList"] = infoList
        map["conventionInfoId"] = conventionInfoId
        val observable: Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .addPeopleManageInfo(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun deletePeopleManageInfo(id: String,
        rceId: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Both ids go to deletePeopleManageInfo as direct arguments, in the order id, rceId.
        val observable: Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .deletePeopleManageInfo(id,rceId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    /**
     * Takes the observer first and conventionId second, the reverse of the other methods here. It
     * calls admissionCount just as GkhwMeetingDetailModel.conventionAdmissionCount does.
     */
    fun conventionAdmissionCount(
        observer: OnSuccessAndFaultObserver<*>, conventionId: String
    ): DisposableObserver<*> {
        val observable: Observable<BaseGkfwtcResponse<GkhwAdmissionCountBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .admissionCount(conventionId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
