package com.wellenor.prison.api

import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.DoctorHistory
import com.wellenor.prison.bean.info.FamilyPrisoners
import com.wellenor.prison.bean.info.FamilyPrisonersHistory
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.bean.info.FamilyRemitAddBean
import com.wellenor.prison.bean.info.FamilyRemitLimitBean
import com.wellenor.prison.bean.info.IdCardBean
import com.wellenor.prison.bean.info.KshjHistoryBean
import com.wellenor.prison.bean.info.MeetingAllHistoryBean
import com.wellenor.prison.bean.info.MeetingHistoryBean
import com.wellenor.prison.bean.info.MeetingRatesData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.JailConfiguration
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 矫正主站实名制相关
 */
interface PrisonApi {

    /**
     *  获取等待注册信息 返回RegisterDetail实体类
     * @param regId 用户的注册ID
     *
     */
    @GET("/ywgk-app/families/registerFamilyCall/getRegInfo")
    @Headers("BaseUrl: gkfwtc_host")
    fun getRegInfo(@Query("regId") regId: String): Observable<Response<BaseGkfwtcResponse<FamilyRegisterDetail>>>

    /**
     * 亲友注册
     */
    @POST("/ywgk-app/families/registerFamilyCall")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyRegister(@Body requestBody: RequestBody): Observable<Response<BaseGkfwtcResponse<Any>>>

    /**
     *  注册更新
     */
    @POST("/ywgk-app/families/registerFamilyCall/updateRetrialInfo")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyRegisterUpdate(@Body requestBody: RequestBody): Observable<Response<BaseGkfwtcResponse<Any>>>

    /**
     * 获取连押信息
     */
    @GET("/familyRemittance/app/limit")
    @Headers("BaseUrl: gkfwtc_zjgl_ywgk")
    fun getRemitInfo(@Query("prisonerName") prisonerName: String, @Query("prisonerNo") prisonerNo: String): Observable<Response<BaseGkfwtcResponse<FamilyRemitLimitBean>>>


    /**
     * 短信发送
     */
    @POST("/sms/verification-codes")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getVerifyCode(@Body requestBody: RequestBody): Observable<Response<Void>>

    /**
     * 头像提交
     */
    @Multipart
    @POST("files")
    @Headers("BaseUrl: gkfwtc_auth")
    fun uploadImg(
        @Part file: MultipartBody.Part,
        @Part("type") requestBody: RequestBody
    ): Observable<Response<PublicUpImgResponse>>

    /**
     * 罪犯信息查询
     */
    @GET("/ywgk-app/api/meetings/getPrisonerInfoByName")
    @Headers("BaseUrl: gkfwtc_host")
    fun getPrisonerInfoByName(@Query("jailId") jailId: String, @Query("name") name: String): Observable<Response<BaseGkfwtcResponse<MutableList<IdCardBean>>>>

    /**
     * 新会见审核提交审核-public
     */
    @POST("/ywgk-app/api/meetings/v1/add")
    @Headers("BaseUrl: gkfwtc_host")
    fun v1MeetingsAdd(@Body requestBody: RequestBody): Observable<Response<BaseGkfwtcResponse<ApplyCall>>>

    /**
     * 取消订单-public
     */
    @FormUrlEncoded
    @POST("/ywgk/api/prisoners/familyPhoneCancelRecharge")
    @Headers("BaseUrl: gkfwtc_host")
    fun cancelOrder(@Field("id") businessId: String): Observable<Response<BaseGkfwtcResponse<Any>>>

    /**
     * 冲值订单查询
     */
    @GET("/ywgk-app/api/families/familyRechargePrisonerList")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyRechargePrisonerList(@Query("familyId") familyId: String): Observable<Response<BaseGkfwtcResponse<FamilyPrisoners>>>

    /**
     * 获取当前使用者的家庭账户余额
     */
    @GET("/account/query-balance")
    @Headers("BaseUrl: gkfwtc_finance")
    fun getCorAccountBalance(): Observable<BaseGkfwtcResponse<AccountBalance>>

