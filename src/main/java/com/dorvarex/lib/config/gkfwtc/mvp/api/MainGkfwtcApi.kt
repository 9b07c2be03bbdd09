/*
 * Declares the main Retrofit API: each method becomes one HTTP call whose Observable sends nothing
 * until subscribed and then emits the parsed response. Every method carries a fixed BaseUrl header
 * naming a key such as gkfwtc_personal or rce_main, and every path starts with a slash, so
 * Retrofit resolves it against the root of the base URL's host. Calls with a JSON body take a
 * prepared RequestBody, which the Gson getRequestBody extensions can build with an
 * application/json content type. Results come wrapped in BaseGkfwtcResponse, BaseRceResponse,
 * Input or a raw Response, depending on the service.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.bean.LoginResponse

import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ByUsernameBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CheckIdentityBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.IsCheckFriendsBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaCheckIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.Input
import com.dorvarex.lib.config.gkfwtc.utils.comment.GkfwtcWorkCommentList
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 主页API
 */
interface MainGkfwtcApi {

    /**
     * Wrapping the result in Response<Void> makes HTTP error statuses arrive as a normal emission
     * the caller must check, not as an error, and no body is parsed.
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me/password")
    fun resetPsw(@Body requestBody: RequestBody): Observable<Response<Void>>

    /**
     * Same call as CommonApi.getLawyerCity; a null pid drops the query parameter from the URL.
     */
    @Headers("BaseUrl: rce_main")
    @GET("/custom/cities")
    fun getLawyerCity(@Query("pid") pid: Int?): Observable<BaseRceResponse<AddressSelectBean>>

    /**
     * A null username sends /friends/check with no query parameter at all; the answer uses the
     * BaseRceResponse wrapper.
     */
    @Headers("BaseUrl: rce_main")
    @GET("/friends/check")
    fun isCheckFriends(
        @Query("username") username: String?
    ): Observable<BaseRceResponse<IsCheckFriendsBean>>

    /**
     * Posts a caller-built body to the rich-text endpoint; the result parses into RichRemoteBean
     * under BaseRceResponse rather than BaseGkfwtcResponse.
     */
    @Headers("BaseUrl: gkfwtc_gkyf")
    @POST("/op/common/richText")
    fun richText(
        @Body requestBody: RequestBody
    ): Observable<BaseRceResponse<RichRemoteBean>>

    /**
     * Token: MALLH5 is sent literally as a second header; each map entry becomes one query
     * parameter, and no key or value may be null.
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    @GET("/api/front/product/bring/pro/list")
    fun getBring(
        @QueryMap map: HashMap<String, String>
    ): Observable<BaseGkfwtcResponse<GkfwtcSelfstoreData>>

    /**
     * Same headers, map rule and result type as getBring; only the path differs.
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: MALLH5")
    @GET("/api/front/product/selfstore/pro/list")
    fun getMyShopList(
        @QueryMap map: HashMap<String, String>
    ): Observable<BaseGkfwtcResponse<GkfwtcSelfstoreData>>

    /**
     * Although this is a POST, the phone travels as a URL query parameter and the request body is
     * empty; a null phone is dropped.
     */
    @Headers("BaseUrl: gkfwtc_host")
    @POST("/ywgk-app/families/validTourist")
    fun getLoginResponse(
        @Query("phone") phone: String?
    ): Observable<BaseGkfwtcResponse<LoginResponse>>

