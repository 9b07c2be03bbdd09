/*
 * Declares the meeting module's HTTP endpoints as a Retrofit interface, each returning an RxJava
 * Observable that issues the request when subscribed. Every method carries a BaseUrl header; all
 * send gkfwtc_meeting except getInfoData, which sends gkfwtc_gkyf. Methods returning
 * retrofit2.Response hand the caller the HTTP status and headers with the body, whereas the others
 * emit only the decoded body, so a non-2xx reply reaches them through onError. Methods with a body
 * take a prebuilt okhttp3 RequestBody, leaving its content to the caller. A null @Query value is
 * dropped from the URL, but a null @Path value makes Retrofit throw.
 */
package com.gk.app.gkhw.mvp.api

import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwAdmissionInfoBean
import com.gk.app.gkhw.bean.GkhwBaseBean
import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.bean.GkhwCreateBean
import com.gk.app.gkhw.bean.GkhwEntranceBean
import com.gk.app.gkhw.bean.GkhwEntranceCountBean
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwGetInfoBean
import com.gk.app.gkhw.bean.GkhwListBean
import com.gk.app.gkhw.bean.GkhwMeetingInfo
import com.gk.app.gkhw.bean.GkhwMeetingSummaryBean
import com.gk.app.gkhw.bean.GkhwMeetingTripBean
import com.gk.app.gkhw.bean.GkhwMyCreateMettingData
import com.gk.app.gkhw.bean.GkhwMyMettingData
import com.gk.app.gkhw.bean.GkhwPeopleManageBean
import com.gk.app.gkhw.bean.GkhwSignBean
import com.gk.app.gkhw.bean.GkhwSignUpBean
import com.gk.app.gkhw.bean.GkhwTrafficCodeBean
import com.gk.app.gkhw.bean.GkhwWriteOffBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 会务接口定义
 */
interface GkhwApi {
    /**添加/修改会议*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionInfo/add")
    fun conventionInfo(@Body requestBody: RequestBody): Observable<Response<GkhwCreateBean>>

    /**添加/修改会议*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @PUT("/conventionInfo/update")
    fun modifyConventionInfo(@Body requestBody: RequestBody): Observable<Response<GkhwCreateBean>>

    /**根据ID删除会议资料*/
    @DELETE("/conventionData/deleteById")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun deleteById(@Query("id") id: String?): Observable<Response<GkhwFileDeleteBean>>


    /**
     * Sends a POST with no arguments and no request body, and because the result type is
     * Response<Void> Retrofit decodes nothing from the reply. A caller can only inspect the status
     * code, the headers and errorBody to tell whether the call worked. Unlike the body-only
     * methods here, a non-2xx reply still arrives through onNext as a Response rather than as an
     * error.
     */
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("...")
    fun commitMeetingInfo(): Observable<Response<Void>>

    /**
     * Reads user info for the given targetUsername from the gkfwtc_gkyf backend instead of the
     * meeting one. Its payload comes wrapped in BaseRceResponse rather than BaseGkfwtcResponse, so
     * callers unwrap it with that type's fields. Because the Observable emits the body and not a
     * Response, an HTTP error arrives through onError. A null targetUsername sends the GET to
     * /op/user/info/op with no query string at all.
     */
    @Headers("BaseUrl: gkfwtc_gkyf")
    @GET("/op/user/info/op")
    fun getInfoData(@Query("targetUsername")targetUsername: String?): Observable<BaseRceResponse<GkhwGetInfoBean>>

    /**
     * 我主持的会议/我发布的会议,role:1-主持人/2-发布人
     * 根据当前用户角色获取会议列表 并分页
     */
    @Headers("BaseUrl: gkfwtc_meeting")
    @GET("/conventionInfo/getMyConvention")
    fun getMyCreateMetting(@Query("conventionName")conventionName: String?,
                           @Query("role")role: Int,
                           @Query("page")page: Int,
                           @Query("rows")rows: Int): Observable<BaseGkfwtcResponse<GkhwMyCreateMettingData>>

    /**我创建或者主持的会议，分页*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @GET("/conventionInfo/getConventionListByConventionName")
    fun getMyMetting(@Query("conventionName")conventionName: String?,
                     @Query("page")page: Int): Observable<BaseGkfwtcResponse<GkhwMyMettingData>>

    /**查询会议详情*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @GET("/conventionInfo/getConventionInfo/{conventionId}")
    fun getMeetSummaryInfo(@Path("conventionId")conventionId: String?): Observable<BaseGkfwtcResponse<GkhwMeetingSummaryBean>>

    /**通过 conventionId 和 userID 查询机票和车票*/
    @GET("/conventionPersonInfo/conventionId/userId")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun getTripInfo(@Query("conventionId")conventionId: String?): Observable<BaseGkfwtcResponse<GkhwMeetingTripBean>>

    /**按日期查询会议日期列表*/
    @GET("/conventionInfo/getIndexDate")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun getIndexDate(@Query("meetingDate")meetingDate: String?): Observable<Response<BaseGkfwtcResponse<List<String>>>>

    /**按日期查询会议列表*/
    @GET("/conventionInfo/getIndexInfo")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun getIndexInfo(@Query("meetingDate")meetingDate: String?): Observable<Response<BaseGkfwtcResponse<List<GkhwListBean>>>>

