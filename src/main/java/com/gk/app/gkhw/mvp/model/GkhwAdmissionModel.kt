/*
 * Asks the server for the number of admitted persons in one convention: it builds the API service,
 * calls admissionCount with the id, and subscribes the caller's observer to the result.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GkhwAdmissionModel {
    /**
     * 详情-会议录取人员数量
     */
    fun conventionAdmissionCount(observer: OnSuccessAndFaultObserver<*>, conventionId: String): DisposableObserver<*>? {
        // The conventionId goes to the endpoint as given, with no empty or null check here.
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
                .admissionCount(conventionId)

        // The result is typed as a nullable DisposableObserver, so a caller that keeps it for
        // disposal must handle null.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
