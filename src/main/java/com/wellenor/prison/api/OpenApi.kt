package com.wellenor.prison.api

import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.City
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.Province
import com.wellenor.prison.bean.info.ProvincesInfo
import com.wellenor.prison.bean.info.newsResultCache
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * description: 获取地点相关信息
 */
interface OpenApi {

    /**
     * 获取省列表
     */
    @GET("api/dictionary/provinces")
    @Headers("Content-Type: application/json")
    fun getProvinces(@Query("language") language: String): Observable<BaseResponse<ProvincesInfo>>

    /**
     * 获取市列表
     */
    @GET("api/dictionary/citys")
    @Headers("Content-Type: application/json")
    fun getCities(@Query("provicesId") provinceId: Long, @Query("language") language: String): Observable<BaseResponse<Province>>

    /**
     * 获取拘留所列表，此处查询全部，逻辑判断根据jailType
     * @param jailType 0拘留所 1 市局 2省局
     * @param provinceId
     * @param cityId
     */
    @GET("api/jails/list")
    @Headers("Content-Type: application/json")
    fun getDetention(@Query("provinces") provinceId: String, @Query("citys") cityId: String,
                     @Query("language") language: String, @Query("jailType") jailType: Long): Observable<BaseResponse<City>>


    /**
     * 获取监狱列表
     * @param provinceId
     * @param cityId
     * @param language
     * @param meetingAuthenticationSwitch
     */
    @GET("api/jails/list")
    @Headers("Content-Type: application/json")
    fun getJails(@Query("provinces") provinceId: String, @Query("citys") cityId: String,
                 @Query("language") language: String, @Query("meetingAuthenticationSwitch") meetingAuthenticationSwitch: String): Observable<BaseResponse<City>>

    /**
     * 获取公告资讯
     */
    @GET("api/news/page")
    fun getNews(@Query("page") page: Int = 1, @Query("rows") rows: Int = 1,
                @Query("type") type: Int,@Query("jailId") jailId:Long): Observable<newsResultCache>

    /**
     * 人脸修改
     * @param id 注册Id
     * @param avatarUrl 图片url地址
     */
    @POST("families/updateFace")
    fun updateFace(@Query("id")id: String, @Query("avatarUrl")avatarUrl: String): Observable<BaseResponse<Any>>

    /**
     * 添加拘留所-public
     * @param jailId 罪犯关押的拘留所Id
     * @param noticeUrl 会见离开告知书url
     * @return code状态码
     */
    @POST("api/diplomats/addJail")
    fun addJail(@Query("jailId") jailId: Long, @Query("noticeUrl") noticeUrl: String): Observable<BaseResponse<Any>>

    /**
     * 获取公告数据字典
     */
    @GET("api/dictionary/dict")
    fun getDictionaryDict(): Observable<BaseResponse<DictionaryDictData>>

    /**
     * 查看监狱配置信息
     * @param jailId 罪犯关押的拘留所Id
     */
    @GET("api/jails/getJailConfigurations")
    fun getJailConfigurations(@HeaderMap headers: Map<String, String>, @Query("jailId")jailId: Long): Observable<BaseResponse<JailConfiguration>>

}