    @Headers(value = ["BaseUrl: gkfwtc_mall", "Token: MALLH5"])
    @POST("/api/front/login/gkfw")
    fun loginMall(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<GkfwtcLoginMallData>>

    /**
     * Sends Token: BASIC instead of MALLH5; gkId fills a path segment, and Retrofit refuses to
     * build the request when a path value is null.
     */
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    @GET("/api/front/merchant/get/merchant/gkId/{gkId}")
    fun getMerchant(
        @Path("gkId") gkId: String?
    ): Observable<BaseGkfwtcResponse<GkfwtcMerchantData>>

    /**
     * Unlike the other gkfwtc_mall calls, this one sends no Token header; limit and page are plain
     * Ints and are always sent, while a null keyword is left out.
     */
    @Headers("BaseUrl: gkfwtc_mall")
    @GET("/api/front/product/service/home/list")
    fun getSearchProduct(
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Observable<BaseGkfwtcResponse<GkMainSearchProductBean>>

    /**
     * The username argument is sent as the nickname parameter, and page and rows select the slice
     * of results.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/userInfoMore/searchUser")
    fun getSearchUser(
        @Query("nickname") username: String?,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<BaseGkfwtcResponse<GkMainSearchPeopleBean>>

    /**
     * Shares its path with queryWorksPageByType but sends the text as searchStr instead of
     * username; paging uses pageSize plus a Long timestamp, not a page number.
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryWorksPageByType")
    fun getSearchWork(
        @Query("searchStr") username: String?,
        @Query("pageSize") pageSize: Int,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: Int,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<QueryWorksPageByTypeBean>>
    /**
     * liveInfoTitle goes out as keyword and pageSize as rows, so the server receives page and rows
     * paging.
     */
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbLive/search")
    fun getSearchLive(
        @Query("keyword") liveInfoTitle: String?,
        @Query("page") page: Int,
        @Query("rows") pageSize: Int
    ): Observable<BaseGkfwtcResponse<PersonalCenterLiveListBean>>

    /**
     * The username argument is sent as uid to the gkfwtc_srls host, and the answer uses the
     * BaseRceResponse wrapper.
     */
    @Headers("BaseUrl: gkfwtc_srls")
    @GET("/custom/checkIdentity")
    fun checkIdentity(
        @Query("uid") username: String?
    ): Observable<BaseRceResponse<CheckIdentityBean>>

    @Headers("BaseUrl: gkfwtc_host")
    @POST("/ywgk-app/api/familyPhone/getAddressInfo")
    @FormUrlEncoded
    fun getAddressInfo(
        @Field("callRecordId") callRecordId: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Both username and targetUsername are optional query parameters and are dropped from the URL
     * when null.
     */
    @GET("/userInfoMore/byUsername")
    @Headers("BaseUrl: gkfwtc_personal")
    fun byUsernameBean(
        @Query("username") username: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<ByUsernameBean>>

    /**
     * The data is a bare Int, so the caller gets a number rather than a bean.
     */
    @GET("/userCollectCard/newGetChangeInfo")
    @Headers("BaseUrl: gkfwtc_personal")
    fun getChangeInfo(
        @Query("username") username: String?
    ): Observable<BaseGkfwtcResponse<Int>>

    /**
     * Returns BillBean; either argument may be null, in which case its parameter is left out of
     * the URL.
     */
    @GET("/invoiceTitle/getListByUserName")
    @Headers("BaseUrl: gkfwtc_personal")
    fun invoiceTitleGetListByUserName(
        @Query("username")
        username: String?,
        @Query("targetUsername") targetUsername: String?
    ):
            Observable<BaseGkfwtcResponse<BillBean>>

    /**
     * Same parameter pattern as invoiceTitleGetListByUserName, but for the paperCard path and
     * parsed as CardBean.
     */
    @GET("/paperCard/getListByUserName")
    @Headers("BaseUrl: gkfwtc_personal")
    fun getListByUserName(
        @Query("username")
        username: String?,
        @Query("targetUsername") targetUsername: String?
    ):
            Observable<BaseGkfwtcResponse<CardBean>>

    /**
     * Parsed as CardBean like getListByUserName; viewOther is an Int?, so null omits it and any
     * number is sent as is.
     */
    @GET("/electronicCard/getList")
    @Headers("BaseUrl: gkfwtc_personal")
    fun electronicCardList(
        @Query("username")
        username: String?,
        @Query("viewOther") viewOther: Int?,
        @Query("targetUsername") targetUsername: String?
    ):
            Observable<BaseGkfwtcResponse<CardBean>>

    /**
     * Sends DELETE with the card id as a query parameter, not as a path segment or body.
     */
    @DELETE("/electronicCard/delete")
    @Headers("BaseUrl: gkfwtc_personal")
    fun deleteECard(
        @Query("id")
        id: String?
    ):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * PUT with a caller-built body; the response data is typed Any.
     */
    @PUT("/electronicCard/updateStatus")
    @Headers("BaseUrl: gkfwtc_personal")
    fun setCardStatus(
        @Body requestBody: RequestBody
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Posts a caller-built body to the bare /userInfoMore path, while byUsernameBean reads a
     * sub-path of it.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/userInfoMore")
    fun userInfoMore(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 图片验证码获取
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/captcha/get")
    fun getImageVerification(@Body requestBody: RequestBody): Observable<Input<CaptchaGetIt>>

    /**
     * 图片验证码校验
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/captcha/check")
    fun checkImageVerification(@Body requestBody: RequestBody): Observable<Input<CaptchaCheckIt>>


    /**
     * Posts a caller-built body to /blacklist/save; the data comes back untyped as Any.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/blacklist/save")
    fun blacklist(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>



    //个人专属
    //增加点赞
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/addWorksLike")
    fun addWorksLike(
        @Query("id") username: String?, @Query("targetUsername") targetUsername: String?,
        @Query("type") type: Int? = null
    ): Observable<BaseGkfwtcResponse<Any>>

    //取消点赞
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/cancelWorksLike")
    fun cancelWorksLike(
        @Query("id") username: String?, @Query("targetUsername") targetUsername: String?,
        @Query("type") type: Int? = null
    ): Observable<BaseGkfwtcResponse<Any>>

    //点赞评论
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/likeComment")
    fun likeComment(
        @Field("commentId") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //取消点赞评论
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/cancelLikeComment")
    fun cancelLikeComment(
        @Field("commentId") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //删除作品
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/deleteWorksById")
    @FormUrlEncoded
    fun deleteWorks(
        @Field("id") id: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //删除评论
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/delete-comment")
    @FormUrlEncoded
    fun deleteWorksPj(
        @Field("id") id: String?,
        @Field("type") type: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //设置是否可以用作outsideCard
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/pop")
    fun getPopShow(
        @Query("cardId") cardId: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //获取朋友圈作品
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/circle/getPage")
    fun getCircleWork(
        @Query("pageSize") pageSize: Int,
        @Query("timestamp") time: String?,
        @Query("firstTimestamp") firstTimestamp: String?,
        @Query("type") type: Int,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<QueryWorksPageByTypeBean>>

    //点赞列表
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/circle/likeList")
    fun likeList(
        @Query("flag") flag: Int?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<ArrayList<PersonalCenterWorkListRecord>>>

    //设置作品私密
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/setViewRange")
    fun setWorkRange(
        @Field("id") id: String?,
        @Field("viewRange") viewRange: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //设置作品下载
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/allowDownload")
    fun allowDownload(
        @Field("id") id: String?,
        @Field("allowDownload") allowDownload: Int
    ): Observable<BaseGkfwtcResponse<Any>>

    //设置作品分享
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/incrShareNum")
    fun setShareWork(
        @Field("id") id: String?,
        @Field("type") type: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //发表评论
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @FormUrlEncoded
    @POST("/works/commentWorks")
    fun commentWorks(
        @FieldMap map: HashMap<String, String>,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    //评论列表
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryCommentsPageByWorkId")
    fun queryWorksPage(
        @Query("page") page: Int,
        @Query("rows") rows: Int,
        @Query("workId") workId: String?,
        @Query("parentId") parentId: String?
    ): Observable<BaseGkfwtcResponse<GkfwtcWorkCommentList>>

    //评论列表2
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryCommentsListByWorkId")
    fun queryNewWorksPage(
        @Query("page") page: Int,
        @Query("rows") rows: Int,
        @Query("workId") workId: String?,
        @Query("parentId") parentId: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<GkfwtcWorkCommentList>>

    //获取作品数据
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryWorksPageByType")
    fun queryWorksPageByType(
        @Query("username") username: String?,
        @Query("pageSize") pageSize: Int,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: Int,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<QueryWorksPageByTypeBean>>

    // 消息中心
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/usernotice/query-noticenum")
    fun noticenum(
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Int>>


    //用户状态判断
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/users/queryUserStatus")
    fun queryUserStatus(
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Posts to the gkfwtc_gkzb key, which getSearchLive and liveList also use.
     */
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/stop")
    fun postZbStop(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    //获取收藏的作品
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryCollectWorksPage")
    fun queryCollectWorksPage(
        @Query("page") page: Int,
        @Query("rows") size: Int,
        @Query("username") username: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<PersonalCenterWorkListBean>>

    //获取点赞列表
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryLikeWorksPage")
    fun queryLikeWorksPage(
        @Query("page") page: Int,
        @Query("rows") size: Int,
        @Query("username") username: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<PersonalCenterWorkListBean>>

    //获取作品列表
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/querySelfWorksPage")
    fun querySelfWorksPage(
        @Query("username") username: String?,
        @Query("page") page: Int,
        @Query("rows") rows: Int,
        @Query("type") workType: Int
    ): Observable<BaseGkfwtcResponse<PersonalCenterWorkListBean>>


    //获取直播列表
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/userCenter/liveList")
    fun liveList(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<PersonalCenterLiveListBean>>

    //首页接口
    @GET("/userInfoMore/homePageInfo")
    @Headers("BaseUrl: gkfwtc_personal")
    fun homePageInfo(
        @Query("username") username: String?,
        @Query("rceId") rceId: String?
    ):
            Observable<BaseGkfwtcResponse<HomePageInfoBean>>

    //获取隐私权限
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/userPrivacySettings/detail-username")
    fun getPrivacyDetail(
        @Query("username") username: String?,
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<PrivacyDetailBean>>

    /**
     * Only this call uses the gkfwtc_point key; the body is built by the caller.
     */
    @Headers("BaseUrl: gkfwtc_point")
    @POST("/integral/add")
    fun addPoints(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    //检测隐私权限
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/userInfoMore/permissionCheck")
    fun permissionCheck(): Observable<BaseGkfwtcResponse<Boolean>>


    //获取隐私权限
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/userPrivacySettings/detail")
    fun getUserPrivacySettings(
        @Query("targetUsername") targetUsername: String?
    ): Observable<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>>

    //设置隐私权限
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/userPrivacySettings/settings")
    fun settings(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>>

    /**
     * The request sends nothing but the body, so the body alone must carry everything the endpoint
     * needs.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/follow/saveOrDel")
    fun saveOrDel(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Caller-built body posted to the tip-off endpoint; the data comes back untyped.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/tipoff/content/add")
    fun postSaveWorkReport(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 反馈意见提交
     */
    @Headers("BaseUrl: gkfwtc_gkyf")
    @POST("/op/question/feedback")
    fun questionSubmit(@Body requestBody: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * Takes no arguments and returns the whole list as an ArrayList of GkfwtcUserBean.
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @GET("/users/all")
    fun getUsersAll(): Observable<BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>>

    //获取IP地域信息
    @Headers("BaseUrl: gkfwtc_auth")
    @GET("/users/ipRegion")
    fun getIpInfo(): Observable<BaseGkfwtcResponse<GkIpInfo>>

    /**
     * Takes no arguments; the response parses as a single DoctorInfo, not a list.
     */
    @Headers("BaseUrl: gkfwtc_host")
    @GET("/ywgk-app/api/registrationsdoctor/getPassed")
    fun getDoctorInfo(
    ): Observable<BaseGkfwtcResponse<DoctorInfo>>

}
