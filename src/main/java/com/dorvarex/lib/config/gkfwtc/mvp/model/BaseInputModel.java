/*
 * Implements the input and login requests. Each method builds a Retrofit service from
 * BaseInputApi, or from SearchApi for the customer search, calls one endpoint, and passes the
 * Observable and the caller's observer to RetrofitServiceManager.toSubscribe. Nothing is returned
 * and no state is kept, so the methods can be called in any order, and results reach the caller
 * only through the observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver;
import com.dorvarex.lib.config.gkfwtc.mvp.api.BaseInputApi;
import com.dorvarex.lib.config.gkfwtc.mvp.api.SearchApi;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcUserSearchBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.OneLoginBean;
import com.dorvarex.lib.config.gkfwtc.mvp.contract.BaseInputContract;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Response;

public class BaseInputModel implements BaseInputContract.IBaseInputModel {


    @Override public void getSmsVerificationCodesVerification(String phone, String code,
        OnGkfwtcWithResponseObserver<ErrorResponseBean> onGkfwtcWithResponseObserver) {
        Observable<Response<ErrorResponseBean>> observable =
            RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getSmsVerificationCodesVerification(phone.trim()
                , code);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getSmsVerificationCodes(String phone, String result, OnGkfwtcWithResponseObserver<ErrorResponseBean> onGkfwtcWithResponseObserver) {
        Observable<Response<ErrorResponseBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getSmsVerificationCodes(phone.trim()
                        , result);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getUsersOfMobile(String phoneNumber, String verificationCode, OnGkfwtcWithResponseObserver<String> onGkfwtcWithResponseObserver) {
        Observable<Response<ErrorResponseBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getUsersOfMobile(phoneNumber.trim(), verificationCode, "customer");
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getUsersMePasswordByVerificationCode(String phoneNumber, String verificationCode, String newPassword, OnGkfwtcWithResponseObserver<ErrorResponseBean> onGkfwtcWithResponseObserver) {
        // The new password goes through GkLoginUtils.getPwRsaResult first, and only that result is
        // sent; the phone number here is sent untrimmed.
        String pwRsaResult = GkLoginUtils.getPwRsaResult(newPassword);
        Observable<Response<ErrorResponseBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getUsersMePasswordByVerificationCode(phoneNumber, verificationCode, pwRsaResult);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }


    @Override
    public void loginWithPhoneCode(String phone, String code, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver) {
        // All three login methods call getOauthToken with "password" as the third argument and
        // differ in the fourth: "sms_verification_code" here, "account_password" and "one_login"
        // below. Here only the phone is URL-encoded, so "+86 1" becomes "%2B86+1", and the code is
        // sent as typed.
        Observable<Response<OauthTokenBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getOauthToken(URLEncoder.encode(phone), code, "password", "sms_verification_code");
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void loginWithPassword(String account, String pwd, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver) {
        // The password is passed through getPwRsaResult, and that result is then URL-encoded along
        // with the account, so characters such as + and = are escaped: "a+b=" becomes "a%2Bb%3D".
        String pwRsaResult = GkLoginUtils.getPwRsaResult(pwd);
        Observable<Response<OauthTokenBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getOauthToken(URLEncoder.encode(account), URLEncoder.encode(pwRsaResult), "password", "account_password");
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void loginWithOneLogin(String account, String pwd, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver) {
        // Both account and pwd are URL-encoded, but unlike loginWithPassword, pwd does not go
        // through getPwRsaResult; the fourth argument is "one_login".
        Observable<Response<OauthTokenBean>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getOauthToken(URLEncoder.encode(account), URLEncoder.encode(pwd), "password", "one_login");
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getUsersAll(OnSuccessAndFaultObserver<ArrayList<GkfwtcUserBean>> onGkfwtcWithResponseObserver) {
        // The only method here whose observable emits a BaseGkfwtcResponse body rather than a
        // retrofit Response; it pairs with an OnSuccessAndFaultObserver.
        Observable<BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getUsersAll();
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getUsersCustomerSearch(String key, int page, int size, String sort, OnGkfwtcWithResponseObserver<GkfwtcUserSearchBean> onGkfwtcWithResponseObserver) {
        // Uses SearchApi instead of BaseInputApi; key, page, size and sort are passed unchanged,
        // with no trimming or encoding.
        Observable<Response<GkfwtcUserSearchBean>> observable =
                RetrofitServiceManager.getInstance().creat(SearchApi.class).getUsersCustomerSearch(key, page,size,sort);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void checkPhone(String processId, String token, String authcode, OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<OneLoginBean>> onGkfwtcWithResponseObserver) {
        // The three arguments are passed unchanged; the Response wraps a BaseGkfwtcResponse, so
        // the observer gets the envelope with the OneLoginBean inside.
        Observable<Response<BaseGkfwtcResponse<OneLoginBean>>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).checkPhone(processId, token, authcode);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }
}
