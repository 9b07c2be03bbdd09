/*
 * Declares the Retrofit endpoints behind the "mine" screens: wallet and withdrawals, account,
 * password and phone changes, orders and invoice titles, paper and electronic business cards with
 * their channels and members, works, follows, notices, points, companies and privacy settings.
 * Each method maps a Kotlin call to an HTTP verb, a path and query, path, form, multipart or raw
 * body parameters. Every call returns an RxJava Observable, and the chosen result type controls
 * how the reply is parsed. A BaseUrl header names a backend key such as gkfwtc_auth,
 * gkfwtc_personal or rce_main, and a few calls also send a fixed Token header.
 */
package com.gk.app.mine.mvp.api

import com.gk.app.mine.bean.BillDetailsList
import com.gk.app.mine.bean.CompanyBean
import com.gk.app.mine.bean.DictItemBean
import com.gk.app.mine.bean.FeedbackTypes
import com.gk.app.mine.bean.IdentityInfo
import com.gk.app.mine.bean.LawyerConsultBean
import com.gk.app.mine.bean.MIneQueryIntegralListPageBean
import com.gk.app.mine.bean.MineActiveTimeResult
import com.gk.app.mine.bean.MineBusinessCardData
import com.gk.app.mine.bean.MineCardRichBean
import com.gk.app.mine.bean.MineCardTitleData
import com.gk.app.mine.bean.MineChannelData
import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.bean.MineFollowListData
import com.gk.app.mine.bean.MineFollowerListData
import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.gk.app.mine.bean.MineIntroListData
import com.gk.app.mine.bean.MineJobListData
import com.gk.app.mine.bean.MineMemberData
import com.gk.app.mine.bean.MineMessageData
import com.gk.app.mine.bean.MineMessageLikeData
import com.gk.app.mine.bean.MineSrlsRoleBean
import com.gk.app.mine.bean.MineTopicData
import com.gk.app.mine.bean.MineWorksPageData
import com.gk.app.mine.bean.MineZpListData
import com.gk.app.mine.bean.OrderBean
import com.gk.app.mine.bean.OrderDetailBean
import com.gk.app.mine.bean.OrderTabBean
import com.gk.app.mine.bean.PaperCardBean
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.bean.VersionLogBean
import com.gk.app.mine.bean.Withdraw
import com.gk.app.mine.webview.bean.YqqSendResultBean
import com.gk.lib.faceliving.type.FaceUploadBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MineUserCommissionData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import io.reactivex.Observable
import io.rong.imkit.agk.bean.TicketBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds this interface's implementation at runtime, and the Observables it returns are
 * cold, so no request is sent until something subscribes. Methods typed Observable<Response<T>>
 * emit the Response for any HTTP status, so callers must check code() or isSuccessful themselves.
 * Methods that return a wrapper directly signal a non-2xx status as an error instead. Kotlin
 * default arguments such as key = "" apply only to Kotlin callers. Some pairs share a verb and
 * path but declare different result types, for example saveCard/saveECard and
 * queryNoticePage/queryNoticePage1, so the same JSON is parsed into different beans.
 */
interface MineApi {

    /**
     * 结算列表
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/account/query-detail")
    fun getMoneyDetail(@Query("page") page: Int, @Query("rows") rows: Int, @Query("businessType") businessType: String?): Observable<BaseGkfwtcResponse<BillDetailsList>>

    /**
     * 查询账户余额
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @GET("/account/query-balance")
    fun getCorAccountBalance(): Observable<BaseGkfwtcResponse<AccountBalance>>

    /**
     * 提现
     */
    @Headers("BaseUrl: gkfwtc_finance")
    @POST("/account/cashout")
    fun corWithdraw(@Query("account") account: String?, @Query("amount") amount: String?,
                    @Query("code") code: String?, @Query("name") name: String?): Observable<BaseGkfwtcResponse<Withdraw>>

    /**
     * 提交反馈
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/feedbacks")
    open fun writeFeedback(@Body requestBody: RequestBody):Observable<Response<Void>>

    /**
     * Sends a caller-built RequestBody to /lawyer/check on the gkfwtc_srls backend, the same key
     * consultList uses. Unlike the auth calls around it, which return Response<Void>, it reads a
     * BaseRceResponse carrying a MineSrlsRoleBean, so the reply must use that wrapper's JSON shape
     * for parsing to succeed. A non-2xx status arrives as an error in onError, not as a wrapper.
     * The interface does not check the body's media type or content; the caller must build JSON
     * that the endpoint accepts.
     */
    @Headers("BaseUrl: gkfwtc_srls")
    @POST("/lawyer/check")
    open fun postRoleState(@Body requestBody: RequestBody):Observable<BaseRceResponse<MineSrlsRoleBean>>


