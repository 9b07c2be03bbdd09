/*
 * Drives the progress-report calls on XmglApi: loading risk types, creating and updating a report,
 * deleting one and loading its detail. Unlike the other models, each method takes an
 * OnSuccessAndFaultObserver, which goes with the call's observable to toSubscribeWith, and the
 * DisposableObserver it returns goes back to the caller.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.gk.app.xmgl.mvp.api.XmglApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList
import java.util.HashMap

class XmglReportProgressModel {
    fun getRiskType(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getRiskType()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * The caller builds the whole body, and its keys are sent as given, with no check here.
     */
    fun setReportProgress(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).setReportProgress(
                Gson().getRequestBody(map)
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * The body is built the same way as in setReportProgress but goes to the update call, so the
     * caller decides which fields it holds.
     */
    fun updateReportProgress(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).updateReportProgress(
                Gson().getRequestBody(map)
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Delete and detail calls take only the uid, passed straight to XmglApi as a single argument
     * rather than in a body.
     */
    fun deleteProgress(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).deleteProgress(
                uid
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getProgress(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getProgressDetail(
                uid
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
