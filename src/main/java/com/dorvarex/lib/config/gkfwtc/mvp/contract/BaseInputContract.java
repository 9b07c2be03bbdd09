/*
 * Declares the view callbacks and model requests for the phone, verification code, password and
 * login screens; a presenter calls a model method with an observer and reports back to the view
 * through the request-code callbacks.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcUserSearchBean;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.OneLoginBean;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import java.util.ArrayList;

/**
 * 输入类接口 手机号 验证码 密码等
 */
public class BaseInputContract {
    public interface IBaseInputView extends IMvpView {
        /**
         * One success callback serves every request: requestCode tells the view which call
         * finished, and data is untyped, so the view must cast it to the type that request
         * returns.
         */
        void httpSuccess(int requestCode,Object data);
        void httpFail(int requestCode);
    }

    /**
     * Each request is asynchronous and returns nothing; its result arrives only through the
     * observer passed as the last argument.
     */
    public interface IBaseInputModel {
        void getSmsVerificationCodesVerification(String phone, String code, OnGkfwtcWithResponseObserver<ErrorResponseBean> observer);

        void getSmsVerificationCodes(String phone, String result, OnGkfwtcWithResponseObserver<ErrorResponseBean> errorResponseBeanOnGkfwtcWithResponseObserver);

        void getUsersOfMobile(String phoneNumber, String verificationCode, OnGkfwtcWithResponseObserver<String> stringOnGkfwtcWithResponseObserver);

        void getUsersMePasswordByVerificationCode(String phoneNumber, String verificationCode, String newPassword, OnGkfwtcWithResponseObserver<ErrorResponseBean> errorResponseBeanOnGkfwtcWithResponseObserver);

        void loginWithPhoneCode(String phone, String code, OnGkfwtcWithResponseObserver<OauthTokenBean> OnGkfwtcWithResponseObserver);

        void loginWithPassword(String account, String pwd, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver);

        void loginWithOneLogin(String account, String pwd, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver);

        /**
         * The only request here that takes an OnSuccessAndFaultObserver rather than an
         * OnGkfwtcWithResponseObserver.
         */
        void getUsersAll(OnSuccessAndFaultObserver<ArrayList<GkfwtcUserBean>> onGkfwtcWithResponseObserver);

        void getUsersCustomerSearch(String key, int page, int size, String sort, OnGkfwtcWithResponseObserver<GkfwtcUserSearchBean> onGkfwtcWithResponseObserver);

        /**
         * The observer's type wraps BaseGkfwtcResponse, so the callback gets the whole envelope,
         * not just the OneLoginBean.
         */
        void checkPhone(String processId, String token, String authcode, OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<OneLoginBean>> onGkfwtcWithResponseObserver);
    }
}
