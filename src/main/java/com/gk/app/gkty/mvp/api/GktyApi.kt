/*
 * Declares the HTTP contract that Retrofit turns into a working client: each abstract function is
 * one request, taking its verb and path from the method annotation and its query, path, form,
 * multipart or JSON body parts from the parameter annotations. Every function returns an RxJava
 * Observable, so no request leaves the device until something subscribes. A static BaseUrl header
 * names a backend key, and a few calls add a Token header too. Retrofit sends both only as plain
 * headers. Replies are decoded into BaseRceResponse or BaseGkfwtcResponse. Some are wrapped in
 * retrofit2.Response so the caller also sees the HTTP status.
 */
package com.gk.app.gkty.mvp.api

import cn.rongcloud.rce.kit.agk.bean.GkywFilesBean
import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.bean.GkProjectListResult
import com.gk.app.gkty.bean.GktyAddReplyResult
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.gk.app.gkty.bean.GktyCategoryResult
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyCommodityResult
import com.gk.app.gkty.bean.GktyCtDApiBean
import com.gk.app.gkty.bean.GktyCtLApiBean
import com.gk.app.gkty.bean.GktyCtRepyApiAllBean
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.bean.GktyEvaluationListBean
import com.gk.app.gkty.bean.GktyHandleComplainListBean
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyOpeContactList
import com.gk.app.gkty.bean.GktyOpeDetailAnswerListBean
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.bean.GktyOpeDetailCommentListBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.bean.GktyOpeRemindUserBean
import com.gk.app.gkty.bean.GktyProjectBean
import com.gk.app.gkty.bean.GktyProjectBusinessCard
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.gk.app.gkty.bean.GktyPropertyRepairListBean
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.bean.GktyShopDetailsResult
import com.gk.app.gkty.bean.GktySurroundResult
import com.gk.app.gkty.bean.GktySurroundTitleResult
import com.gk.app.gkty.bean.GktyTgRecordBean
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.gk.app.gkty.bean.GktyUkDApiBean
import com.gk.app.gkty.bean.GktyUkRepyApiAllBean
import com.gk.app.gkty.bean.GktyUpkeepLApiBean
import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.gk.app.gkty.bean.GktyUserApiBean
import com.gk.app.gkty.bean.GktyUserManagerAuditBean
import com.gk.app.gkty.bean.GktyUserManagerStatusBean
import com.gk.app.gkty.mvp.bean.GetAgentConfigBean
import com.gk.app.gkty.mvp.bean.GetAgentorderCountBean
import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.mvp.bean.GktyChatShareBean
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsData
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsResult
import com.gk.app.gkty.mvp.bean.GktyConsumerResponse
import com.gk.app.gkty.mvp.bean.GktyCreateRoomBean
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult
import com.gk.app.gkty.mvp.bean.GktyModuleDetailResult
import com.gk.app.gkty.mvp.bean.GktyOpUser
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.mvp.bean.GktyRoleNameList
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.bean.GktyRoomOtherListResult
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.gk.app.gkty.mvp.bean.GktySpecialDesBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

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
 * Has no implementation of its own: Retrofit.create builds a runtime proxy, so these signatures
 * are the whole contract. Renaming a Kotlin parameter changes nothing on the wire, but editing an
 * annotation value does. Paths that begin with a slash resolve against the host of the Retrofit
 * base URL and drop any path that base URL has. The relative path files used by uploadImage is
 * appended to the base URL's path instead. Several endpoints are declared more than once with
 * different parameters or result types. GET /op/user, for example, backs opUser, user,
 * getChoiceUserDetails and getOpUser, so a server change there touches all four.
 */
interface GktyApi {

    /**
     * 创建项目
     */
    @POST("/op/project/create")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun create(@Body body: RequestBody): Observable<BaseRceResponse<String>>