    /**
     * 更改手机号
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me/phone-number")
    open fun updatePhoneNumber(@Body requestBody: RequestBody):Observable<Response<Void>>

    /**
     * 学子更改手机号
     */
    @Headers("BaseUrl: gkfwtc_host")
    @FormUrlEncoded
    @POST("/ywgk-app/families/updatePhone")
    open fun updatePhone(@Field("newPhone")newPhone:String?):Observable<Response<ErrorResponseBean>>

    /**
     * 更改机构手机号
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/institution/phone")
    open fun updateInstitutionPhoneNumber(@Body requestBody: RequestBody):Observable<Response<Void>>
    /**
     * 查询版本更新
     */
    @Headers("BaseUrl: gkfwtc_host")
    @GET("/ywgk-app/api/versions/page")
    open fun getVersions(@Query("page") page: Int, @Query("rows") rows: Int, @Query("typeId")typeId:String?):Observable<BaseGkfwtcResponse<VersionLogBean>>

    /**
     * 修改昵称
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me")
    open fun modifyNick(@Body body: RequestBody):Observable<Response<Void>>

    /**
     * 问题反馈类型
     */
    @Headers("BaseUrl: gkfwtc_host")
    @GET("/ywgk-app/api/mailboxes/types")
    open fun getAdviceTypes():Observable<Response<FeedbackTypes>>
    /**
     * 上传图片
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @Multipart
    @POST("files")
    open fun uploadImage(@Part file: MultipartBody.Part, @Part("type") requestBody: RequestBody):Observable<Response<PublicUpImgResponse>>

    /**
     * 上传头像 (the same endpoint as the personal centre's avatar upload)
     */
    @PUT("/users/me/avatar")
    @Multipart
    @Headers("BaseUrl: gkfwtc_auth")
    fun modifyAvatar(@Part avatar: MultipartBody.Part): Observable<Response<Void>>


    /**
     * 获取验证码
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/sms/verification-codes")
    open fun getVerifyCode(@Body requestBody: RequestBody):Observable<Response<Void>>
    /**
     * Posts to /sms/verification-codes/verification, a sub-path of the endpoint getVerifyCode
     * posts to, on the same gkfwtc_auth backend. The body type is Void, so the outcome comes only
     * from the HTTP status and headers of the emitted Response. A rejected code reaches onNext as
     * a Response with an error status, not onError. Callers that treat any emission as success
     * would accept a wrong code. The request body is passed through as built, so its fields and
     * encoding are set entirely by the caller.
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/sms/verification-codes/verification")
    open fun checkMessage(@Body requestBody: RequestBody):Observable<Response<Void>>


    /**
     * 重置密码
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me/password")
    open fun resetPsw(@Body requestBody: RequestBody):Observable<Response<Void>>

    /**
     * 通过旧密码重置密码
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me/password/by-old-password")
    open fun resetPswByOldPassWord(@Body requestBody: RequestBody):Observable<Response<Void>>
    /**
     * 通过验证码重置密码
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/me/password/by-verification-code")
    open fun resetPswByVerifyCode(@Body requestBody: RequestBody):Observable<Response<Void>>


    /**
     * 注销账户
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @GET("/users/of-logout")
    open fun logoff():Observable<Response<Void>>

    /**
     * H5 账号登录获取token
     */
    @Headers("BaseUrl: gkfwtc_mall","Token: MALLH5")
    @POST("/api/front/login/gkfw")
    fun loginMall(@Body requestBody: RequestBody):Observable<BaseGkfwtcResponse<GkfwtcLoginMallData>>

    /**
     * H5 webView check webToken
     */
    @Headers("BaseUrl: gkfwtc_mall")
    @POST("/api/front/login/gkfw")
    fun getH5Token(@Body requestBody: RequestBody):Observable<BaseGkfwtcResponse<H5AccoutInfoBean>>



