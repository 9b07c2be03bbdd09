/*
 * Retrofit service with two GET calls, each returning an RxJava Observable of a
 * BaseGkfwtcResponse. The BaseUrl header names the host key gkfwtc_host, not a full address. The
 * family page call sends every entry of a caller-built map as a query parameter.
 */
package com.gk.app.yqq.mvp.api

import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.gk.app.yqq.mvp.bean.YqqSmsBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface YqqApi {
    /***
     * 分页查询亲情流水
     */
    @Headers("BaseUrl: gkfwtc_host")
    @GET("/ywgk-app/api/cloud/family/page")
    fun getFamilyPage(@QueryMap map: HashMap<String, Any>):
            Observable<BaseGkfwtcResponse<YqqSmsBean>>


    /***
     * 获取监狱相关Module Tab
     */
    @Headers("BaseUrl: gkfwtc_host")
    @GET("/ywgk-app/api/messagetemplate/getActiveSubjectList")
    fun getSubjectList():
            Observable<BaseGkfwtcResponse<ArrayList<YqqModuleTabBean>>>
}
