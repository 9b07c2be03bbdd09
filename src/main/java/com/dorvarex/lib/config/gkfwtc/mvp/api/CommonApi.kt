/*
 * Declares one Retrofit call that fetches a city list for a parent id, wrapped in BaseRceResponse.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CommonApi {

    /**
     * A null pid leaves the parameter out of the URL; MainGkfwtcApi declares the same call.
     */
    @Headers("BaseUrl: rce_main")
    @GET("/custom/cities")
    fun getLawyerCity(@Query("pid") pid: Int?): Observable<BaseRceResponse<AddressSelectBean>>
}