    /**
     * 云群发送
     */
    @Headers("BaseUrl: gkfwtc_host")
    @POST("/ywgk-app/api/cloud/family/send")
    fun yqqSmsAdd(@Body requestBody: RequestBody):Observable<BaseGkfwtcResponse<YqqSendResultBean>>


    /**
     * 纸质名片列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/paperCard/getListByUserName")
    fun paperCardList(@Query("username") username: String?,
                      @Query("targetUsername") targetUsername: String?): Observable<BaseGkfwtcResponse<List<PaperCardBean>>>

    /**
     * Creates a paper card by posting a caller-built body to /paperCard on gkfwtc_personal.
     * paperCardList reads from and paperCardDelete removes from the same /paperCard path family.
     * The data type is Any, so callers get no typed payload and can only use the wrapper's own
     * status fields or re-query paperCardList to see the saved card. An HTTP error status surfaces
     * through onError because the wrapper is returned directly, not wrapped in a Response.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/paperCard")
    fun paperCardSave(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Deletes by sending the id as a query parameter on a DELETE to /paperCard/deleteById. For
     * example, id "42" produces /paperCard/deleteById?id=42. Retrofit skips null query values, so
     * a null id sends the DELETE with no id at all, and the server decides what that means. The
     * result type Any means the reply's data is not interpreted here. Success has to be judged
     * from the wrapper or by reloading the list.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/paperCard/deleteById")
    fun paperCardDelete(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 公司名称模糊查询
     */
    @Headers("BaseUrl: gkfwtc_fp")
    @GET("/enterpriseInfo/fuzzyQuery")
    fun getCompanyNames(@Query("nsrmc") name: String?): Observable<BaseRceResponse<CompanyBean>>

