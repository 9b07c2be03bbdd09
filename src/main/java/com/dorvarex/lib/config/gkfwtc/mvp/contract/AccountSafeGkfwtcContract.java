/*
 * Pairs a view that gets the password-set check result as an int with a model that makes that
 * request through a raw-response observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import retrofit2.Response;

public class AccountSafeGkfwtcContract {

    public interface IAccountSafeView extends IMvpView {
        //检查是否设置密码
        void checkPasswordSet(int result);
    }

    public interface IAccountSafeModel {
        void checkPasswordSet(OnGkfwtcWithRawResponseObserver<Response<Void>> onGkfwtcWithResponseObserver);
    }

}
