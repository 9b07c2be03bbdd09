/*
 * Declares the mall cart and order endpoints as a Retrofit interface. Each method returns an
 * RxJava Observable of BaseGkfwtcResponse wrapping a typed bean, and the request is sent only once
 * that Observable is subscribed. Reads take a HashMap whose entries become query parameters.
 * Writes take a prebuilt RequestBody whose encoding the caller decides. Every cart change (add,
 * delete, select, quantity) is typed as MallShopCardBean.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallPreOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MallApi {
    /**
     * Retrofit adds both header values to the request. Every cart and order call in this interface
     * sends Token BASIC.
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @GET("/api/front/cart/count")
    fun getCartCount(@QueryMap query: HashMap<String, Any>): Observable<BaseGkfwtcResponse<MallShopCardBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @POST("/api/front/order/pre/order/third")
    fun postPreOrder(@Body body: RequestBody): Observable<BaseGkfwtcResponse<MallPreOrderBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @POST("/api/front/cart/add/new/num")
    fun postAddNew(@Body body: RequestBody): Observable<BaseGkfwtcResponse<MallShopCardBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @GET("/api/front/cart/list/new/num")
    fun getCartList(@QueryMap query: HashMap<String, Any>): Observable<BaseGkfwtcResponse<MallShopCartDetailBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @POST("/api/front/cart/delete/new/select")
    fun postOpeCartDelete(@Body body: RequestBody): Observable<BaseGkfwtcResponse<MallShopCardBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @POST("/api/front/cart/num/select")
    fun postOpeCartSelectNum(@Body body: RequestBody): Observable<BaseGkfwtcResponse<MallShopCardBean>>

    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @POST("/api/front/cart/option/num")
    fun postOpeCartNum(@Body body: RequestBody): Observable<BaseGkfwtcResponse<MallShopCardBean>>

    /**
     * Unlike the cart calls, this login call sends Token MALLH5. TableTuiJApi declares the same
     * path, headers and types.
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    @POST("/api/front/login/gkfw")
    fun getH5Token(@Body body: RequestBody): Observable<BaseGkfwtcResponse<H5AccoutInfoBean>>
}