    /**
     * 查询字典项
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/sys/dict/queryDictItemByDictCode")
    fun getDictItem(@Query("dictCode") dictCode: String?): Observable<BaseGkfwtcResponse<List<DictItemBean>>>

    /**
     * 获取订单类型
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/orders/getType")
    fun tabs(): Observable<BaseGkfwtcResponse<List<OrderTabBean>>>

    /**
     * Pages through all orders on gkfwtc_personal. The Kotlin parameter named size is sent as the
     * query key rows. For example, orders(2, 20) requests /orders?page=2&rows=20. Both values are
     * non-null Ints, so both are always sent, including zero or negative numbers, with no range
     * check here. The reply is a plain List<OrderBean> with no total count. A caller can only
     * detect the last page by receiving fewer than rows items, or none.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/orders")
    fun orders(@Query("page") page: Int, @Query("rows")size: Int): Observable<BaseGkfwtcResponse<List<OrderBean>>>

    /**
     * Same paging as orders, with an extra type filter sent to /orders/byType. For example,
     * ordersByType(1, 10, t) sends page=1&rows=10&type=t. A null type drops the type parameter
     * entirely, because Retrofit omits null query values. The request then reaches /orders/byType
     * unfiltered, and the server decides how to respond. Nothing here ties the type string to what
     * tabs() returns from /orders/getType, so the caller must pass a value the server recognises.
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/orders/byType")
    fun ordersByType(@Query("page") page: Int, @Query("rows") size: Int,
                     @Query("type") type: String?): Observable<BaseGkfwtcResponse<List<OrderBean>>>
    /**
     * 获取订单详情
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/orders/{businessId}/{businessType}")
    fun getOrderDetails(@Path("businessId") id: String?,
                        @Path("businessType") businessType: String?):
            Observable<BaseGkfwtcResponse<OrderDetailBean>>

    /**
     * 取消订单
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/orders/{businessId}/{businessType}")
    fun cancelOrder(@Path("businessId") id: String?,
                    @Path("businessType") businessType: String?):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 发票列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/invoiceTitle/getListByUserName")
    fun eTicketList(@Query("username") username: String?,
                    @Query("targetUsername") targetUsername: String?): Observable<BaseGkfwtcResponse<List<TicketBean>>>

    /**
     * 新增发票
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/invoiceTitle")
    fun saveTicket(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 编辑发票
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/invoiceTitle")
    fun updateTicket(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 删除发票
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/invoiceTitle/deleteById")
    fun deleteTicket(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>



    /**
     * 查询名片夹名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/userCollectCard/getList")
    fun eCardCaseList(@Query("username") username: String?,
                      @Query("targetUsername") targetUsername: String?,
                      @Query("page") page: Int, @Query("rows") rows: Int,
                      @Query("key") key: String? = ""): Observable<BaseGkfwtcResponse<ECardCase>>

    /**
     * 新增/编辑名片夹名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/userCollectCard/save")
    fun saveCardHolder(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 更新名片夹名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/userCollectCard/updateById")
    fun updateById(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 删除名片夹名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/userCollectCard/delete")
    fun deleteECardCase(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 按名称查询名片列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getListByName")
    fun getAllCardList(@Query("page") page: Int? = 1, @Query("rows") rows: Int? = 100,
                       @Query("parameter") keys: String? = ""):
            Observable<BaseGkfwtcResponse<ECardCase>>

    /**
     * 查询个人/企业名片信息
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getList")
    fun eCardList(@Query("username") username: String?,
                  @Query("targetUsername") targetUsername: String?): Observable<BaseGkfwtcResponse<List<ECardBean>>>

    /**
     * 查询名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getCard")
    fun getCard(@Query("targetUsername") targetUsername: String?): Observable<BaseGkfwtcResponse<MineBusinessCardData>>

    /**
     * 查询公司成员
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @GET("/users/institution/member")
    fun getInstitutionalMemberList(@Query("targetUsername") targetUsername: String?): Observable<BaseGkfwtcResponse<ArrayList<MineInstitutionalMemberBean>>>

    /**
     * 新增公司成员
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/users/institution/member")
    fun addInstitutionalMember(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 删除企业成员
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @DELETE("/users/institution/member/{id}")
    fun deleteInstitutionalMember(@Path("id") id: String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 保存名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/save")
    fun saveCard(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 修改个人名片信息或者新建个人名片信息
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/save")
    fun saveECard(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 更新名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/update")
    fun updateCard(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 修改个人名片信息
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/update")
    fun updateECard(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 查询名片菜单字典
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/sys/dict/queryDictItemByDictCode")
    fun getCardTitle(@Query("dictCode") dictCode: String?):
            Observable<BaseGkfwtcResponse<ArrayList<MineCardTitleData>>>

    /**
     * 查询频道数据
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/appChannelList")
    fun getChannelList(@Query("cardId") cardId: String?):
            Observable<BaseGkfwtcResponse<ArrayList<MineChannelData>>>

    /**
     * 查询频道下面的链接列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getListByChannelId")
    fun getIntroList(@Query("channelId") id:String?=""):
            Observable<BaseGkfwtcResponse<ArrayList<MineIntroListData>>>

    /**
     * 查询成员
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getMembers")
    fun getMember(@Query("id") id:String?=""):
            Observable<BaseGkfwtcResponse<ArrayList<MineMemberData>>>

    /**
     * 查询可加入的成员
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getMembersToJoin")
    fun getAddMember(@Query("id") id:String?=""):
            Observable<BaseGkfwtcResponse<ArrayList<MineMemberData>>>


    /**
     * 删除成员
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/electronicCard/delMember")
    fun deleteMember(@Query("parentId") id:String?="",
                     @Query("childId") childId:String?=""):
            Observable<BaseGkfwtcResponse<ArrayList<MineMemberData>>>


    /**
     * 添加成员
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/addMembers")
    fun addMember(@Body requestBody: RequestBody):
            Observable<BaseGkfwtcResponse<Any>>


    /**
     * 删除名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/electronicCard/delete")
    fun deleteECard(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>


    /**
     * 新增编辑名片频道
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/saveChannel")
    fun saveChannel(@Body requestBody: RequestBody):
            Observable<BaseGkfwtcResponse<MineChannelData>>

    /**
     * 转移频道
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/moveChannel")
    fun optMoveChannel(@Body requestBody: RequestBody):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 重命名频道
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/renameChannel")
    fun renameChannel(@Body requestBody: RequestBody):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 隐藏或显示频道
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/hideChannel")
    fun optHideChannel(@Body requestBody: RequestBody):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 删除频道
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/electronicCard/delChannel")
    fun deleteChannel(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 富文本查询
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getIntroDetail")
    fun getRichText(@QueryMap map : HashMap<String, Any>): Observable<BaseGkfwtcResponse<MineCardRichBean>>

    /**
     * 删除岗位
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/userJob/deleteById")
    fun deleteJob(@Query("id")id:String?): Observable<BaseGkfwtcResponse<String>>


    /**
     * 删除简历
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/jobFile/deleteById")
    fun deleteJobFile(@Query("id")id:String?): Observable<BaseGkfwtcResponse<String>>

    /**
     * 删除链接
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/electronicCard/deleteIntro")
    fun deleteIntro(@Query("introIds")introIds:String?): Observable<BaseGkfwtcResponse<String>>

    /**
     * 查询岗位下的简历列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/jobFile/pageByJobId")
    fun getJobList(@Query("jobId")id:String?="",@Query("page")page:String?="1",@Query("rows")rows:String?="100"): Observable<BaseGkfwtcResponse<MineJobListData>>

    /**
     * 保存富文本
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/saveIntro")
    fun postRichText(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<RichRemoteBean>>

    /**
     * 更新富文本
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @PUT("/electronicCard/updateIntro")
    fun postUpdateRichText(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<RichRemoteBean>>

    /**
     * 修改名片模块的点赞数量
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/setIntroClose")
    fun postCardModuleClose(@Query("id")id:String?,@Query("closeNum")closeNum:Int): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 名片点赞
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/userClose/save")
    fun postCardCloseSave(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 上传人脸图片
     */
    @Headers("BaseUrl: gkfwtc_face")
    @Multipart
    @POST("/img/upload")
    fun uploadFaceImage(@Part file: MultipartBody.Part, @Part("appkey") requestBody: RequestBody):
            Observable<Response<FaceUploadBean>>

