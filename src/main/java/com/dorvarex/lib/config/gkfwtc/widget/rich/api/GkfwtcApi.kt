/*
 * Declares the Retrofit endpoints for six service calls: media upload, recording upload, share
 * counting, H5 login, and two card deletions. Each returns an RxJava Observable, so no request is
 * sent until something subscribes. Each method sets a BaseUrl header that names a service key.
 * Some methods also set a Token header.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.api

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 功能: 服务通城接口
 */
interface GkfwtcApi {

    /**
     * Sends each Part in the list as one part of a multipart POST. It returns the raw Response, so
     * the caller sees the HTTP status and headers, while the other calls return only a parsed
     * body. The path "files" has no leading slash, so Retrofit resolves it against the base URL's
     * path, while the other paths start at the host root.
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @Multipart
    @POST("files")
    fun uploadOssMedia(@Part file: List<MultipartBody.Part>): Observable<Response<GkfwtcOssBean>>

    /**
     * 功能: 服务通城录音/录像上传
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/saveWorks")
    fun upload(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 功能: 分享量统计
     */
    @GET("/op/question/share/num")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun shareNum(
        @Query("projectUid") projectUid: String,
        @Query("requestUid") requestUid: String,
        @Query("flag") flag: String,
    ): Observable<BaseRceResponse<Any>>

    /**
     * 功能: 服务通城H5登录
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    @POST("/api/front/login/gkfw")
    fun getH5Token(
        @Body requestBody: RequestBody
    ): Observable<BaseGkfwtcResponse<H5AccoutInfoBean>>

    /**
     * 功能: 删除名片信息
     */
    @Headers("BaseUrl: gkfwtc_gkyf")
    @PUT("/op/project/del/dzmp/{projectUid}")
    fun deleteCard(
        @Path("projectUid") projectUid: String,
        @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Any>>

    /**
     * 功能: 删除商户名片信息
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @PUT("/api/front/merchant/{id}/dzmp/del")
    fun deleteMerchantCard(
        @Path("id") id: String,
    ): Observable<BaseGkfwtcResponse<Any>>

}
