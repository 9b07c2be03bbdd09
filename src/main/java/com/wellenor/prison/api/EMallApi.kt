package com.wellenor.prison.api

import com.wellenor.prison.bean.info.CommonArea
import com.wellenor.prison.bean.info.PublicUpImgResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 电子邮局主站对接相关
 */
interface EMallApi {

    /**
     * 获取电子邮局服务器token
     * @param grant_type 授权类型:验证码模式为sms_verification_code，refresh_token模式为refresh_token
     * @param username 电子邮局注册手机号
     * @param password 验证码/固定密码
     * @param refreshToken grant_type = refresh_token 必须字段
     * @param mode 验证码模式必须字段
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun getEMallToken(@Field("grant_type") grant_type: String, @Field("username") username: String? = null,
                      @Field("password") password: String? = null, @Field("refresh_token") refreshToken: String? = null,
                      @Field("mode") mode: String? = "sms_verification_code"): Observable<ResponseBody>

    /**
     * 获取省列表
     * @param countryCode 国家码(默认CN)
     */
    @GET("provinces")
    @Headers("Content-Type: application/json")
    fun getProvinces(@Query("countryCode") countryCode: String): Observable<Response<CommonArea>>

    /**
     * 获取市列表
     * @param provinceCode 省编码
     */
    @GET("cities")
    @Headers("Content-Type: application/json")
    fun getCities(@Query("provinceCode") provinceCode: String): Observable<Response<CommonArea>>

    /**
     * 用户昵称修改 提交头像照片
     * @param file 图片文件
     * @param requestBody type 类型标识  例:头像:avatar 证明材料:prove （此处传入avatar）
     */
    @Multipart
    @POST("files")
    fun uploadImage(
        @Part file: MultipartBody.Part,
        @Part("type") requestBody: RequestBody
    ): Observable<Response<PublicUpImgResponse>>
}
