/*
 * Retrofit endpoints for the service screen. They read the full and the personal module lists,
 * save the personal list, list and add project shortcuts, and fetch a lawyer card, friend-like
 * notices and a minimalism module list. Each method returns an Observable and tags the call with a
 * BaseUrl header value. Responses come in either the BaseGkfwtcResponse or the BaseRceResponse
 * envelope, chosen per endpoint, so a new method must name the envelope its back end returns.
 * saveMineApp sends all module ids in one query string.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.AppAllEntity;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcShortListResult;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryFriendLikeNoticesBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.SrlsCardBean;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 * @Describe 常用服务Api
 * </pre>
 */
public interface TableServiceGkfwtcApi {
    //获取广客范围通应用列表
    @GET("/module/getAllModuleList")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<BaseGkfwtcResponse<AppAllEntity>> getAllApps(@Query("isBand") int isBand, @Query("hasGYXX") int hasGYXX);

    //获取个人应用列表
    @GET("/module/getMyModuleList")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<BaseGkfwtcResponse<ArrayList<ServiceModuleEntity>>> getMineApp(@Query("isBand") int isBand, @Query("hasGYXX") int hasGYXX);

    //保存个人应用列表
    @POST("/module/updateMyModuleList")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<BaseGkfwtcResponse<Object>> saveMineApp(@Query("moduleIds") String moduleIds);

    /**
     * Lists shortcuts for the given targetUsername under the gkfwtc_gkyf header value, and parses
     * the result as BaseRceResponse rather than BaseGkfwtcResponse.
     */
    @GET("/op/project/shortcut/list")
    @Headers("BaseUrl: gkfwtc_gkyf")
    Observable<BaseRceResponse<ArrayList<GkfwtcShortListResult>>> getShortApp(@Query("targetUsername") String targetUsername);

    /**
     * Adds a shortcut from a raw request body, so the caller builds the payload and its content
     * type; the reply is a String in the BaseRceResponse envelope.
     */
    @POST("/op/project/shortcut")
    @Headers("BaseUrl: gkfwtc_gkyf")
    Observable<BaseRceResponse<String>> addProjectShortCut(@Body RequestBody requestBody);


    /**
     * 获取律师卡片数据
     */
    @GET("/lawyer/bannerInfo")
    @Headers("BaseUrl: gkfwtc_srls")
    Observable<BaseRceResponse<SrlsCardBean>> getLawyerBanner();

    /**
     * 查询朋友点赞消息
     */
    @GET("/circle/queryFriendLikeNotices")
    @Headers("BaseUrl: gkfwtc_personal_gkzp")
    Observable<BaseGkfwtcResponse<QueryFriendLikeNoticesBean>> queryFriendLikeNotices();

    /**
     * 极简模式 获取（巡）干警首页工作台
     */
    @GET("/module/getMinimalismModuleList")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<BaseGkfwtcResponse<AppAllEntity>> getMinimalismModuleList(@Query("appType") String appType);

}
