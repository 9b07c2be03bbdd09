/*
 * Declares Retrofit endpoints that return RxJava Observables. They cover friend data, merchant
 * signing checks, project user types, identity and electronic card lookups, file upload, points,
 * and a mall H5 login token. Each method tags its request with a BaseUrl header naming a service
 * key, and some also add a Token header naming a scheme. Responses are wrapped in BaseRceResponse
 * or BaseGkfwtcResponse, except the upload, which returns the raw Retrofit Response so the caller
 * can inspect status and headers itself.
 */
package cn.rongcloud.rce.lib

import cn.rongcloud.rce.lib.bean.MerchantInfo
import cn.rongcloud.rce.lib.bean.MerchantProCheckInfo
import cn.rongcloud.rce.lib.model.FriendInfoBean
import cn.rongcloud.rce.lib.model.XmglJudgProjectBean
import cn.rongcloud.rce.lib.model.internal.GsonH5AccoutInfoBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.entity.GkOssBean
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RceApi {

    /**
     * The body is sent exactly as given, so callers build the RequestBody and set its content type
     * themselves.
     */
    @Headers("BaseUrl: rce_main")
    @POST("/friends/photo")
    fun postFriendsPhoto(@Body requestBody: RequestBody): Observable<BaseRceResponse<Any>>


    /**
     * The id argument replaces {id} in the path, and Retrofit URL-encodes it by default.
     */
    @GET("/friends/{id}")
    @Headers("BaseUrl: rce_main")
    fun getRceFriendInfo(@Path("id") id: String): Observable<BaseRceResponse<FriendInfoBean>>

    //是否已签约
    @GET("/op/merchant/check")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getMerchantCheck(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<MerchantInfo>>

    //查询该项目是否已签约
    @GET("/op/merchant/check/project")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getMerchantProCheck(@Query("projectUid") projectUid: String): Observable<BaseRceResponse<MerchantProCheckInfo>>

    //商家入驻
    @POST("/op/merchant/settled")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun postMerchantSet(@Body requestBody: RequestBody): Observable<BaseRceResponse<Any>>


    //查询项目的用户类型
    @GET("/user/userType/exist")
    @Headers("BaseUrl: gkfwtc_xmgl")
    fun getProjectUserType(@Query("projectUid") projectUid: String): Observable<BaseRceResponse<XmglJudgProjectBean>>

    /**
     * The server decides what the returned Int means; this method only unwraps it as a
     * BaseGkfwtcResponse.
     */
    @GET("/identity/isIdentity")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getCheckIdentity(@Query("rceId") rceId: String): Observable<BaseGkfwtcResponse<Int>>

    /**
     * The username query parameter comes from the argument named id, so callers must pass the user
     * name here.
     */
    @GET("/electronicCard/getFirst")
    @Headers("BaseUrl: gkfwtc_personal")
    fun getEleCardFirst(@Query("username") id: String): Observable<BaseGkfwtcResponse<String>>

    /**
     * Each part in the list becomes one multipart section. The path has no leading slash, unlike
     * the others, so Retrofit resolves it against the base URL's path rather than its root.
     */
    @Multipart
    @POST("files")
    @Headers("BaseUrl: gkfwtc_auth")
    fun uploadOssMedia(@Part file: MutableList<MultipartBody.Part>): Observable<Response<GkOssBean>>

    //增加积分签到
    @Headers("BaseUrl: gkfwtc_point")
    @POST("/integral/add")
    fun addPoints(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    //获取电子名片更新标志
    @GET("/electronicCard/getCardUpdateFlag")
    @Headers("BaseUrl: gkfwtc_personal")
    fun getCardUpdateFlag(@Query("id") id: String): Observable<BaseGkfwtcResponse<Int>>

    //商城H5登录token
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    @POST("/api/front/login/gkfw")
    fun getH5Token(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GsonH5AccoutInfoBean>>

}
