package com.wellenor.prison.api

import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.RegisterDetail
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登录相关
 */
interface LoginApi {
    /**
     * 等待注册信息查询
     * @param regId 注册Id
     */
    @GET("/ywgk-app/families/getRegInfo")
    fun getRegisterDetail(@Query("regId")regId: String): Observable<BaseResponse<RegisterDetail>>

    /**
     * 注册更新
     * @param requestBody 注册数据
     */
    @POST("families/updateRetrialInfo")
    fun registerUpdate(@HeaderMap headers: Map<String, String>, @Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    /**
     * 新增亲友注册详情
     */
    @POST("/ywgk-app/api/registrationsdoctor/add")
    fun registerDoctorAdd(@HeaderMap headers: Map<String, String>, @Body registrationsDoctor: RequestBody): Observable<BaseResponse<Any>>

    /**
     * 完善亲友信息
     */
    @FormUrlEncoded
    @POST("families/perfect")
    fun consummate(@HeaderMap headers: Map<String, String>, @FieldMap postMap: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * 完善信息外交官
     */
    @FormUrlEncoded
    @POST("api/diplomats/perfect")
    fun diplomatsPerfect(@HeaderMap headers: Map<String, String>, @FieldMap postMap: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * 是否被拉黑
     * true被拉黑 false没有拉黑 true不允许亲情电话（按照押金收取）等状态
     */
    @GET("/ywgk-app/api/meetings/isBlacklist")
    fun isBlacklist(@Query("prisonerNumber")prisonerNumber: String): Observable<BaseResponse<String>>

    /**
     * 绑定在押人员
     */
    @FormUrlEncoded
    @POST("families/binding")
    fun bindPrisoner(@HeaderMap headers: Map<String, String>, @Field("familyId")familyId: String, @Field("jailId")jailId: String,
                      @Field("relationship")relationship: String, @Field("prisonerNumber")prisonerNumber: String,
                      @Field("prisonerName")prisonerName: String, @Field("relationalProofUrl")relationalProofUrl: String?,
                      @Field("meetNoticeUrl")meetNoticeUrl: String?, @Field("meetingNotificationUrl")meetingNotificationUrl: String?): Observable<BaseResponse<Any>>
}