    /**
     * 查询子公司名片列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getSubCompanyCards")
    fun getSubCompanyCards(@Query("id")id:String?): Observable<BaseGkfwtcResponse<List<MineFirmManagerListBean>>>

    /**
     * 查询待审核公司名片列表
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/electronicCard/getAuditCards")
    fun getAuditCards(@Query("id")id:String?): Observable<BaseGkfwtcResponse<List<MineFirmManagerListBean>>>

    /**
     * 审核企业名片
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/electronicCard/auditCompany")
    fun postAuditCompany(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<String>>

    /**
     * 删除公司关联
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @DELETE("/electronicCard/delCompanyRelation")
    fun delCompanyRelation(@Query("relationId")id:String?): Observable<BaseGkfwtcResponse<String>>

    /**
     * 更新手机号
     */
    @Headers("BaseUrl: gkfwtc_gyxx")
    @FormUrlEncoded
    @POST("/tea/stu/gkfwUpdateMobile")
    fun updateGyxxPhone(@Field("oldmobile") oldmobile: String?, @Field("newmobile") newmobile: String?):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 查询话题
     */
    @GET("/topic/queryBeforeTopic")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getTopic(): Observable<BaseGkfwtcResponse<ArrayList<MineTopicData>>>

    /**
     * 模糊搜索话题
     */
    @GET("/topic/queryTopicByName")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun getTopicByName(@Query("topicName")topicName:String?): Observable<BaseGkfwtcResponse<ArrayList<MineTopicData>>>