    /**
     * 在押人员可亲情电话查询
     */
    @GET("/ywgk-app/families/getFamilyPhoneCallRecord")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyPrisonerHistoryList(@Query("page") page: Int, @Query("rows") rows: Int): Observable<Response<BaseGkfwtcResponse<FamilyPrisonersHistory>>>

    /**
     * 家属汇款提交
     */
    @POST("/familyRemittance/app/add")
    @Headers("BaseUrl: gkfwtc_zjgl_ywgk")
    fun familyRemittanceAdd(@Body requestBody: RequestBody): Observable<Response<BaseGkfwtcResponse<FamilyRemitAddBean>>>

    /**
     * 对方电话充值
     */
    @FormUrlEncoded
    @POST("/ywgk-app/api/families/familyPhoneRecharge")
    @Headers("BaseUrl: gkfwtc_host")
    fun familyPhoneRecharge(@FieldMap map: Map<String, String>): Observable<Response<BaseGkfwtcResponse<FamilyRechargeBean>>>

    /**
     * 获取四个冲值界面的费率数据
     */
    @GET("/ywgk-app/api/meetings/meetingCharge")
    @Headers("BaseUrl: gkfwtc_host")
    fun meetingCharge(@Query("jailId") jailId: String, @Query("meetingDay") meetingDay: String, @Query("phone") phone: String): Observable<Response<BaseGkfwtcResponse<MeetingRatesData>>>

    /**
     * 未完成会见查询(列表)
     */
    @GET("/ywgk-app/api/meetings/getUnFinish")
    @Headers("BaseUrl: gkfwtc_host")
    fun getUnFinish(): Observable<Response<BaseGkfwtcResponse<MeetingHistoryBean>>>

    /**
     * 不可用会见时间查询
     */
    @GET("/ywgk-app/api/meetings/get-unmeetingday-jail")
    @Headers("BaseUrl: gkfwtc_host")
    fun getUnMeetingDayInMonth(@Query("jailId") prisonerId: String, @Query("ym") ym: String): Observable<Response<BaseGkfwtcResponse<MutableList<String>>>>

    /**
     * 获取全部视频会见、亲情电话、远程探监、购卡汇款记录
     * 返回MeetingAllHistoryBean实体
     */
    @GET("/ywgk-app/api/meetings/getAll")
    @Headers("BaseUrl: gkfwtc_host")
    fun getAll(@Query("page") page: Int, @Query("rows") rows: Int): Observable<Response<BaseGkfwtcResponse<MeetingAllHistoryBean>>>

    /**
     * 亲情电话数据
     */
    @GET("/ywgk-app/api/meetingdoctor/getMy")
    @Headers("BaseUrl: gkfwtc_host")
    fun getDoctorHistory(@QueryMap map: HashMap<String, Any>): Observable<BaseGkfwtcResponse<DoctorHistory>>

    /**
     * 在押人员可亲情电话查询[]
     */
    @GET("/ywgk-app/api/registrationsdoctor/getPassed")
    @Headers("BaseUrl: gkfwtc_host")
    fun getDoctorInfo(): Observable<BaseGkfwtcResponse<DoctorInfo>>

    /**
     * 获取监狱配置信息
     */
    @GET("/ywgk-app/api/jails/getJailConfigurations")
    @Headers("BaseUrl: gkfwtc_host")
    fun getJailConfig(@Query("jailId") jailId: String): Observable<Response<BaseGkfwtcResponse<JailConfiguration>>>

    /**
     * 接见所会见服务
     * @param jailId 视频会见Id
     * @param billingState 账单状态,为空查询所有
     * @param page 页码
     * @param rows 页数
     */
    @GET("/ywgk-app/api/meetings/jlsMeetingsBillPage")
    @Headers("BaseUrl: gkfwtc_host")
    fun getKshjHistory(@QueryMap map: HashMap<String, Any>): Observable<BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>>


    /**
     * 取消申请
     */
    @FormUrlEncoded
    @POST("/ywgk-app/api/meetings/applyCancel")
    @Headers("BaseUrl: gkfwtc_host")
    fun cancelRemit(@Field("ID") meetingId: Long, @Field("cause") cause: String): Observable<Response<BaseGkfwtcResponse<Any>>>

}
