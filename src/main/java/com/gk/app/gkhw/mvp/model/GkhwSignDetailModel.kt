/*
 * Fetches one page of a meeting's sign-in list, filtered by type, job title and company name, and
 * returns a disposable handle for the request.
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

class GkhwSignDetailModel {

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

        // mapOf keeps insertion order, and page and rows stay Int, so the map is Map<String, Any>.
        // With page 2 and rows 20, those values reach getRequestBody as numbers, not text.
        var map = mapOf(
            "conventionId" to conventionId,
            "type" to type,
            "jobTitle" to jobTitle,
            "companyName" to companyName,
            "page" to page,
            "rows" to rows
        )
        // The reply keeps Retrofit's Response around BaseGkfwtcResponse, which matches the
        // OnGkfwtcWithResponseObserver parameter.
        val observable: Observable<Response<BaseGkfwtcResponse<GkhwSignBean>>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .signList(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)

    }

}
