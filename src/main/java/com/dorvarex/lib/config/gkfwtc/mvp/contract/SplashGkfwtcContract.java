/*
 * Splash contract: the model loads ad info, refreshes the OAuth token and fetches all users, and
 * the view is told when init ends, when ad info arrives or when a request fails.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsInfoBean;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;

import java.util.ArrayList;

public class SplashGkfwtcContract {

    public interface ISplashView extends IMvpView {
        void initOver();
        void adsInfoSuccess(GkfwtcAdsInfoBean gkfwtcAdsInfoBean);
        /**
         * what identifies the failed request, so one callback can serve several model calls.
         */
        void httpFail(int what);
    }

    public interface ISplashModel {
        void getAdInfo(String adservicesId, OnGkfwtcWithResponseObserver<GkfwtcAdsInfoBean> onGkfwtcWithResponseObserver);

        void refreshToken(String refresh_token, String grant_type, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver);

        void getUsersAll(OnSuccessAndFaultObserver<ArrayList<GkfwtcUserBean>> onGkfwtcWithResponseObserver);
    }

}
