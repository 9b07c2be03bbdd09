/*
 * The view is told when the tab changes, and the model fetches a LoginResponse for an access token
 * through a raw-response observer that wraps BaseGkfwtcResponse.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import cn.rongcloud.rce.kit.bean.LoginResponse;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

public class MainGkRceContract {

    public interface IMainGkRceView extends IMvpView {
        void onTabChange();
    }

    public interface IMainGkRceModel {
        void getLoginResponse(String accessToken, OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<LoginResponse>> onGkfwtcWithResponseObserver);
    }
}
