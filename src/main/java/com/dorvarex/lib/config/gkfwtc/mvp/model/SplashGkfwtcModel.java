/*
 * Implements the splash requests: ad info and the token refresh go through SplashGkfwtcApi, while
 * the all-users list uses BaseInputApi in the same way as BaseInputModel.getUsersAll. Each method
 * builds its service, makes one call and passes the Observable with the caller's observer to
 * RetrofitServiceManager.toSubscribe; nothing is returned, so results reach the caller only
 * through that observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver;
import com.dorvarex.lib.config.gkfwtc.mvp.api.BaseInputApi;
import com.dorvarex.lib.config.gkfwtc.mvp.api.SplashGkfwtcApi;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsInfoBean;
import com.dorvarex.lib.config.gkfwtc.mvp.contract.SplashGkfwtcContract;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;

public class SplashGkfwtcModel implements SplashGkfwtcContract.ISplashModel {

    @Override
    public void getAdInfo(String adservicesId, OnGkfwtcWithResponseObserver<GkfwtcAdsInfoBean> onGkfwtcWithResponseObserver) {
        // adservicesId is passed as given, and the observer is typed to receive a
        // GkfwtcAdsInfoBean.
        Observable<Response<GkfwtcAdsInfoBean>> observable =
                RetrofitServiceManager.getInstance().creat(SplashGkfwtcApi.class).getAdInfo(adservicesId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void refreshToken(String refresh_token, String grant_type, OnGkfwtcWithResponseObserver<OauthTokenBean> onGkfwtcWithResponseObserver) {
        // refresh_token and grant_type are both passed as given, so the caller must supply the
        // grant type string itself.
        Observable<Response<OauthTokenBean>> observable =
                RetrofitServiceManager.getInstance().creat(SplashGkfwtcApi.class).refreshToken(refresh_token, grant_type);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

    @Override
    public void getUsersAll(OnSuccessAndFaultObserver<ArrayList<GkfwtcUserBean>> onGkfwtcWithResponseObserver) {
        // Same endpoint and observer type as BaseInputModel.getUsersAll; it emits a
        // BaseGkfwtcResponse body rather than a retrofit Response.
        Observable<BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>> observable =
                RetrofitServiceManager.getInstance().creat(BaseInputApi.class).getUsersAll();
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }
}
