package com.dorvarex.lib.config.gkfwtc.mvp.api;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.OneLoginBean;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * <pre>
 * @Describe 基础相关服务Api（认证-登录注册）
 * </pre>
 */
public interface BaseInputApi {
    /**
     * 获取授权码
     */
    @POST("/oauth/token")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<OauthTokenBean>> getOauthToken(@Field("username") String username,
                                                       @Field("password") String password,
                                                       @Field("grant_type") String grantType,
                                                       @Field("mode") String mode);

    /**
     * 发送验证码
     */
    @POST("/sms/verification-codes")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<ErrorResponseBean>> getSmsVerificationCodes(@Field("phoneNumber") String phoneNumber,
                                                                     @Field("code") String code);

    /**
     * 校验手机验证码
     */
    @POST("/sms/verification-codes/verification")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<ErrorResponseBean>> getSmsVerificationCodesVerification(@Field("phoneNumber") String phoneNumber,
                                                                                @Field("code") String code);

    /**
     * 根据手机号判断是否本机号
     */
    @POST("/users/of-mobile")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<ErrorResponseBean>> getUsersOfMobile(@Field("phoneNumber") String phoneNumber,
                                                             @Field("verificationCode") String verificationCode,
                                                             @Field("group") String group);

    /**
     * 获取所有用户信息
     */
    @GET("/users/all")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>> getUsersAll();

    /**
     * 获取用户个人信息
     */
    @GET("/users/me")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<GkfwtcUserBean>> getUsersMe();

    /**
     * 根据短信验证证码修改密码
     */
    @PUT("/users/me/password/by-verification-code")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<ErrorResponseBean>> getUsersMePasswordByVerificationCode(@Field("phoneNumber") String phoneNumber,
                                                                                 @Field("verificationCode") String verificationCode,
                                                                                 @Field("newPassword") String newPassword);

    /**
     * 校验登陆
     */
    @POST("/oneLogin/checkPhone")
    @Headers("BaseUrl: gkfwtc_auth")
    @FormUrlEncoded
    Observable<Response<BaseGkfwtcResponse<OneLoginBean>>> checkPhone(@Field("processId") String phoneNumber,
                                                                      @Field("token") String verificationCode,
                                                                      @Field("authcode") String authcode);
}
