/*
 * Declares the Retrofit endpoints for a person's correction record and registration, account
 * detail pages, physical-item reports, away-from-area applications, jurisdiction lookups, account
 * notice text and monthly statistics. Each method returns an RxJava 3 Observable that sends the
 * request on subscription and parses the reply into a BaseResponse. Page and rows are always
 * passed explicitly here, because these methods have no defaults.
 */
package com.wellenor.prison.api

import com.wellenor.prison.bean.info.ApplicationDetailData
import com.wellenor.prison.bean.info.AwayApplicationsData
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorDetailsList
import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.bean.info.GetReportData
import com.wellenor.prison.bean.info.Jurisdiction
import com.wellenor.prison.bean.info.ReadContentData
import com.wellenor.prison.bean.info.StatisticsCountsBean
import com.wellenor.prison.bean.info.StatisticsDetialBean
import com.wellenor.prison.bean.info.UnionPay

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CorrectionApi {

    /**
     * get
     * 获取人员详细信息
     */
    @GET("correctional/detail")
    fun getCorDetail(@Query("userName") userName: String): Observable<BaseResponse<CorrectionDetail>>

    /**get
     * 获取全部的账户信息
     */
    @GET("finance/accountorder/query-detail")
    fun getCorMoneyDetail(@Query("page")page:Int,
                          @Query("rows")rows:Int):Observable<BaseResponse<CorDetailsList>>

    /**post
     * 提交登记信息
     */
    @POST("correctional/regist")
    fun correctionalRegist(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<String>>

    /**
     * 获取实物申告金额详情
     */
    @GET("report")
    fun getReport(): Observable<BaseResponse<GetReportData>>

    /**
     * 提交实物申告
     */
    @POST("report")
    fun postReport(@Body requestBody: RequestBody): Observable<BaseResponse<UnionPay>>

    /**
     * 取消未成功支付的订单
     */
    @FormUrlEncoded
    @POST("/report/cancelReportData")
    fun cancelReportData(@Field("payId") payId: String): Observable<BaseResponse<Any>>


    //==================================外出申请==================================
    /**
     * 获取外出申请列表
     */
    @GET("away-apply/applications")
    fun awayApplications(@Query("month")month:String,
                         @Query("page")page:Int,
                         @Query("rows")rows:Int):Observable<BaseResponse<AwayApplicationsData>>

    /**
     * 外出申请
     */
    @POST("away-apply/applyfor")
    fun awayApplyfor(@Body requestBody: RequestBody):Observable<BaseResponse<String>>

    /**
     * 外出申请详情
     */
    @GET("away-apply/application/detail/{applicationId}")
    fun awayApplicationDetail(@Path("applicationId")applicationId:String):Observable<BaseResponse<ApplicationDetailData>>

    /**
     * 获取辖区列表
     */
    @GET("sys/jurisdiction/queryJurisdictionsByPid")
    fun getJurisdictionsByPid(@Query("pid") pid:String):Observable<BaseResponse<List<Jurisdiction>>>
    /**
     * The code argument fills {code}, so a code of "A1" requests sys/jurisdiction/A1, and the
     * payload is parsed as a Double inside BaseResponse.
     */
    @GET("sys/jurisdiction/{code}")
    fun getJurisdictionsByCode(@Path("code") code:String):Observable<BaseResponse<Double>>

    /**
     * 获取账户须知内容
     */
    @GET("jurisdiction/readcontent/query-readcontent")
    fun queryReadContent():Observable<BaseResponse<ReadContentData>>



    /**
     * 统计月份折线图数据
     */
    @GET("report/Statistics/counts")
    fun statisticsCounts(@Query("month")month:String):Observable<BaseResponse<StatisticsCountsBean>>

    /**
     * 统计明细
     */
    @GET("report/Statistics/detials")
    fun statisticsDetials(@Query("month")month:String,@Query("type")type:Int):Observable<BaseResponse<List<StatisticsDetialBean>>>
}
