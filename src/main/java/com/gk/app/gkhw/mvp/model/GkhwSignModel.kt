/*
 * Requests one page of a meeting's sign-in list with the same filters and body as
 * GkhwSignDetailModel.conventionPersonInfo, and returns a disposable handle.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwSignBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

class GkhwSignModel {
    /**
     * 获取签到详情
     */
    fun conventionPersonInfo(
        conventionId: String,
        type: String,
        jobTitle: String,
        companyName: String,
        page: Int,
        rows: Int,
        responseObserver: OnGkfwtcWithResponseObserver<*>
    ): DisposableObserver<*> {
        // All six keys are always sent, even when a filter goes unused. page and rows keep their
        // Int type, so the body is built from mixed value types.
        var map = mapOf("conventionId" to conventionId,
            "type" to type,
            "jobTitle" to jobTitle,
            "companyName" to companyName,
            "page" to page,
            "rows" to rows)

        val observable: Observable<Response<BaseGkfwtcResponse<GkhwSignBean>>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .signList(Gson().getRequestBody(map))
        // Returning the DisposableObserver lets the caller cancel the request.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)

    }
}