    /**
     * 获取项目列表
     */
    @GET("/op/project/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getProjectList(
            @Query("from") from: Int,
            @Query("size") page: Int,
            @Query("type") type: String?,
            @Query("keyword") keyword: String?,
            @Query("projectType") projectType: Int,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<GkProjectListResult>>

    /**
     * 获取维修单位列表
     */
    @GET("/op/user/upkeep/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getProjectList(
            @Query("projectUid") projectUid: String?,
            @Query("keyword") keyword: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<List<GktyInstitutionSearchData>>>

    /**
     * 获取所有项目列表
     */
    @GET("/op/project/listall")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getAllProjectList(
            @Query("from") from: Int,
            @Query("size") page: Int,
            @Query("cityword") type: String?,
            @Query("keyword") keyword: String?,
            @Query("projectType") projectType: Int,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<GkProjectListResult>>

    /**
     * 加入项目
     */
    @POST("/op/project/apply")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun applying(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /***
     * 获取项目详情
     */
    @GET("/op/project/detail")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun detail(
            @Query("uid") id: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyProjectDetailBean>>


    /**
     * 获取项目角色信息
     */
    @GET("/op/project/roles")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getProjectRoles(@Query("projectUid") projectUid: String?): Observable<BaseRceResponse<GktyProjectRolesBean>>

    /**
     * 获取角色加入配置
     */
    @GET("/op/project/roleJoinCfgs")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRoleJoinCfgs(
            @Query("projectUid") projectUid: String?,
            @Query("roleUid") roleUid: String?
    ): Observable<BaseRceResponse<GktyRoleJoinCfgsBean>>

    /**
     * 获取指定项目角色可申请的名称
     */
    @GET("/op/project/rolesName/list/{uid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRoleName(@Path("uid") uid: String): Observable<BaseRceResponse<ArrayList<GktyRoleNameList>>>

    /**
     * 自定义角色名称
     */
    @POST("/op/project/rolesName/Customization")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postSetRoleName(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 退出项目
     */
    @GET("/op/project/quitProject")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun quitProject(
            @Query("uid") uid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<String>>

    /**
     * 更新项目
     */
    @PUT("/op/project/update")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun update(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 转让项目
     */
    @POST("/op/project/projectTransfer")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun transfer(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 添加项目快捷方式
     */
    @POST("/op/project/shortcut")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun addProjectShortCut(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 关注/取消关注项目
     */
    @PUT("/op/project/concern/{projectUid}/{type}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun setConcernProject(
            @Path("projectUid") projectUid: String,
            @Path("type") type: Int?,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Any>>

    /**
     * 通知 操作
     */
    @POST("/op/user/operator")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opUserOperator(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 操作人员导入
     */
    @POST("/op/user/importOpUser")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun importOpUser(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 操作人员列表
     */
    @GET("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opUser(
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("projectUid") projectUid: String,
            @Query("userType") userType: String
    ): Observable<BaseRceResponse<GktyOpUser>>

    /**
     * 查询小程序记录
     */
    @GET("/op/common/getAppletRecord")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opUserAppletRecord(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<Boolean>>

    /**
     * 删除操作人员
     */
    @DELETE("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opUserDel(
            @Query("projectUid") projectUid: String,
            @Query("uids") uids: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<String>>

    /**
     * 删除投票
     */
    @HTTP(method = "DELETE", path = "/op/vote/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opVoteDelete(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<String>>

    /**
     * 查询项目关联列表
     */
    @GET("/op/project/co/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opProjectCoList(
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
            ): Observable<Response<BaseRceResponse<ArrayList<GktyProjectBean>>>>

    /**
     * 查询可选项目关联列表
     */
    @GET("/op/project/co/selectList")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opProjectCoSelectList(
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
            ): Observable<Response<BaseRceResponse<ArrayList<GktyProjectSelectBean>>>>

    /**
     * 更新项目-游客模式设置
     */
    @PUT("/op/project/visitor/{projectUid}/{type}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opProjectTouristSetting(
            @Path("projectUid") projectUid: String?,
            @Path("type") type: Int,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<Any>>

    /**
     * 删除项目
     */
    @DELETE("/op/project/delete")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opProjectDelete(@Query("uid")
                        uid: String
                        , @Query("targetUsername")
                        targetUsername: String
    ): Observable<BaseRceResponse<String>>

    /**
     * 删除留言表
     */
    @HTTP(method = "DELETE", path = "/op/table/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opTableDelete(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<String>>


    /**
     * 删除链接
     */
    @HTTP(method = "DELETE", path = "/op/chains/delete", hasBody = true)
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun opChainsDelete(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<Any>>

    /**
     * 解绑项目
     */
    @DELETE("/op/project/co/delete")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun projectRelationDelete(
            @Query("projectUid") projectUid: String?,
            @Query("delProjectUid") delProjectUid: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<Any>>

    /**
     * 注册设置
     */
    @POST("/op/project/registrationSetting")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun registrationSetting(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    //统一获取留言表项目注册设置信息
    @GET("/op/project/registrationSetting/{uid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRegistrationSetting(@Path("uid") uid: String): Observable<BaseRceResponse<ArrayList<GktyEnrollInfoBean.EnrollInfoData>>>


    //统一获取业委会注册设置信息
    @GET("/op/user/getOpUserComplementInfo")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpUserComplementInfo(
            @Query("projectUid") projectUid: String?,
            @Query("roleUid") roleUid: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>>>

    /**
     * 项目关联
     */
    @POST("/op/project/co/add")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun projectRelation(@Body body: RequestBody): Observable<Response<BaseRceResponse<Any>>>


    /**
     * 设置接受申请权限
     */
    @POST("/op/project/switch")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postProjectSwitch(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 业委会模块
     */

    /**
     * 获取服务模块列表
     */
    @GET("/op/common/selfModules")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getSqServiceList(@Query("projectType") projectType: Int)
            : Observable<BaseRceResponse<List<GktyServiceModuleEntity>>>

    /**
     * 保存服务模块
     */
    @POST("/op/project/module")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postServiceList(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 添加用户
     */
    @POST("/op/user/sync")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userSync(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /**
     * 个体用户查询
     */
    @POST("/op/user/consumer")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun consumer(@Body body: RequestBody): Observable<BaseRceResponse<GktyConsumerResponse>>

    /**
     * 保存用户
     */
    @POST("/op/user/saveOpUserInfo")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun saveOpUserInfo(@Body body: RequestBody): Observable<BaseRceResponse<GktyConsumerResponse>>

    /**
     * 用户列表
     */
    @GET("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun user(
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("uid") uid: String?,
            @Query("projectUid") projectUid: String?,
            @Query("userType") userType: Int?,
            @Query("status") status: Int?
    ): Observable<BaseRceResponse<GktyUserManagerAuditBean>>

    @GET("/op/project/userExistProject")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userExistProject(
            @Query("uid") uid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GkRTCExistProject>>


    /**
     * 筛选历史记录
     */
    @GET("/cloudDiskFile/getPage")
    @Headers("BaseUrl: gkfwtc_file_helper")
    fun getFileList(
            @Query("fileType") fileType: String?,
            @Query("orderField") orderField: Int,
            @Query("orderRule") orderRule: Int,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int,
            @Query("searchStr") searchStr: String?,
            @Query("subType") subType: String?
    ): Observable<BaseRceResponse<GkywFilesBean>>

    /**
     * 删除文件
     */
    @POST("/cloudDiskFile/delete")
    @Headers("BaseUrl: gkfwtc_file_helper")
    fun deleteFileList(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 保存阅读进度
     */
    @FormUrlEncoded
    @POST("/works/addWorksRead")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    fun saveProgress(
            @Field("fileId") fileId: String,
            @Field("page") page: Int,
            @Field("process") process: String,
            @Field("annotationUrl") annotationUrl: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseGkfwtcResponse<Any>>


    /**
     * 找回角色
     */
    @GET("/op/user/reserveUser/roles")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRetainedRoleList(
            @Query("projectUid") projectUid: String
    ): Observable<BaseRceResponse<ArrayList<GktyRetainedRoleBean>>>

    /**
     * 提交找回信息
     */
    @POST("/op/user/reserveUser")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun addReserveUser(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /**
     * 同步过滤
     */
    @GET("/op/user/checkUserChange")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun checkUserChange(
            @Query("time") size: Long,
            @Query("projectUid") projectUid: String
    ): Observable<BaseRceResponse<Boolean>>

    /**
     * 检测 权限 跳转模块
     */

    @GET("/op/user/limit/list/{projectUid}/{moduleId}/{limitType}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getBlackWhiteList(
            @Path("projectUid") projectUid: String?,
            @Path("moduleId") moduleId: Int?,
            @Path("limitType") limitType: Int?
    ): Observable<BaseRceResponse<GetBlackWhiteListBean>>


    /**
     * Adds an entry to the limit list that getBlackWhiteList reads back by project, module and
     * limit type. The RequestBody is passed through untouched, so its JSON shape and media type
     * are whatever the caller built; nothing in this declaration checks them. The data part is
     * typed as Any, so only the outer BaseRceResponse wrapper is bound to a known class. To see
     * the stored entry, call getBlackWhiteList again, because this call returns nothing typed that
     * identifies it. The /op/user/limit prefix is shared with getBlackWhiteList and
     * deleteBlackWhite, so moving it means editing all three.
     */
    @POST("/op/user/limit/add")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun setBlackWhite(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    @DELETE("/op/user/limit/del/{id}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun deleteBlackWhite(@Path("id") id: String?): Observable<BaseRceResponse<Any>>


    //获取用户首页模块
    @GET("/op/module/subModule/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getTopSubModule(
            @Query("moduleId") moduleId: Int,
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyServiceModuleEntity>>>

    @GET("/op/user/auth")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userAuth(
            @Query("projectUid") projectUid: String?,
            @Query("uids") uids: String?,
            @Query("status") status: Int?,
            @Query("remarks") remarks: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<String>>

    /**
     * Issues DELETE /op/user, the same verb and path as opUserDel, but its parameters are nullable
     * and any null one is dropped from the query. For example, projectUid "p1", uids "u1" and
     * targetUsername null produce /op/user?projectUid=p1&uids=u1. opUserDel requires all three
     * values to be non-null, so the two methods differ only in what Kotlin lets a caller pass. A
     * change to this endpoint's query contract has to be made in both declarations. No request
     * body is sent, and the data part of the reply is a String.
     */
    @DELETE("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userDelete(
            @Query("projectUid") projectUid: String?,
            @Query("uids") uids: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<String>>

    /**
     * Fetches per-status user counts for a project into GktyUserManagerStatusBean. projectUid is
     * non-null and always sent. userType and targetUsername are omitted from the query when null,
     * so one method serves both filtered and unfiltered counts. This method shares its Kotlin name
     * with the one-argument overload that follows. The compiler picks between the two by argument
     * count and types, and Retrofit parses each as a separate method with its own path. They never
     * share state, but anyone searching for userStatus callers has to check which overload each
     * call site binds to.
     */
    @GET("/op/user/count/status")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userStatus(
            @Query("projectUid") projectUid: String,
            @Query("userType") userType: Int?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<GktyUserManagerStatusBean>>

    /**
     * Overload that calls /op/user/all/num and returns a bare Int as the data part, not a counts
     * object. userStatus(2) resolves here because this is the only variant that takes a single
     * Int. A call whose first argument is a String resolves to the three-parameter version
     * instead. projectType is a non-null Int written into the query with toString, so 2 becomes
     * projectType=2 and the key is always present. Changing this parameter to a nullable type
     * would let the key disappear from requests. It would also make overload resolution at
     * existing call sites less obvious.
     */
    @GET("/op/user/all/num")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun userStatus(
            @Query("projectType") projectType: Int

    ): Observable<BaseRceResponse<Int>>

    /**
     * Loads one user's detail for a project into GktyUserApiBean, the same result type
     * getManagerDetail uses. All three parameters are nullable, and Retrofit drops each null one
     * from the query. With uid null, the server receives only projectUid and targetUsername, and
     * whatever it returns in that case is decided server-side. Only the BaseUrl header is
     * attached; the extra Token header that some other methods here add is not. All three
     * parameters are String?, so swapping two at a call site still compiles. Named arguments keep
     * projectUid, uid and targetUsername from being sent under the wrong keys.
     */
    @GET("/op/user/detail")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getUserDetail(
            @Query("projectUid") projectUid: String?,
            @Query("uid") uid: String?,
            @Query("targetUsername") targetUsername: String?

    ): Observable<BaseRceResponse<GktyUserApiBean>>

    /**
     * 我的二维码 电子名片
     */
    @GET("/electronicCard/getList")
    @Headers("BaseUrl: gkfwtc_personal")
    fun electronicCardList(
            @Query("username") username: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseGkfwtcResponse<CardBean>>

    /**
     * 项目统一电子名片
     */
    @GET("/op/project/get/dzmp/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getGktyProjectBusinessCard(
            @Path("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyProjectBusinessCard>>

    /**
     * 统一设置电子名片
     */
    @PUT("/op/project/set/dzmp/{projectUid}/{dzmpUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun setProjectCard(
            @Path("projectUid") projectUid: String?,
            @Path("dzmpUid") dzmpUid: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<Any>>

    /**
     * 获取群的分享链接
     */
    @GET("/groups/{gid}/share")
    @Headers("BaseUrl: rce_main")
    fun getGroupShare(
            @Path("gid") id: String
    ): Observable<BaseRceResponse<GktyChatShareBean>>

    /**
     * 注册添加角色
     */
    @POST("/op/project/role/add")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun addRole(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 删除角色
     */
    @POST("/op/project/role/del")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun deleteRole(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /***
     * 获取群列表
     */
    @GET("/op/chatRoom")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRoomList(
            @Query("projectUid") projectUid: String,
            @Query("keyword") keyword: String
    ): Observable<BaseRceResponse<HashMap<String, ArrayList<GktyRoomListGroup>>>>

    /***
     * 获取其他群列表
     */
    @GET("/op/chatRoom/listOther")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRoomOtherList(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyRoomOtherListResult>>

    /***
     *设置群推荐
     */
    @PUT("/op/chatRoom")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun setRoomRecommend(
            @Query("projectUid") projectUid: String,
            @Query("groupUid") groupUid: String,
            @Query("pushState") pushState: Int
    ): Observable<BaseRceResponse<Any>>

    /***
     *业委会搜索
     */
    @GET("/op/user/org")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getInstitution(
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("keyword") keyword: String
    ): Observable<BaseRceResponse<GktyInstitutionSearchResult>>

    /**
     * 创建群聊
     */
    @POST("/op/chatRoom")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun createRoom(@Body body: RequestBody): Observable<BaseRceResponse<GktyCreateRoomBean>>

    /**
     * 获取角色列表
     */
    @GET("/op/project/department/roles")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRoleList(
            @Query("projectUid") projectUid: String,
            @Query("departmentUid") departmentUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyGetRoleListResult>>>

    /**
     * 顶级样式
     */
    @GET("/op/module")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getModuleDetail(
            @Query("id") moduleId: Int,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyModuleDetailResult>>

    /**
     * 获取部门个数
     */
    @GET("/op/project/department/users")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getDepartmentList(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<ArrayList<GktyManagerRoleResult>>>


    /***
     * 全部物业工单
     */
    @GET("/op/upkeep/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getPropertyRepairList(
            @Query("option") option: Int,
            @Query("projectUid") projectUid: String,
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyPropertyRepairListBean>>


    /**
     * 部门列表栏
     */
    @GET("/op/project/department")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getDepartmentTitle(
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyManagerRoleTitleResult>>>

    /**
     * Manager counterpart of getUserDetail. It returns the same GktyUserApiBean from a different
     * path and adds a departmentUid filter. Null values are omitted from the query as usual, so
     * passing departmentUid null sends the same keys as getUserDetail and only the path differs.
     * The argument order is projectUid, uid, departmentUid, targetUsername. All four are String?,
     * so a call that swaps two of them compiles cleanly but sends values under the wrong keys.
     * Named arguments at call sites prevent that. Only the BaseUrl header is set on this request.
     */
    @GET("/op/user/managerDetail")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getManagerDetail(
            @Query("projectUid") projectUid: String?,
            @Query("uid") uid: String?,
            @Query("departmentUid") departmentUid: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<GktyUserApiBean>>

    /***
     * 获取管理员
     */
    @GET("/op/user/getManager")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getManager(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<List<GktyChoiceUserDetailsData>>>


    /***
     * 获取全部业主 业委
     */
    @GET("/op/user/getOrdinaryUser")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOrdinaryUser(
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("projectUid") projectUid: String
    ): Observable<BaseRceResponse<GktyChoiceUserDetailsResult>>


    /***
     * 责任人详情
     */
    @GET("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getChoiceUserDetails(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyChoiceUserDetailsResult>>

    /***
     * 团购记录
     */
    @GET("/op/group/buy/request/getGroupBuyRecord")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getTgRecord(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<ArrayList<GktyTgRecordBean>>>

    /**
     * 一站式服务分享样式
     */
    @GET("/op/branch")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getBranch(
            @Query("projectUid") projectUid: String,
            @Query("parentUid") parentUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyAssemblyHallModuleEntity>>>

    /**
     * 获取地址列表
     */
    @GET("/op/branch/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getBranchList(
            @Query("projectUid") projectUid: String,
            @Query("parentUid") parentUid: String
    ): Observable<BaseRceResponse<ArrayList<GktySelectCommunityBean>>>

    /**
     * 获取小区列表
     */
    @GET("/op/branch/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getPlotList(
            @Query("projectUid") projectUid: String,
            @Query("parentUid") parentUid: String
    ): Observable<BaseRceResponse<ArrayList<GktyPlotListBean>>>

    /**
     * 更新小区信息
     */
    @POST("/op/branch/update")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getPlotListUpdate(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /***
     * 删除小区
     */
    @POST("/op/branch/del")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun setPlotDelete(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /***
     * 获取物业模块-详情
     */
    @GET("/op/upkeep/node")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getUkNodeDetail(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyUkDApiBean>>

    /***
     * 获取物业模块-详情-工单回复
     */
    @GET("/op/upkeep/comment")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getUkNodeReply(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyUkRepyApiAllBean>>


    /***
     * 获取物业模块-列表页面
     */
    @POST("/op/upkeep/details")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getUkNodeList(@Body body: RequestBody): Observable<BaseRceResponse<GktyUpkeepLApiBean>>

    /***
     * 获取物业模块-维护类别
     */
    @GET("/op/upkeep/upkeepType")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getUpkeepType(): Observable<BaseRceResponse<ArrayList<GktyUpkeepTypeBean>>>


    /**
     * 发布物业工单
     */
    @POST("/op/upkeep/publish")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUpkeepPublish(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 工单指派
     */
    @POST("/op/upkeep/pmcAssign")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUpkeepPmcAssign(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 工单驳回
     */
    @POST("/op/upkeep/pmcReject")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUpkeepPmcReject(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 工单申诉
     */
    @POST("/op/upkeep/appeal")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUpkeepAppeal(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 工单申诉回覆
     */
    @POST("/op/upkeep/communityDeal")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCommunityDeal(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 工单维修
     */
    @POST("/op/upkeep/maintain")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postMaintain(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业代维维修
     */
    @POST("/op/upkeep/pmcEnd")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUkPmcEnd(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业工单删除
     */
    @POST("/op/upkeep/delete")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUkDelete(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业取消工单
     */
    @POST("/op/upkeep/cancel")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postUkCancel(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /**
     * 物业模块，设置催单时间
     */
    @POST("/op/upkeep/cfg")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun updateRepairResponseTime(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业模块，获取催单时间
     */
    @GET("/op/upkeep/cfg")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRepairResponseTime(@Query("projectUid") projectUid: String?, @Query("targetUsername") moduleName: String?): Observable<BaseRceResponse<GktyRepairResponseTimeBean>>


    /**
     * 投诉模块，设置催单时间
     */
    @POST("/op/complaint/cfg")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun updateComplainResponseTime(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 投诉模块，获取催单时间
     */
    @GET("/op/complaint/cfg")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getComplainResponseTime(@Query("projectUid") projectUid: String?, @Query("targetUsername") moduleName: String?): Observable<BaseRceResponse<GktyRepairResponseTimeBean>>

    /***
     * 获取投诉模块-详情
     */
    @GET("/op/complaint/node")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getCtNodeDetail(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyCtDApiBean>>


    /***
     * 获取投诉模块-详情-投诉回复
     */
    @GET("/op/complaint/comment")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getCtNodeReply(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyCtRepyApiAllBean>>


    /***
     * 获取投诉模块-列表页面
     */
    @POST("/op/complaint/details")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getCtNodeList(@Body body: RequestBody): Observable<BaseRceResponse<GktyCtLApiBean>>


    /***
     * 获取投诉模块-投诉类别
     */
    @GET("/op/complaint/complaintType")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getComplaintType(): Observable<BaseRceResponse<ArrayList<GktyUpkeepTypeBean>>>


    /**
     * 发布投诉
     */
    @POST("/op/complaint/publish")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintPublish(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 投诉指派
     */
    @POST("/op/complaint/pmcAssign")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintPmcAssign(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 投诉驳回
     */
    @POST("/op/complaint/pmcReject")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintPmcReject(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 投诉申诉
     */
    @POST("/op/complaint/appeal")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintAppeal(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 投诉处理
     */
    @POST("/op/complaint/maintain")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintMaintain(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业代维维修
     */
    @POST("/op/complaint/pmcEnd")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCtPmcEnd(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业取消工单
     */
    @POST("/op/complaint/cancel")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCtUserCancel(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 社区取消投诉
     */
    @POST("/op/complaint/communityCancel")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCtCommunityCancel(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 社区结束投诉
     */
    @POST("/op/complaint/communityEnd")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCtCommunityEnd(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /**
     * 投诉工单删除
     */
    @POST("/op/complaint/delete")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postCtDelete(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 投诉回复
     */
    @POST("/op/complaint/comment")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun replyComplaintSmall(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 物业回复
     */
    @POST("/op/upkeep/comment")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun replySmall(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 社区回复
     */
    @POST("/op/complaint/communityDeal")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postComplaintCommunityDeal(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 获取重要通知
     */
    @GET("/op/important/notice")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getImportantNotice(@Query("communityUid") communityUid: String,@Query("targetUsername") targetUsername: String): Observable<BaseRceResponse<ArrayList<GktyImportantNoticeBean>>>

    /**
     * 设置重要通知
     */
    @POST("/op/important/notice")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun saveImportantNotice(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 阅读重要通知
     */
    @POST("/op/important/notice/read")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun readImportantNotice(@Body body: RequestBody): Observable<BaseRceResponse<Any>>


    /***
     * 获取投诉处理列表
     */
    @GET("/op/complaint/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getHandleComplainList(
            @Query("projectUid") projectUid: String,
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyHandleComplainListBean>>

    /**
     * 提交近距离
     */
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    @POST("/op/question/submit")
    fun postQuestionSubmit(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 获取近距离列表
     */
    @GET("/op/question")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeList(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyOpeListBean>>

    /**
     * 获取近距离审核列表
     */
    @GET("/op/question/audit")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getAuditList(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyOpeListBean>>

    /**
     * 获取标签字典列表
     */
    @GET("/op/comment/dictList/{parentId}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getLawyerList(
            @Path("parentId") parentId: Int
    ): Observable<BaseRceResponse<ArrayList<GktyLawyerTagResult>>>

    /**
     * 获取城市列表
     */
    @GET("/custom/cities")
    @Headers("BaseUrl: rce_main")
    fun getLawyerCity(
            @Query("pid") pid: Int?
    ): Observable<BaseRceResponse<AddressSelectBean>>


    /**
     * 删除近距离
     */
    @DELETE("/op/question/{id}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun deleteOpeQuestion(@Path("id") id: Int): Observable<BaseRceResponse<Any>>

    /**
     * 获取业委会近距离管理权限的人员列表
     */
    @GET("/op/collection/remindUsers/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeRemindUsers(@Path("projectUid") projectUid: String,
                          @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyOpeRemindUserBean>>>
    /**
     * 顶置
     */
    @PUT("/op/question/setTopQuestion/{questionUid}/{source}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun putOpeTop(
            @Path("questionUid") questionUid: String,
            @Path("source") source: Int
    ): Observable<BaseRceResponse<Int>>

    /**
     * 加入集锦
     */
    @PUT("/op/question/{uid}/classic/{state}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun putOpeClassic(
            @Path("uid") uid: String,
            @Path("state") state: Int,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Int>>

    /**
     * 点赞
     */
    @PUT("/op/question/{uid}/like")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun putOpeLike(
            @Path("uid") uid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Int>>

    /**
     * 添加收藏
     */
    @POST("/op/collection/addOrDelete")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun postOpeCollect(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 获取近距离详情
     */
    @GET("/op/question/{requestUid}")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun getOpeDetail(
            @Path("requestUid") requestUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyOpeDetailBean>>

    /**
     * 回复近距离详情
     */
    @POST("/op/comment/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeDetailAnswer(@Body body: RequestBody): Observable<BaseRceResponse<GktyOpeDetailAnswerListBean>>

    /**
     * 回复近距离详情
     */
    @POST("/op/comment/subCommentList")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeDetailComment(@Body body: RequestBody): Observable<BaseRceResponse<GktyOpeDetailCommentListBean>>

    /**
     * 近距离 提交回复
     */
    @POST("/op/comment/add")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun addReply(@Body body: RequestBody): Observable<BaseRceResponse<GktyAddReplyResult>>

    /**
     * 评论采纳/拒绝
     */
    @PUT("/op/comment/setOptimum/{requestUid}/{commentUid}/{flag}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun putSetOptimum(
            @Path("commentUid")
            commentUid: String,
            @Path("requestUid")
            requestUid: String,
            @Path("flag")
            flag: Int
    ): Observable<BaseRceResponse<String>>

    /**
     * 编辑近距离
     */
    @PUT("/op/question/update")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun putQuesUpdateSubmit(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 事务管理
     */
    @PUT("/op/question/audit")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun putAudit(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 赞赏推荐置顶
     */
    @POST("/op/mall/product/manage/top")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun goTop(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 项目置顶
     */
    @POST("/op/project/top")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun goProjectTop(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 赞赏推荐下架
     */
    @POST("/op/mall/product/manage/offSale")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun offSale(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 获取商圈列表
     */
    @GET("/op/mall/product/list/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getCateList(@Path("projectUid") projectUid: String,
                    @Query("categoryId") categoryId: String,
                    @Query("from") from: Int,
                    @Query("size") size: Int,
                    @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyCommodityResult>>

    /**
     * 到店核销
     */
    @GET("/op/merchant/product")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getShopProduct(@Query("merchantUid") merchantUid: String,
                       @Query("projectUid") projectUid: String,
                       @Query("searchType") searchType: Int,
                       @Query("from") from: Int,
                       @Query("size") size: Int
    ): Observable<BaseRceResponse<GktyShopDetailsResult>>

    /**
     * 赞赏推荐列表
     */
    @GET("/op/mall/product/list/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getProductList(@Path("projectUid") projectUid: String, @QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyCommodityResult>>

    /**
     * 赞赏推荐分类
     */
    @GET("/op/mall/product/category/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getCategoryList(@Path("projectUid") projectUid: String,
                        @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<List<GktyCategoryResult>>>

    /**
     *添加赞赏推荐
     */
    @POST("/op/mall/product/manage/add")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun setMallList(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     *商家名片，获取H5 accout Key
     */
    @POST("/api/front/login/gkfw")
    @Headers("BaseUrl: gkfwtc_mall")
    fun getH5Token(@Body body: RequestBody): Observable<BaseGkfwtcResponse<H5AccoutInfoBean>>

    /**
     *个人片，设置商家名片
     */
    @POST("/api/front/merchant/dzmp")
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    fun setMerchantCard(@Body body: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    /**
     * 获取热点附近
     */
    @GET("/op/merchant/list/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getSurroundList(
            @Path("projectUid") projectUid: String?,
            @Query("categoryId") categoryId: String?,
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("latitude") latitude: String?,
            @Query("longitude") longitude: String?,
            @Query("targetUsername") targetUsername: String?
    ): Observable<BaseRceResponse<GktySurroundResult>>

    /**
     * 获取热点附近分类表
     */
    @GET("/op/merchant/category/{projectUid}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getSurroundTitleList(
            @Path("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<List<GktySurroundTitleResult>>>

    /**
     * 查询可选项目关联列表
     */
    @GET("/op/project/pull/list/{projectUid}/{projectType}/{type}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeGktyProjectInfo(
            @Path("projectUid") projectUid: String,
            @Path("projectType") projectType: String,
            @Path("type") type: String,
            @Query("targetUsername") targetUsername: String): Observable<BaseRceResponse<ArrayList<GktyProjectInfoBean>>>

    /**
     * 获取业委会顶级模块样式
     */
    @GET("/op/project/module/community")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpeCommunityTopLevel(
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<GktyTopServiceLevelBean>>

    /**
     * 获取业委会代办事项统计
     */
    @GET("/op/question/instruct/count")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpBacklogCount(
            @Query("projectUid") projectUid: String,
            @Query("readState") readState: Int,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Int>>

    /**
     * 获取业委会重要通知
     */
    @GET("/op/important/notice")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpImportantNotice(
            @Query("communityUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<ArrayList<GktyImportantNoticeBean>>>

    /**
     * 获取物业工单代办统计
     */
    @GET("/op/upkeep/myUnreadCount")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getRepairBacklogCount(
            @Query("projectUid") projectUid: String,
            @Query("targetUsername") targetUsername: String
    ): Observable<BaseRceResponse<Int>>

    /**
     * 添加物业工单评价
     */
    @POST("/op/comment/evaluate/add")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun addEvaluate(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 获取工单评价列表
     */
    @GET("/op/comment/evaluate/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun evaluateList(
            @Query("from") from: Int,
            @Query("size") size: Int,
            @Query("projectUid") projectUid: String?,
            @Query("operationUid") operationUid: String?): Observable<BaseRceResponse<GktyEvaluationListBean>>

    /**
     * 检测用户操作群角色
     */
    @GET("/op/chatRoom/checkRole")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun checkRoomRole(
            @Query("projectUid") projectUid: String,
            @Query("moduleType") moduleId: Int?
    ): Observable<BaseRceResponse<ArrayList<String>>>

    /**
     * 检测用户操作群
     */
    @GET("/op/chatRoom/check")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun checkChatRoom(
            @Query("projectUid") projectUid: String?,
            @Query("moduleName") moduleName: String?,
            @Query("moduleType") moduleType: Int?
    ): Observable<BaseRceResponse<GktyChatRoomBean>>

    /**
     *赋能中心水管家 查询管家剩余可开启数量
     */
    @GET("/api/front/spread/brokerage")
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    fun getAgentorderCount(): Observable<BaseGkfwtcResponse<GetAgentorderCountBean>>

    /**
     *赋能中心水管家 查询管家上限等配置信息
     */
    @GET("/api/front/retail/store/user/closing/config")
    @Headers("BaseUrl: gkfwtc_mall", "Token: BASIC")
    fun getAgentConfig(): Observable<BaseGkfwtcResponse<GetAgentConfigBean>>

    /**
     *赋能中心商家供应链 查询商家列表
     */
    @GET("/op/merchant")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun getMerchantList(
            @Query("projectUid") projectUid: String?,
            @Query("from") from: Int?,
            @Query("size") size: Int?
    ): Observable<BaseRceResponse<GetMerchantListBean>>

    /**
     *赋能中心商家供应链 查询商品列表
     */
    @GET("/op/merchant/product")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun getMerchantProduct(
            @Query("projectUid") projectUid: String?,
            @Query("merchantUid") merchantUid: String?,
            @Query("searchType") searchType: Int?,
            @Query("from") from: Int?,
            @Query("size") size: Int?
    ): Observable<BaseRceResponse<GetMerchantProductBean>>

    /**
     *赋能中心商家供应链 添加商品
     */
    @POST("/op/merchant/product")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun addShop(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     *赋能中心商家供应链 移除商品
     */
    @DELETE("/op/merchant/product")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun setProductDelete(
            @Query("projectUid") projectUid: String?,
            @Query("merchantUid") merchantUid: String?,
            @Query("productIds") searchType: String?
    ): Observable<BaseRceResponse<Any>>

    /**
     *赋能中心商家供应链 设置商品推荐
     */
    @PUT("/op/merchant/product/top")
    @Headers("BaseUrl: gkfwtc_gkyf", "Token: AUTH2BASIC")
    fun setProductTop(
            @Query("projectUid") projectUid: String?,
            @Query("merchantUid") merchantUid: String?,
            @Query("productIds") searchType: String?,
            @Query("topStatus") topStatus: Int?
    ): Observable<BaseRceResponse<Any>>

    @GET("/op/app/special/list/{id}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getSpecialDes(@Path("id") projectType: Int): Observable<BaseRceResponse<ArrayList<GktySpecialDesBean>>>

    /**
     *设置管家 查询管家
     */
    @GET("/op/user")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getOpUser(@QueryMap map: HashMap<String, Any>): Observable<BaseRceResponse<GktyOpeContactList>>

    /**
     * Loads one app detail record by the id in the path, using the same scheme as getSpecialDes:
     * projectType 5 becomes GET /op/app/details/5. The segment comes from Int.toString, so a
     * negative value keeps its sign, and -1 gives /op/app/details/-1. The result is a single
     * GktyAppDetailBean, not a list, even though the neighbouring /op/app endpoint returns an
     * ArrayList. Only the BaseUrl header is attached. Like every method here, nothing is sent
     * until the returned Observable is subscribed, and each new subscription sends a separate
     * request.
     */
    @GET("/op/app/details/{id}")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getAppDetail(@Path("id") projectType: Int): Observable<BaseRceResponse<GktyAppDetailBean>>

    /**
     *查询便捷回复
     */
    @GET("/op/common/convenientReply")
    @Headers("BaseUrl: gkfwtc_gkyf")
    fun getConvenientReply(): Observable<BaseRceResponse<MutableList<GktyOpQuickReplyResult>>>

    /**
     * 上传图片
     */
    @Multipart
    @POST("files")
    @Headers("BaseUrl: gkfwtc_auth")
    fun uploadImage(
            @Part file: MultipartBody.Part,
            @Part("type") requestBody: RequestBody
    ): Observable<Response<PublicUpImgResponse>>

}
