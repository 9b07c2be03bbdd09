package com.dorvarex.lib.config.gkfwtc.mvp.api;

import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsInfoBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     @Describe  Splash 服务Api
 * </pre>
 */
public interface SplashGkfwtcApi {

    /**
     * 获取广告信息
     */
    @GET("/ad/getAds")
    @Headers({"BaseUrl: gkfwtc_auth", "Token: NO"})
    Observable<Response<GkfwtcAdsInfoBean>> getAdInfo(@Query("adservicesId") String adservicesId);

    /**
     * 获取广告信息 有对象区分的广告信息
     */
    @GET("/ad/getAd")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<GkfwtcAdsBean>> getHomeAdInfo(@Query("jailId") Long jailId, @Query("typeId") String typeId, @Query("adservicesId") String adservicesId);


    /**
     * 刷新Token
     */
    @POST("/oauth/token")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<OauthTokenBean>> refreshToken(@Query("refresh_token") String refreshToken, @Query("grant_type") String grant_type);

}