    /**
     * 取消收藏
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/cancelWorksCollect")
    fun cancelWorksCollect(@Query("id")id:String?,@Query("targetUsername") targetUsername:String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/cancelWorksLike")
    fun cancelWorksLike(@Field("id")id:String?,@Query("targetUsername") targetUsername:String?): Observable<BaseGkfwtcResponse<Any>>

    /**
     * Pages the works a user has liked on the gkfwtc_personal_gkzp backend, sending page, rows
     * (from size), username and targetUsername as query parameters. For example, page 1 and size
     * 20 give ?page=1&rows=20 plus the two names. Either name is left out when null. Its
     * counterpart cancelWorksLike sends the work id as a form field but targetUsername as a query
     * parameter. A liked list refreshed after cancelling must pass a matching targetUsername to
     * show the change for the same user.
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryLikeWorksPage")
    fun queryLikeWorksPage(@Query("page") page: Int, @Query("rows") size: Int,
                           @Query("username") username: String?,
                           @Query("targetUsername") targetUsername: String?):
            Observable<BaseGkfwtcResponse<MineZpListData>>

    /**
     * Pages the works a user has collected, with exactly the same parameters and the same
     * MineZpListData result as queryLikeWorksPage. The two calls differ only in path, and a change
     * to that bean affects both lists. Its counterpart cancelWorksCollect is not form-encoded: it
     * sends both id and targetUsername as query parameters. Null names are omitted from the query.
     * Page and size are always sent, including zero or negative values.
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @GET("/works/queryCollectWorksPage")
    fun queryCollectWorksPage(@Query("page") page: Int, @Query("rows") size: Int,
                              @Query("username") username: String?,
                              @Query("targetUsername") targetUsername: String?):
            Observable<BaseGkfwtcResponse<MineZpListData>>

    /**
     * 上传作品
     */
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    @POST("/works/saveWorks")
    fun upload(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 敏感词
     */
    @Headers("BaseUrl: rce_main")
    @POST("/sensitiveword/check")
    fun check(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<MineWorksPageData>>


    /**
     * 新增忽略时间
     */
    @Headers("BaseUrl: rce_main")
    @POST("/custom/activeTime")
    open fun addNewIgnoreTime(@Body requestBody: RequestBody):Observable<BaseRceResponse<String>>

    /**
     * 开关启动
     */
    @Headers("BaseUrl: rce_main")
    @PUT("/custom/active")
    open fun putChangeTimeSwitch(@Body requestBody: RequestBody):Observable<BaseRceResponse<String>>

    /**
     * 查询忽略时间
     */
    @Headers("BaseUrl: rce_main")
    @GET("/custom/activeTime")
    open fun getActiveStatus():Observable<BaseRceResponse<MineActiveTimeResult>>


    /**
     * 删除忽略时间
     */
    @DELETE("/custom/activeTime/{id}")
    @Headers("BaseUrl: rce_main")
    fun deleteDataIgnoreTime(@Path("id") id: Int): Observable<BaseRceResponse<String>>

    /**
     * 修改忽略时间
     */
    @Headers("BaseUrl: rce_main")
    @PUT("/custom/activeTime")
    open fun upDataIgnoreTime(@Body requestBody: RequestBody):Observable<BaseRceResponse<String>>


    /**
     * 咨询列表
     */
    @Headers("BaseUrl: gkfwtc_srls")
    @GET("/custom/consult/typeAndList")
    open fun consultList(@Query("from")page: Int,@Query("size") size: Int,@Query("type") type: Int):Observable<BaseRceResponse<LawyerConsultBean>>


    /**
     * 获取关注列表
     */
    @GET("/follow/followList")
    @Headers("BaseUrl: gkfwtc_personal")
    fun followList(@Query("page") page: Int, @Query("rows") size: Int,
                   @Query("username") username: String?,
                   @Query("targetUsername") targetUsername: String?,
                   @Query("viewer") viewer: String?,@Query("keys") keys: String? = ""): Observable<BaseGkfwtcResponse<MineFollowListData>>

    /**
     * 获取粉丝列表
     */
    @GET("/follow/followerList")
    @Headers("BaseUrl: gkfwtc_personal")
    fun followerList(@Query("page") page: Int, @Query("rows") size: Int,
                     @Query("username") username: String?,
                     @Query("targetUsername") targetUsername: String?,
                     @Query("viewer") viewer: String?,@Query("keys") keys: String? = ""): Observable<BaseGkfwtcResponse<MineFollowerListData>>

    /**
     * 关注取消关注
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @POST("/follow/saveOrDel")
    fun saveOrDel(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 保存用户头像
     */
    @Headers("BaseUrl: gkfwtc_gkyf")
    @POST("/op/user/face")
    fun saveUserFace(@Body requestBody: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 查询角色类别
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @GET("/identity/info")
    fun identityInfo():Observable<BaseGkfwtcResponse<IdentityInfo>>

    /**
     * 提交角色类型
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/identity")
    fun identity(@Body requestBody: RequestBody):Observable<BaseGkfwtcResponse<Boolean>>

    /**
     * 查询消息
     */
    @GET("/usernotice/queryNoticePage")
    @Headers("BaseUrl: gkfwtc_personal")
    fun queryNoticePage(@Query("page") page: Int,
                        @Query("rows") size: Int,
                        @Query("noticeType") noticeType: Int,
                        @Query("targetUsername") targetUsername: String?):
            Observable<BaseGkfwtcResponse<MineMessageData>>

    /**
     * 查询点赞消息
     */
    @GET("/usernotice/queryNoticePage")
    @Headers("BaseUrl: gkfwtc_personal")
    fun queryNoticePage1(@Query("page") page: Int,
                         @Query("rows") size: Int,
                         @Query("noticeType") noticeType: Int,
                         @Query("targetUsername") targetUsername: String?):
            Observable<BaseGkfwtcResponse<MineMessageLikeData>>

    /**
     * 标记简历已读
     */
    @Headers("BaseUrl: gkfwtc_personal")
    @GET("/jobFile/update/readByJobId")
    fun readByJobId(@Query("id") id: String?): Observable<BaseGkfwtcResponse<String>>

    /**
     * 查询积分
     */
    @GET("/integral/queryIntegralListPage")
    @Headers("BaseUrl: gkfwtc_point")
    fun queryIntegralListPage(@Query("username") username: String?,
                              @Query("page") page: Int,
                              @Query("rows") rows: Int):
            Observable<BaseGkfwtcResponse<MIneQueryIntegralListPageBean>>

    /**
     * 查询机构列表
     */
    @GET("/users/institution/list")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getInstitutionList():Observable<BaseGkfwtcResponse<List<MineInstitutionData>>>

    /**
     * 查询公司类型
     */
    @GET("/users/getInstitutionType")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getInstitutionTypeList():Observable<BaseGkfwtcResponse<List<MineInstitutionTypeData>>>

    /**
     * 新增公司
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @POST("/users/institution")
    fun postInstitution(@Body requestBody: RequestBody):
            @JvmSuppressWildcards Observable<BaseGkfwtcResponse<Any>>

    /**
     * 查询公司详情
     */
    @GET("/users/institution/{id}")
    @Headers("BaseUrl: gkfwtc_auth")
    fun institutionDetail(@Path("id") id:String?):
            @JvmSuppressWildcards Observable<BaseGkfwtcResponse<MineInstitutionData>>

    /**
     * 修改公司
     */
    @Headers("BaseUrl: gkfwtc_auth")
    @PUT("/users/institution")
    fun updateInstitution(@Body requestBody: RequestBody):
            @JvmSuppressWildcards Observable<BaseGkfwtcResponse<Any>>

    /**
     * 删除表单
     */
    @HTTP(method = "DELETE", path = "/op/table/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opTableDelete(@QueryMap map: HashMap<String, Any>):
            Observable<BaseRceResponse<String>>

    /**
     * 删除链
     */
    @HTTP(method = "DELETE", path = "/op/chains/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opChainsDelete(@QueryMap map: HashMap<String, Any>):
            Observable<BaseRceResponse<Any>>

    /**
     * 删除投票
     */
    @HTTP(method = "DELETE", path = "/op/vote/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opVoteDelete(@QueryMap map: HashMap<String, Any>):
            Observable<BaseRceResponse<String>>

    /**
     * 分类保存个人名片隐私配置
     */
    @POST("/userPrivacySettings/settings")
    @Headers("BaseUrl: gkfwtc_personal")
    fun settings(@Body requestBody: RequestBody):
            @JvmSuppressWildcards Observable<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>>

    /**
     * 扫码登录
     */
    @GET("/scancode/permitLogin")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getQrPermitLogin( @Query("code") code: String?,
                          @Query("ticket") ticket: String?
    ):
            Observable<BaseGkfwtcResponse<Any>>

    /**
     * 获取二维码ticket
     */
    @GET("/scancode/getTicket")
    @Headers("BaseUrl: gkfwtc_auth")
    fun getQrTicket( @Query("code") code: String?):
            Observable<BaseGkfwtcResponse<String>>

    /**
     * 查询用户佣金
     */
    @GET("/api/front/user/center/my/promotion")
    @Headers("BaseUrl: gkfwtc_mall","Token: BASIC")
    fun getUserCommission():
            @JvmSuppressWildcards Observable<BaseGkfwtcResponse<MineUserCommissionData>>

    /**
     * 获取隐私信息
     */
    @GET("/userPrivacySettings/detail-username")
    @Headers("BaseUrl: gkfwtc_personal")
    fun getPrivacyDetail(@Query("username") username:String?,
                         @Query("targetUsername") targetUsername:String?): Observable<BaseGkfwtcResponse<PrivacyDetailBean>>

    /**
     * 查询奖励积分总数
     */
    @GET("/integral/queryAwardNumTotal")
    @Headers("BaseUrl: gkfwtc_point")
    fun queryAwardNumTotal(@Query("username") username: String?):
            Observable<BaseGkfwtcResponse<Int>>

}
