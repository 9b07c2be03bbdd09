package com.wellenor.prison.api

import com.wellenor.prison.bean.info.PublicUpImgResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 提交图片
 */
interface ImageApi {

    /**
     * 用户昵称修改 提交头像照片
     * @param file 图片文件
     * @param requestBody type 类型标识  例:头像:avatar 证明材料:prove （此处传入avatar）
     */
    @Multipart
    @POST("files")
    fun upImg(
        @Part file: MultipartBody.Part,
        @Part("type") requestBody: RequestBody
    ): Observable<Response<PublicUpImgResponse>>
}
