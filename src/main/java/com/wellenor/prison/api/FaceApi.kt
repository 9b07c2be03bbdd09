package com.wellenor.prison.api

import com.wellenor.prison.bean.info.BaseResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 *  Des:人脸检测
 */
interface FaceApi {
    /**
     * 人脸活体检测
     * @param file 要检测的图片
     */
    @Multipart
    @POST("/face/liveness")
    fun faceLiveness(@Part file: MultipartBody.Part): Observable<Response<BaseResponse<Any>>>
}
