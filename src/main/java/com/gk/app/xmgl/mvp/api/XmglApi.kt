/*
 * Declares the Retrofit endpoints for the project-management backend, covering projects, members,
 * stages, tasks and subtasks, milestones, progress steps and attachments. Each method returns an
 * RxJava Observable that emits one BaseRceResponse wrapping a typed payload, so nothing is sent
 * until a caller subscribes. Every method carries the same static "BaseUrl:gkfwtc_xmgl" header,
 * which Retrofit adds to the request like any other header. Create and update calls take a
 * prebuilt RequestBody, so the caller decides the JSON shape. All paths start with "/", so
 * Retrofit resolves them against the host root of the base URL and drops any path segment that URL
 * has.
 */
package com.gk.app.xmgl.mvp.api

import com.gk.app.xmgl.bean.XmglAnnexResult
import com.gk.app.xmgl.bean.XmglMSListAllBean
import com.gk.app.xmgl.bean.XmglMilestoneResult
import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglProgressResult
import com.gk.app.xmgl.bean.XmglProjectAttachmentBean
import com.gk.app.xmgl.bean.XmglProjectListBean
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.gk.app.xmgl.bean.XmglSonTaskResult
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.gk.app.xmgl.bean.XmglTaskListAllBean
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface XmglApi {
    /**
     * 创建任务
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/task")
    fun createTask(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 项目列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/ps/project/list")
    fun getProjectList(
        @Query("from") from: Int,
        @Query("size") page: Int,
        @Query("type") type: Int,
        @Query("keyword") keyword: String?
    ): Observable<BaseRceResponse<XmglProjectListBean>>

    /**
     * 更新项目信息
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @PUT("/ps/project/update")
    fun updateProjectInfo(
        @Body body: RequestBody
    ): Observable<BaseRceResponse<Any>>

    /**
     * 删除项目
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/ps/project/del/{uid}/{type}")
    fun deleteProject(
        @Path("uid") uid: String?,
        @Path("type") type: Int
    ): Observable<BaseRceResponse<Any>>

    /**
     * 激活项目
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/ps/project/active/{uid}/{type}")
    fun activeProject(
        @Path("uid") uid: String?,
        @Path("type") type: Int
    ): Observable<BaseRceResponse<Any>>

    /**
     * 创建项目
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/ps/project/create")
    fun createProject(
        @Body body: RequestBody
    ): Observable<BaseRceResponse<String>>

    /**
     * 获取项目简略信息
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/ps/project/overview/{uid}")
    fun getProSimple(
        @Path("uid") uid: String?,
    ): Observable<BaseRceResponse<XmglProSimpleBean>>

    /**
     * 获取项目详情
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/ps/project/detail/{uid}")
    fun getProjectDetail(
        @Path("uid") uid: String?,
    ): Observable<BaseRceResponse<XmglProSimpleBean>>

    /**
     * 添加成员
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/user")
    fun addUser(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 删除成员
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @HTTP(method = "DELETE", path = "/user", hasBody = true)
    fun deleteUser(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 设置成员类型
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/user/userType")
    fun setUserType(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 成员列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/user")
    fun getMemberList(
        @Query("projectUid") projectUid: String?,
        @Query("keyword") keyword: String?,
        @Query("from") from: Int?,
        @Query("size") size: Int?,
        @Query("hideUserType") hideUserType: Int?
    ): Observable<BaseRceResponse<GetMemberListBean>>

    /**
     * 父任务列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/parent/list")
    fun getTaskParentList(
        @QueryMap map: HashMap<String, Any>
    ): Observable<BaseRceResponse<ArrayList<XmglTaskParentBean>>>

    /**
     * 存档任务列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/noActive/list")
    fun getArchiveList(
        @Query("projectUid") projectUid: String?,
        @Query("title") title: String?
    ): Observable<BaseRceResponse<ArrayList<GetArchiveListBean>>>

    /**
     * 删除阶段
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/stage/{uid}")
    fun deleteStage(@Path("uid") uid: String?): Observable<BaseRceResponse<Any>>

    /**
     * 激活存档任务
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @PUT("/task/active")
    fun taskActive(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 修改阶段
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/stage/update")
    fun updateStage(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 阶段列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/stage")
    fun getStageList(@Query("projectUid") projectUid: String?,
                     @Query("type") type: Int?,
                     @Query("keyword") keyword: String?
    ): Observable<BaseRceResponse<GetStageListBean>>

    /**
     * 添加阶段
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/stage")
    fun addStage(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 任务详情
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task")
    fun getTaskDetail(@Query("uid")  taskUid: String?): Observable<BaseRceResponse<XmglTaskDetailResult>>

    /**
     * 删除任务
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/task/{uid}")
    fun deleteTask(@Path("uid") uid: String?): Observable<BaseRceResponse<Any>>

    /**
     * 添加里程碑
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/milestone/add")
    fun addMilestone(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 子任务列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/subtask/list")
    fun getSonTaskList(@Query("uid") taskUid: String?): Observable<BaseRceResponse<XmglSonTaskResult>>

    /**
     * 删除里程碑
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/milestone/delete")
    fun deleteMilestone(@Query("uid") uid: String?) : Observable<BaseRceResponse<Any>>

    /**
     * 获取里程碑详细
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/milestone/detail")
    fun getMilestone(@Query("uid") uid: String?): Observable<BaseRceResponse<XmglMilestoneResult>>

    /**
     * 里程碑列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/milestone/list")
    fun getMilestoneList(@Query("projectUid") projectUid: String?): Observable<BaseRceResponse<XmglMSListAllBean>>

    /**
     * 修改里程碑
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/milestone/update")
    fun updateMilestone(@Body body: RequestBody) : Observable<BaseRceResponse<Any>>

    /**
     * 风险类型
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/taskStep/riskType")
    fun getRiskType() : Observable<BaseRceResponse<ArrayList<XmglRiskTypeResult>>>

    /**
     * 修改任务
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @PUT("/task")
    fun updateTask(@Body body: RequestBody): Observable<BaseRceResponse<String>>

    /**
     * 进度列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/taskStep/page")
    fun getTaskProgressList(
        @Query("from") from: Int,
        @Query("size") size: Int,
        @Query("taskUid") taskUid: String?
    ): Observable<BaseRceResponse<XmglProgressResult>>

    /**
     * 添加进度
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/task/taskStep/add")
    fun setReportProgress(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 更新进度
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/task/taskStep/update")
    fun updateReportProgress(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 批量创建附件
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @POST("/file/batch")
    fun addAnnexFile(@Body body: RequestBody): Observable<BaseRceResponse<Any>>

    /**
     * 删除附件
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/file/{uid}")
    fun deleteFile(@Path("uid") uid: String?): Observable<BaseRceResponse<Any>>


    /**
     * 进度列表详情
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/taskStep/detail")
    fun getProgressDetail(
        @Query("uid") uid: String?
    ): Observable<BaseRceResponse<XmglProgressListData>>

    /**
     * 删除进度
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @DELETE("/task/taskStep/delete")
    fun deleteProgress(
        @Query("uid") uid: String?
    ): Observable<BaseRceResponse<Any>>

    /**
     * 获取附件列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/file")
    fun getAnnexFileList(
        @Query("projectUid") projectUid:String?,
        @Query("taskUid") taskUid:String?,
        @Query("keyword") keyword:String?
    ): Observable<BaseRceResponse<XmglAnnexResult>>

    /**
     * 获取任务列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/task/list")
    fun getTaskList(
        @QueryMap map: HashMap<String, Any>
    ): Observable<BaseRceResponse<XmglTaskListAllBean>>

    /**
     * 获取项目附件列表
     */
    @Headers("BaseUrl:gkfwtc_xmgl")
    @GET("/file")
    fun getProjectFileList(
        @Query("projectUid") projectUid:String?,
        @Query("taskUid") taskUid:String?,
        @Query("keyword") keyword:String?,
        @Query("from") from:Int,
        @Query("size") page:Int
    ):Observable<BaseRceResponse<XmglProjectAttachmentBean>>

}
