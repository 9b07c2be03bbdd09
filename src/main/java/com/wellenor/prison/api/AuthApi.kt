/*
 * Declares the Retrofit endpoints for payment orders, remote and in-person meeting applications,
 * prisoner binding, account and family lookups, meeting and consumption histories, and per-jail
 * configuration. Each method becomes an HTTP request once a Retrofit instance creates the
 * interface, and the returned RxJava 3 Observable sends that request only when subscribed. No path
 * here has a leading slash, so each one is appended to the path of the base URL that the Retrofit
 * instance was built with. getMeetings parses straight into CacheMeetingInfo and getDoctorInfo
 * into BaseGkfwtcResponse; every other method returns the BaseResponse envelope, so callers unwrap
 * those two differently.
 */
package com.wellenor.prison.api

import com.wellenor.prison.bean.AliOrder
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.AccountInfo
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CacheMeetingInfo
import com.wellenor.prison.bean.info.ConsumptionInPrisonInfo
import com.wellenor.prison.bean.info.DiplomatistApplyInfo
import com.wellenor.prison.bean.info.DiplomatsPrisonInfo
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.JailFree
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.MeetingAccountBean
import com.wellenor.prison.bean.info.MeetingHistory
import com.wellenor.prison.bean.info.MeetingNotice
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.MeetingRemindData
import com.wellenor.prison.bean.info.MeetingTimeList
import com.wellenor.prison.bean.info.PrisonerUserInfo
import com.wellenor.prison.bean.info.PrisonersInJail
import com.wellenor.prison.bean.info.PrisonersInfo
import com.wellenor.prison.bean.info.RealMeetingInfo
import com.wellenor.prison.bean.info.RechargeRecord
import com.wellenor.prison.bean.info.WXOrderInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    //==================================支付相关接口================================================
    /**
     * 微信支付下单
     */
    @FormUrlEncoded
    @POST("api/weixin/wxpay")
    fun getWxPayOderInfo(
        @Field("itemName") itemName: String,
        @Field("jailId") jailId: String,
        @Field("amount") amount: String,
        @Field("itemId") itemId: String,
        @Field("familyId") familyId: String,
        @Field("num") num: String
    ): Observable<BaseResponse<WXOrderInfo>>

    /**
     * 支付宝下单接口
     */
    @Headers("Content-Type: application/json")
    @POST("api/alipay/buyKinshipPhoneCard")
    fun getAliPayOderInfo(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<AliOrder>>
    //==================================支付相关接口================================================


    /**
     * 外籍人士呼出接见申请
     */
    @POST("api/meetings/diplomats/basecheck")
    fun checkBaseApplyForDip(@Query("prisonerId") prisonerId: String): Observable<BaseResponse<Any>>

    /**
     * 家属呼出接见申请
     */
    @POST("api/meetings/basecheck")
    fun checkBaseApplyFor(@Query("prisonerId") prisonerId: String): Observable<BaseResponse<ApplyCall>>

    /**
     * 家属提交一键呼出申请
     */
    @POST("api/meetings/add")
    fun applyFamilyCall(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ApplyCall>>

    /**
     * 支付金额申请接口
     */
    @POST("api/meetings/preCheck")
    fun checkApplyFor(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<Any>>

    /**
     * 申请取消接见
     */
    @FormUrlEncoded
    @POST("api/meetings/applyCancel")
    fun cancelRemit(
        @Field("ID") meetingId: Long,
        @Field("cause") cause: String
    ): Observable<BaseResponse<Any>>

    /**
     * 申请线下取消接见
     */
    @FormUrlEncoded
    @POST("api/prisoner_visits/applyCancel")
    fun cancelRealMeeting(@Field("id") visitId: Long,
                          @Field("cause") cause: String):Observable<BaseResponse<Any>>
    /**
     * 根据在押人员id，获取可会见的时间 api/meetings/getMeetTime
     */
    @GET("api/meetings/getMeetTime")
    fun getMeetTime(
        @Query("prisonerId") prisonerId: String,
        @Query("meetingDay") uuid: String
    ): Observable<BaseResponse<MeetingTimeList>>
    /**
     * 申请一键呼出，购买支付之前项目检查
     */
    @GET("api/meetings/loadMeetingApplyData")
    fun loadMeetingApplyData(
        @Query("jailId") prisonerId: Long,
        @Query("familyId") familyId: Long,
        @Query("meetingDay") meetingDay: String
    ): Observable<BaseResponse<DiplomatistApplyInfo>>
    /**
     * 不可会见日期
     */
    @GET("api/meetings/get-unmeetingday")
    fun getUnMeetingDayInMonth(
        @Query("prisonerId") prisonerId: String?,
        @Query("ym") ym: String?
    ): Observable<BaseResponse<List<String>>>
    /**
     * 获取会见模块缓存数据
     */
    @GET("api/meetings/page")
    fun getMeetings(
        @Query("prisonerId") prisonerId: String?,
        @Query("uuid") uuid: String?,
        @Query("ym") ym: String?,
        @Query("ymd") ymd: String?,
        @Query("jailId") jailId: Long?
    ): Observable<CacheMeetingInfo>
    /**
     * 不可会见日期
     */
    @GET("api/meetings/get-unmeetingday-jail")
    fun getUnMeetingDayInMonthDip(
        @Query("jailId") jailId: String?,
        @Query("ym") ym: String?
    ): Observable<BaseResponse<List<String>>>

    /**
     * 预约会见 api/prisoner_visits/pre
     */
    @GET("api/prisoner_visits/pre")
    fun getRealMeeting(
        @Query("familyId") familyId: Long,
        @Query("prisonerId") prisonerId: Long
    ): Observable<BaseResponse<RealMeetingInfo>>

    /**
     * 不可会见日期 api/prisoner_visits/get-unvisitday
     */
    @GET("api/prisoner_visits/get-unvisitday")
    fun getUnRealMeetingDayInMonthDip(
        @Query("prisonerId") prisonerId: String?,
        @Query("ym") ym: String?
    ): Observable<BaseResponse<List<String>>>
    /**
     * 请求预约会见接口
     */
    @POST("api/prisoner_visits/add")
    fun requestRealMeeting(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<Any>>
    /**
     * 预约会见须知
     */
    @GET("api/prisoner_visits/get-config")
    fun getMeetingNotice(
        @Query("prisonerId") jailId: String?
    ): Observable<BaseResponse<MeetingNotice>>

    //============================================绑定相关======================================================

    /**
     * 根据家属id和手机号，获取罪犯信息  api/families/bindPrisonersList
     */
    @GET("api/families/bindPrisonersList")
    fun getPrisoners(
        @Query("familyId") familyId: Long,
        @Query("phoneNumber") phoneNumber: String
    ): Observable<BaseResponse<PrisonersInfo>>

    /**
     * 根据家属id和监狱id，获取在押人员信息  prisoners/getPrisoners
     */
    @GET("prisoners/getPrisoners")
    fun getPrisonersInJail(
        @Query("familyId") familyId: Long,
        @Query("jailId") jailId: Long
    ): Observable<BaseResponse<PrisonersInJail>>

    //===========================================用户信息相关====================================================

    /**
     * 获取登录成功后的信息（用户信息等） /families/validTourist
     */
    @POST("families/validTourist")
    fun getLoginResponse(@Query("phone") phone: String): Observable<BaseResponse<LoginResponse>>

    /**
     * 家庭成员列表api/prisoners/prisonerFamilies
     */
    @GET("api/prisoners/prisonerFamilies")
    fun getFamilies(@Query("prisonerId") prisonerId: Long): Observable<BaseResponse<PrisonerFamilyData>>

    /**
     * 获取账务信息 /families/basicInfo
     */
    @GET("families/basicInfo")
    fun getAccountInfo(@Query("familyId") familyId: Long): Observable<BaseResponse<AccountInfo>>

    /**
     * 获取已通过审核的医生信息
     */
    @GET("api/registrationsdoctor/getPassed")
    fun getDoctorInfo(): Observable<BaseGkfwtcResponse<DoctorInfo>>

    /**
     * 错误日志推送
     */
    @FormUrlEncoded
    @POST("deviceloggers/save")
    fun pushLog(
        @Field("phone") phone: String,
        @Field("deviceName") deviceName: String,
        @Field("sysVersion") sysVersion: String,
        @Field("deviceType") deviceType: String,
        @Field("appVersion") appVersion: String,
        @Field("contents") content: String
    ): Observable<BaseResponse<Any>>

    //===========================================会见记录列表相关====================================================

    /**
     * 事先会见记录 api/meetings/history
     */
    @GET("api/meetings/history")
    fun getMeetingHistory(
        @Query("familyId") familyId: Long,
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 10
    ): Observable<BaseResponse<MeetingHistory>>

    /**
     * 事实会见记录 api/prisoner_visits/history
     */
    @GET("api/prisoner_visits/history")
    fun getMeetingIndeedHistory(
        @Query("familyId") familyId: Long,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<BaseResponse<MeetingHistory>>

    /**
     * 获取会见成员列表api/meetings/meetingMembers
     */
    @GET("api/meetings/meetingMembers")
    fun getMeetingMembers(@Query("meetingId") meetingId: Long): Observable<BaseResponse<ApplyMeetingRequest>>

    //===========================================消费相关====================================================

    /**
     * 在狱人员消费信息列表api/prisoner_consume/page
     */
    @GET("api/prisoner_consume/page")
    fun getPrisonerConsume(
        @Query("prisonerId") prisonerId: Long,
        @Query("page") page: Int,
        @Query("rows") rows: Int = 10
    ): Observable<BaseResponse<ConsumptionInPrisonInfo>>

    // ===========================================open=====================================================
    /**
     * 添加消费记录api/meetings/addConsumeRecords
     */
    @FormUrlEncoded
    @POST("api/meetings/addConsumeRecords")
    fun addConsumeRecords(
        @Field("meetingId") meetingId: String,
        @Field("sequence") lat: String,
        @Field("conferenceId") lng: String
    ): Observable<BaseResponse<Any>>
    /**
     * 更新坐标申请api/meetings/updateMeetingCoordinate
     */
    @POST("api/meetings/updateMeetingCoordinate")
    @FormUrlEncoded
    fun applyLocationMeeting(
        @Field("meetingId") meetingId: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("address") address: String
    ): Observable<BaseResponse<Any>>

    /**
     * 更新坐标申请api/free_meetings/updateMeetingCoordinate
     */
    @POST("api/free_meetings/updateMeetingCoordinate")
    @FormUrlEncoded
    fun applyLocationFreeMeeting(
        @Field("meetingId") meetingId: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("address") address: String
    ): Observable<BaseResponse<Any>>

    /**
     * 根据参数获取在狱人员的基本详细信息
     */
    @GET("api/prisoners/details")
    fun getPrisonerDetail(@Query("prisonerId") prisonerId: Long): Observable<BaseResponse<PrisonerUserInfo>>

    // ===========================================监狱配置=====================================================

    /**
     * 获取所有的配置文件
     */
    @GET("api/jails/getJailConfigurations")
    fun getJailConfigurations(@Query("jailId") jailId: Long): Observable<BaseResponse<JailConfiguration>>

    /**
     * 获取监狱免费会见信息
     */
    @GET("api/meetings/getJailFree")
    fun getJailFree(@Query("jailId") jailId: Long): Observable<BaseResponse<JailFree>>

    /**
     * 获取当前监狱在监罪犯的人数和会见人数
     */
    @GET("api/jails/visible_phone_people_number")
    fun getMeetingCount(@Query("jailId") jailId: Long): Observable<BaseResponse<MeetingAccountBean>>

    /**
     * 获取当前亲情电话卡充值记录
     */
    @GET("pay_request/page")
    @Headers("Content-Type: application/json")
    fun getRechargeRecorder(@Query("familyId") familyId: Long,
                            @Query("page") page: Int,
                            @Query("rows") rows: Int):Observable<BaseResponse<RechargeRecord>>

    /**
     * 外部人员切换监狱
     */
    @GET("api/jails/diplomats/switchJail")
    fun switchDiplomatsJail(@Query("diplomatsFamilyId") diplomatsFamilyId: Long,
                            @Query("jailId") jailId: Long):Observable<BaseResponse<Any>>

    /**
     * 根据用户id获取工作人员管理的监狱
     */
    @GET("api/jails/diplomats-list")
    fun getDiplomatsList(@Query("diplomatsFamilyId") diplomatsFamilyId: Long):Observable<BaseResponse<List<DiplomatsPrisonInfo>>>

    /**
     * 获取会见提醒文本
     */
    @GET("families/meetingRemind")
    fun meetingRemind(
        @Query("familyId") familyId: Long,
        @Query("jailId") jailId: Long,
        @Query("prisonerId") prisonerId: Long,
        @Query("type") type: Int
    ): Observable<BaseResponse<MeetingRemindData>>

    /**
     * 参见/未参加会见
     */
    @GET("families/meetingSignIn")
    fun meetingSignIn(
        @Query("meetingId") meetingId: String
    ): Observable<BaseResponse<MeetingRemindData>>


    /**
     * 事先会见计费
     */
    @GET("api/meetings/meetingRates")
    fun meetingRates(
        @Query("prisonerId") prisonerId: Long,
        @Query("jailId") jailId: Long,
        @Query("meetingDay") meetingDay: String,
        @Query("role") role: Int
    ): Observable<BaseResponse<MeetingRatesData>>
}
