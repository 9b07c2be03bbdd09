/*
 * Retrofit interface for the account endpoints called by UserModel; each method carries the
 * BaseUrl: rce_main header.
 */
package cn.rongcloud.sealmeeting.net.service;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.bean.repo.LoginRepo;
import cn.rongcloud.sealmeeting.bean.repo.RefreshIMTokenRepo;
import cn.rongcloud.sealmeeting.bean.repo.UploadImgTokenRepo;
import cn.rongcloud.sealmeeting.bean.req.LoginReq;
import cn.rongcloud.sealmeeting.bean.req.SendCodeReq;
import cn.rongcloud.sealmeeting.bean.req.UserModifyReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface UserService {
    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the base URL's
     * path, unlike the absolute paths in MeetingService.
     */
    @POST("user/sendCode")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> sendCode(@Body SendCodeReq req);

    @POST("user/login")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<LoginRepo>> login(@Body LoginReq req);

    @PUT("user/modify")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> modify(@Body UserModifyReq req);

    /**
     * refreshToken is a POST with no body parameter and uploadImgToken is a GET; neither takes any
     * arguments.
     */
    @POST("user/refreshToken")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<RefreshIMTokenRepo>> refreshToken();

    @GET("user/getImageToken")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<UploadImgTokenRepo>> uploadImgToken();
}
