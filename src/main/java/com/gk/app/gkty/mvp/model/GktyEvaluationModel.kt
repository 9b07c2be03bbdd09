/*
 * Requests one page of evaluations through GktyApi.evaluateList, subscribes the caller's
 * raw-response observer to it and returns the disposable.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyEvaluationListBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyEvaluationModel {
    /**
     * from and size are passed straight through as the paging window; projectUid and operationUid
     * may be null and are forwarded unchanged.
     */
    fun evaluateList(from:Int,size:Int,projectUid:String?,operationUid:String?,
                                    responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyEvaluationListBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).evaluateList(from,size,projectUid,operationUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
