/*
 * Declares the Retrofit calls for the collaborative account: totals, account and billing details,
 * billing lists and history, and per-terminal daily sums and details. Each method returns an
 * RxJava Observable of a Retrofit Response, so callers subscribe and read the status code and body
 * themselves. A non-2xx reply still arrives as a Response, while a network failure ends the stream
 * with an error. No request is sent until the Observable is subscribed.
 */
package com.gk.app.collaborate.mvp.api

import com.gk.app.collaborate.bean.AccountDetail
import com.gk.app.collaborate.bean.Amount
import com.gk.app.collaborate.bean.BillingDetail
import com.gk.app.collaborate.bean.DetailsList
import com.gk.app.collaborate.bean.HistoryDetail
import com.gk.app.collaborate.bean.HomeTerminalEntity
import com.gk.app.collaborate.bean.TerminalDetail
import com.gk.app.collaborate.bean.TerminalSum
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method sends the same BaseUrl header value. Each path begins with a slash, so Retrofit
 * resolves it from the host root and drops any path segment in the base URL. Page, size, date and
 * id values are all strings sent as query parameters, except getBillingDetail, which puts its id
 * into the path.
 */
interface CollaborateApi {

    /**
     * 获取协同账户总金额
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/sharing/get-sum")
    fun cooperative():Observable<Response<Amount>>

    /**
     * 获取账户详情
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/sharing/get-accountdetail")
    fun getAccountDetail(@Query("id") id:String):Observable<Response<AccountDetail>>

    /**
     * 获取对账详情
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/api/sharing/detail/{id}")
    fun getBillingDetail(@Path("id") id:String):Observable<Response<BillingDetail>>

    /**
     * 获取对账列表
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/api/sharing/list")
    fun getDetailList(@Query("date") date:String,@Query("page") page:String,@Query("size") size:String):Observable<Response<DetailsList>>


    /**
     * 获取历史对账
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/api/sharing/history")
    fun getHistory(@Query("page") page: String,@Query("size") size: String):Observable<Response<HistoryDetail>>

    /**
     * 按日期获取终端汇总
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/sharing/get-day-terminalsum")
    fun getTerminalSum(@Query("terminalId") terminalId:String,@Query("dateStr") dateStr:String):Observable<Response<TerminalSum>>


    /**
     * 按日期获取终端详情
     */

    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/sharing/get-day-terminaldetail")
    fun getTerminalDetail(@Query("dateStr")dateStr: String,@Query("terminalId") terminalId:String,@Query("transferFlag")transferFlag:String, @Query("page") page:String,@Query("size") size:String):Observable<Response<TerminalDetail>>

    /**
     * 按日期查询终端对账
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/sharing/get-terminal-sharing")
    fun getTerminal(@Query("dateStr")dateStr: String,@Query("page") page:String,@Query("size") size:String):Observable<Response<HomeTerminalEntity>>
}
