/*
 * Wraps three audit requests: a paged admission list, a denial entry for one person record, and a
 * batch audit. Each method builds the API service, passes its arguments to one endpoint, and
 * subscribes the caller's observer. Each returns a nullable DisposableObserver that the caller can
 * keep in order to dispose the call. The first two send their values as separate arguments, while
 * the batch call alone serializes a map into a request body with Gson.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwAdmissionInfoBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class GkhwAuditModel {
    /**
     * 录取审核列表
     * @param conventionId 会议id
     * @param page 当前页码
     * @param rows 每页条数
     * @param type 锁定标识
     */
    fun conventionAdmissionInfo(conventionId: String, page: Int, rows: Int, type: String, responseObserver: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // The page and rows values pass through unchanged, so the page base is whatever the server
        // expects. For example, page 3 with rows 20 is sent as exactly 3 and 20.
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .admissionInfo(conventionId, page, rows, type)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * Records a denial for one person-info record. The type and denialReason values reach the
     * server unchanged, and the shown code does not check for an empty reason.
     */
    fun conventionAddAdmissionDenied(
        conventionPersonInfoId: String,
        type: String,
        denialReason: String,
        responseObserver: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .addAdmissionDenied(conventionPersonInfoId, type, denialReason)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun auditPersonBatch(observer: OnSuccessAndFaultObserver<*>, map: HashMap<String, Any>): DisposableObserver<*>? {
        // A new Gson instance serializes the map, so every value must be serializable by Gson. An
        // empty map still sends a request.
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .auditPersonBatch(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
