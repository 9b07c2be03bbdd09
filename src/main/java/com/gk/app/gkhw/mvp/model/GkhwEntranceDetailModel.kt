/*
 * Requests the number of persons entered for one convention by passing its id to entranceCount and
 * subscribing the caller's observer. It returns a nullable DisposableObserver for disposal.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwEntranceCountBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GkhwEntranceDetailModel {
    /**
     * 会议入场人员数量
     */
    fun conventionEntranceCount(
        conventionId: String,
        responseObserver: OnGkfwtcWithResponseObserver<*>
    ): DisposableObserver<*>? {
        // Unlike the person list request, the id here is a plain argument, not part of a Gson
        // body.
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .entranceCount(conventionId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
