/*
 * Fetches an order's details by business id and type from two hosts, each parsed into its own bean
 * inside BaseGkfwtcResponse.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkCloudOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkOrderBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface GkfwtcPayApi {


    /**
     * Both path values are non-null Strings and are URL-encoded into the path segments.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/orders/{businessId}/{businessType}")
    fun getOrderDetail(
        @Path("businessId") businessId: String,
        @Path("businessType") businessType: String
    ): Observable<BaseGkfwtcResponse<GkOrderBean>>

    /**
     * Same path as getOrderDetail, but the BaseUrl header names a different key and the result
     * parses as GkCloudOrderBean.
     */
    @Headers("BaseUrl: gkfwtc_zjgl_ywgk")
    @GET("/orders/{businessId}/{businessType}")
    fun getZjglOrderDetail(
        @Path("businessId") businessId: String,
        @Path("businessType") businessType: String
    ): Observable<BaseGkfwtcResponse<GkCloudOrderBean>>


}
