/*
 * Declares Retrofit endpoints for works, circle feeds, follows, live status and a family phone
 * service, each returning an RxJava Observable of BaseGkfwtcResponse. Each method carries a
 * BaseUrl header, and five different values appear across the interface. Calls whose payload is
 * not read are typed Any. Retrofit leaves null @Query and @Field values out of the request, so
 * passing null for a nullable String drops that parameter.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.TableFxData
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TableTuiJApi {

    @FormUrlEncoded
    @POST("/works/addWorksCollect")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun addWorksCollect(
        @Field("id") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * getFxList and getFxDataList hit the same path. This one fixes pageSize and timestamp as
     * typed values and parses the result into TableFxData.
     */
    @GET("/circle/getPage")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getFxList(
        @Query("pageSize") pageSize: Int,
        @Query("timestamp") timestamp: Long
    ): Observable<BaseGkfwtcResponse<TableFxData>>

    /**
     * Every map entry becomes a query parameter, so the caller chooses the filters. The same path
     * is parsed into PersonalFxDataData here.
     */
    @GET("/circle/getPage")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getFxDataList(
        @QueryMap paramas: Map<String, String>
    ): Observable<BaseGkfwtcResponse<PersonalFxDataData>>

    /**
     * Unlike addWorksCollect, both values travel in the URL query and no form body is built.
     */
    @POST("/works/cancelWorksCollect")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun cancelWorksCollect(
        @Query("id") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    @POST("/gkzbRoom/addOrCancelFans")
    @Headers("BaseUrl: gkfwtc_gkzb")
    fun addAttentionInfo(@Body body: RequestBody): Observable<BaseGkfwtcResponse<String>>

    @GET("/circle/live/queryLiveStates")
    @Headers("BaseUrl: gkfwtc_gkzb")
    fun getLiveStatus(
        @Query("id") id: String?,
    ): Observable<BaseGkfwtcResponse<LiveStatusData>>

    @POST("/follow/saveOrDel")
    @Headers("BaseUrl: gkfwtc_personal")
    fun addTvImageAttention(@Body body: RequestBody): Observable<BaseGkfwtcResponse<String>>

    @GET("/works/queryWorksDetail")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun queryWorksDetail(
        @Query("id") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<QueryWorksDetailData>>

    @FormUrlEncoded
    @POST("/works/incrShareNum")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun setShareWork(
        @Field("id") id: String?,
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Paging values are nullable strings here and in getPyList, so a null pageSize or timestamp is
     * simply omitted from the URL.
     */
    @GET("/circle/followPage")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getGzList(
        @Query("pageSize") pageSize: String?,
        @Query("timestamp") timestamp: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<PersonalFxDataData>>

    @GET("/circle/friendPage")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getPyList(
        @Query("pageSize") pageSize: String?,
        @Query("timestamp") timestamp: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<PersonalFxDataData>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * slash-prefixed paths resolve from the host root.
     */
    @FormUrlEncoded
    @POST("circle/saveWorksBrowse")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun saveCircleWorksBrowse(
        @Field("worksId") worksId: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Only the uid query parameter is sent, and the payload is typed Any.
     */
    @POST("/ywgk-app/api/familyPhone/signIn")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyPhoneSignIn(@Query("uid") uid: String?): Observable<BaseGkfwtcResponse<Any>>

    @GET("/ywgk-app/api/familyPhone/getCallRecord")
    @Headers("BaseUrl: gkfwtc_host")
    fun getCallRecord(): Observable<BaseGkfwtcResponse<FamilyPhoneRemindData>>

    /**
     * This has the same path, headers and types as MallApi.getH5Token, so either interface can
     * fetch H5AccoutInfoBean.
     */
    @POST("/api/front/login/gkfw")
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    fun getH5Token(@Body body: RequestBody): Observable<BaseGkfwtcResponse<H5AccoutInfoBean>>
}