    /**查询扫码/签到功能相关信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/lineScanCode")
    fun postLineCode(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GkhwTrafficCodeBean>>

    /**查询核销详细信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/verificationDetail")
    fun postWriteOff(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GkhwWriteOffBean>>

    /**通过ID获取会议的详细信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @GET("/conventionInfo/getUpdateInfo/{id}")
    fun getUpdateInfo(@Path("id") id: String?): Observable<Response<GkhwMeetingInfo>>

    /**通过会议ID 获取会议信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @GET("/conventionInfo/getConventionDetails")
    fun getAppConventionDetails(@Query("conventionId") conventionId: String?): Observable<Response<BaseGkfwtcResponse<ConversationDetailsBean>>>

    /**修改会议出行信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @PUT("/conventionPersonInfo/hotelTrafic")
    fun putTripInfo(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**会议人员信息查询*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/verificationPersonList")
    fun getPeopleManageInfo(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GkhwPeopleManageBean>>

    /**添加人员信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/addConventionVerificationPerson")
    fun addPeopleManageInfo(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**删除人员信息*/
    @DELETE("/conventionVerificationPerson/deleteConventionVerificationPerson")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun deletePeopleManageInfo(@Query("id") id: String?,
                               @Query("rceId") rceId: String?): Observable<BaseGkfwtcResponse<Any>>

    /**编辑人员信息*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/editConventionVerificationPerson")
    fun editConventionVerificationPerson(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**注册/报名*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionPersonInfo")
    fun postSignUp(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GkhwSignUpBean>>

    /**查询签到*/
    @POST("/conventionPersonInfo/querySignInPersonVoList")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun signList(@Body body: RequestBody): Observable<Response<BaseGkfwtcResponse<GkhwSignBean>>>

    /**签到*/
    @POST("/conventionPersonInfo/signInCode")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun signInCode(@Body body: RequestBody): Observable<Response<GkhwBaseObject>>

    /**添加通知*/
    @POST("/conventionNotification/addNotification")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun addNotification(@Body body: RequestBody): Observable<Response<GkhwBaseObject>>

    /**人员入场查询*/
    @POST("/conventionEntrance/entranceDetailList")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun entranceList(@Body body: RequestBody): Observable<Response<BaseGkfwtcResponse<GkhwEntranceBean>>>

    /**人员入场数量查询*/
    @GET("/conventionEntrance/entranceCount")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun entranceCount(@Query("conventionId") conventionId: String?): Observable<Response<BaseGkfwtcResponse<GkhwEntranceCountBean>>>

    /**修改报名录取状态*/
    @PUT("/conventionPersonInfo/applyStatus/{conventionPersonInfoId}")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun applyStatus(@Path("conventionPersonInfoId") id: String?,
                    @Query("applyStatus") applyStatus: Int): Observable<Response<GkhwBaseBean>>

    /**修改报名录取状态*/
    @PUT("/conventionPersonInfo/applyStatus/{conventionPersonInfoId}")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun addAdmissionDenied(@Path("conventionPersonInfoId") userId: String?,
                      @Query("applyStatus") type: String?,
                      @Query("denialReason") denialReason: String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Posts to the same /conventionVerificationPerson/lineScanCode path as postLineCode and
     * decodes the same GkhwTrafficCodeBean payload. Here the payload is wrapped in a
     * retrofit2.Response, so a caller reads the HTTP status and error body itself instead of
     * getting onError for a non-2xx reply. Other endpoints are also declared twice with different
     * shapes. POST /conventionPersonInfo serves both postSignUp and conventionPersonInfo. PUT
     * /conventionPersonInfo/applyStatus/{conventionPersonInfoId} serves applyStatus with an Int
     * status, and addAdmissionDenied with a String status plus denialReason.
     */
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionVerificationPerson/lineScanCode")
    fun signCode(@Body body: RequestBody): Observable<Response<BaseGkfwtcResponse<GkhwTrafficCodeBean>>>

    /***
     * 会议报名信息
     */
    @GET("/conventionPersonInfo/Page")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun admissionInfo(@Query("conventionId") id: String?,
                      @Query("page") page: Int,
                      @Query("rows") rows: Int,
                      @Query("applyStatus") type: String?): Observable<BaseGkfwtcResponse<GkhwAdmissionInfoBean>>

    /**会议报名人员录取统计*/
    @GET("/conventionPersonInfo/auditCount/{conventionId}")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun admissionCount(@Path("conventionId") conventionId: String?):Observable<BaseGkfwtcResponse<GkhwAdmissionCountBean>>

    /**取消会议*/
    @GET("/conventionInfo/conventionCancel")
    @Headers("BaseUrl: gkfwtc_meeting")
    fun cancelMeeting(@Query("id")id: String?): Observable<Response<GkhwBaseObject>>

    /**一键审核*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @PUT("/conventionPersonInfo/auditPersonBatch")
    fun auditPersonBatch(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**获取开启人员信息录入开关*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionPersonInfo")
    fun conventionPersonInfo(@Body requestBody: RequestBody): Observable<Response<GkhwBaseObject>>

    /**开启签到*/
    @Headers("BaseUrl: gkfwtc_meeting")
    @POST("/conventionPersonInfo/openSignIn")
    fun openSignIn(@Body requestBody: RequestBody): Observable<Response<GkhwBaseObject>>
}
