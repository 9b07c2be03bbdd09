/*
 * Posts a work report, built from a map the caller supplies, as a JSON body through the shared
 * Retrofit service manager, and subscribes the given observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class GkWorkReportModel {
    /**
     * 保存举报著作权
     */
    fun postSaveWorkReport(
        map : Map<String, Any>,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The map is serialised as given, with no fields added, so the caller must supply every
        // key the endpoint needs.
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).postSaveWorkReport(map.getRequestBody(Gson()))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
