/*
 * Declares a face-avatar update plus three in-person meeting calls whose paths match those in
 * AuthApi. Unlike AuthApi, the query parameters here are non-null Strings, so every call sends
 * prisonerId and ym.
 */
package com.wellenor.prison.api

import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.MeetingNotice

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * updateFace is a POST with no body; id and avatarUrl travel in the query string.
 */
interface DevApi {
    /**
     * 更新人脸头像
     */
    @POST("families/updateFace")
    fun updateFace(
        @Query("id") id: String,
        @Query("avatarUrl") avatarUrl: String
    ): Observable<BaseResponse<Any>>

    /**
     * 线下会见申请
     */
    @POST("api/prisoner_visits/add")
    fun requestRealMeeting(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<Any>>

    /**
     * 不可会见日期  api/prisoner_visits/get-unvisitday
     */
    @GET("api/prisoner_visits/get-unvisitday")
    fun getUnRealMeetingDayInMonthDip(
        @Query("prisonerId") prisonerId: String,
        @Query("ym") ym: String
    ): Observable<BaseResponse<List<String>>>

    /**
     * 会见须知
     */
    @GET("api/prisoner_visits/get-config")
    fun getMeetingNotice(
        @Query("prisonerId") jailId: String
    ): Observable<BaseResponse<MeetingNotice>>


}
