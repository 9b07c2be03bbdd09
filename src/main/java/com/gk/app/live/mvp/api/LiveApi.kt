/*
 * Declares the Retrofit endpoints for live streaming: listing, searching, creating, updating and
 * reading lives, changing their status, starting streams and recordings, room likes, follows,
 * entering, leaving and suspending rooms, file lists and image upload. Each method returns an
 * RxJava Observable, so no request is sent until something subscribes to it. Every method carries
 * a BaseUrl header. Its value is gkfwtc_gkzb everywhere except uploadImage, which uses
 * gkfwtc_auth, and the value travels with the request as a plain header.
 */
package com.gk.app.live.mvp.api

import com.gk.app.live.mvp.bean.FileListBean
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.LiveData
import com.gk.app.live.mvp.bean.LiveDetailData
import com.gk.app.live.mvp.bean.LiveSearchData
import com.gk.app.live.mvp.bean.LiveSuccessBen
import com.gk.app.live.mvp.bean.LiveZbEnterBean
import com.gk.app.live.mvp.bean.PublicUpImgResponse
import com.gk.app.live.mvp.bean.SelectVideosData
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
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
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Most calls wrap their data in BaseGkfwtcResponse. postFileList instead parses straight into
 * FileListBean, and uploadImage yields a retrofit Response, so its caller also sees the HTTP
 * status and headers. addAttentionInfo and addOrCancelFans post to the same addOrCancelFans path
 * and differ only in whether the body is parsed as String or Any. Paths that begin with a slash
 * resolve from the host root and drop any path in the base URL, while uploadImage's relative
 * "files" is appended to the base URL's path. When a nullable id or roomid is null, Retrofit
 * leaves that query parameter out, so detail(null) requests /gkzbLive/detail with no id.
 * getSearchLiveList turns each map entry into a query parameter built from the value's string
 * form.
 */
interface LiveApi {

    // 直播视频回放列表选择/更新视频
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbVideo/selectVideos")
    fun selectVideos(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<SelectVideosData>>

    // 直播列表
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbLive/appLives")
    fun getLiveList(@Query("type") type: Int): Observable<BaseGkfwtcResponse<LiveData>>

    // 搜索直播
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbLive/search")
    fun getSearchLiveList(@QueryMap args: HashMap<String, Any>): Observable<BaseGkfwtcResponse<LiveSearchData>>

    // 创建直播
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/create")
    fun create(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<LiveCreateData>>

    // 更新直播
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/update")
    fun update(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<LiveCreateData>>

    // 更新直播公告
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/updateNotice")
    fun liveUpdateNoticeInfo(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    // 资料文件列表
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbDatum/fileList")
    fun postFileList(@Body requestBody: RequestBody): Observable<FileListBean>

    // 更新直播状态
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/updateStatus")
    fun updateStatus(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<LiveSuccessBen>>

    // 直播房间点赞
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbRoom/like")
    fun postZbRoomLike(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    // 开始直播
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/start")
    fun start(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    // 开始录制
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/startRecord")
    fun startRecord(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>

    // 添加关注
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbRoom/addOrCancelFans")
    fun addAttentionInfo(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<String>>

    // 添加或取消关注
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbRoom/addOrCancelFans")
    fun addOrCancelFans(@Body requestBody: RequestBody): Observable<BaseGkfwtcResponse<Any>>


    // 直播详情
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbLive/detail")
    fun detail(@Query("id") id: String?): Observable<BaseGkfwtcResponse<LiveDetailData>>

    // 以表单形式上传图片
    @Headers("BaseUrl: gkfwtc_auth")
    @Multipart
    @POST("files")
    fun uploadImage(@Part img: MultipartBody.Part?, @Part("type") requestBody: RequestBody?): Observable<Response<PublicUpImgResponse>>

    // 直播结束
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/stop")
    fun postZbStop(@Body requestBody: RequestBody?): Observable<BaseGkfwtcResponse<Any>>

    // 进入直播间
    @Headers("BaseUrl: gkfwtc_gkzb")
    @POST("/gkzbLive/enterLive")
    fun postZbEnterLive(@Body requestBody: RequestBody?): Observable<BaseGkfwtcResponse<LiveZbEnterBean>>

    // 退出直播间
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbLive/exitLive")
    fun getZbExitLive(@Query("id") id: String?): Observable<BaseGkfwtcResponse<Any>>

    // 直播间暂停观看
    @Headers("BaseUrl: gkfwtc_gkzb")
    @GET("/gkzbRoom/suspend")
    fun getZbSuspend(@Query("roomid") roomid: String?): Observable<BaseGkfwtcResponse<Any>>
}
