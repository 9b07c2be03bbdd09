package com.dorvarex.lib.config.gkfwtc.mvp.api;

import com.gk.lib.pay.pay.bean.UnionPayInfo;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportCorBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.VersionInfoNew;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <pre>
 *     @Describe  我的服务Api
 * </pre>
 */
public interface TableMineGkfwtcApi {

    /**
     * 获取 举报 记录区分举报类型
     */
    @GET("/tipoff/conf/app/caseList")
    @Headers("BaseUrl: gkfwtc_jbpc")
    Observable<BaseGkfwtcResponse<ArrayList<GkfwtcReportReasonBean>>> getReportCase(@Query("confType") String confType);

    /**
     * 获取 单位 信息
     */
    @GET("/tipoff/conf/app/confDetail/{id}")
    @Headers("BaseUrl: gkfwtc_jbpc")
    Observable<BaseGkfwtcResponse<GkfwtcReportCorBean>> getCorDetail(@Path("id") String id);

    /**
     * 举报添加接口
     */
    @POST("/tipoff/content/add")
    @Headers("BaseUrl: gkfwtc_jbpc")
    Observable<BaseGkfwtcResponse<Object>> postReportAdd(@Body RequestBody requestBody);

    /**
     * 修改用户信息
     */
    @PUT("/users/{id}")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<Void>> modifyUserIfo(@Body RequestBody body, @Path("id") String id);

    /**
     * 上传头像
     */
    @PUT("/users/me/avatar")
    @Multipart
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<Void>> modifyAvatar(@Part MultipartBody.Part avatar);

    /**
     * 上传法人头像
     */
    @PUT("users/institution/avatar")
    @Multipart
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<Void>> modifyInstitutionAvatar(@Part MultipartBody.Part image, @Query("targetUsername") String targetUsername);


    /**
     * 查询是否设置过密码
     */
    @GET("/users/me/password")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<Void>> checkPasswordSet();

    //图片上传
    @Multipart
    @POST("files")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<PublicUpImgResponse>> uploadImage(@Part MultipartBody.Part file, @Part("type") RequestBody type);

    /**
     * 银联充值 获取Body
     */
    @POST("/unionpay/create")
    @Headers("BaseUrl: gkfwtc_finance")
    Observable<BaseGkfwtcResponse<UnionPayInfo>> getUnionPayBody(@Body RequestBody body);

    /**
     * 版本更新
     */
    @GET("/ywgk-app/api/versions/typeId")
    @Headers("BaseUrl: gkfwtc_host")
    Observable<VersionInfoNew> versionsNew(@Query("typeId") int typeId);


    /**
     * 账号协同检查用户是否开启协同
     */
    @POST("/alipayuser/check-preconsult")
    @Headers("BaseUrl: gkfwtc_finance")
    Observable<Response<BaseGkfwtcResponse<String>>> checkPreConsult(@Query("code") String code);


    /**
     * 账号协同确认开启协同
     */
    @POST("/alipayuser/verify-preconsult")
    @Headers("BaseUrl: gkfwtc_finance")
    Observable<Response<BaseGkfwtcResponse<String>>> verifyPreConsult(@Body RequestBody body);




}
