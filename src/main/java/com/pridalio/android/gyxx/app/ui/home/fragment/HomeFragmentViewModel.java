/*
 * Loads the home screen's data as two chained POST requests, banners first and then a page of
 * announcements, and collects both into one HomeEntity that it passes to the navigator. The
 * loading dialog goes up before the first request and stays up across both. It comes down only
 * when the second request succeeds or when either one fails. Any failure calls the navigator's
 * error callback and shows the exception message as a toast. A banner failure ends the chain, so
 * the notice request is never sent.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.BannerEntity;
import com.pridalio.android.gyxx.app.data.entity.HomeEntity;
import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

public class HomeFragmentViewModel extends BaseViewModel<HomeFragmentNavigator> {

    //首页Bannder 和 通知集合
    private HomeEntity homeEntity = new HomeEntity();

    public HomeFragmentViewModel(Application application) {
        super(application);
    }


    /**
     * 请求所有数据
     */
    public void requestAllData() {
        // Only the banner request starts here; the notice request is started from its success
        // callback, so the two always run in that order.
        requestBannerData();
    }


    private void requestBannerData() {
        // The banner success path does not clear this flag, so the dialog covers both requests.
        getShowLoadingDialog().setValue(true);
        // The subscription is added to the composite disposable from BaseViewModel, and
        // CallBackProxy over ApiResult lets the callback receive the banner list itself.
        getCompositeDisposable().add(EasyHttp.post("/bannerinfo/getbannerinfo")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<List<BannerEntity>>, List<BannerEntity>>(new SimpleCallBack<List<BannerEntity>>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().error();
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<BannerEntity> bannerList) {
                        DebugUtil.LogD("网络请求数据 = " + bannerList);
                        //请求成功就拿到Banner的数据
                        homeEntity.setBannerList(bannerList);
                        // The notice request starts only after the banners are stored, so
                        // homeEntity holds both parts when refreshUI runs; a repeated load
                        // overwrites the fields of this same instance.
                        requestNotifyData();
                    }
                }) {
                }));
    }

    private void requestNotifyData() {
        // Asks for the first page (index 0) of at most 3 announcements, with both values sent as
        // string parameters.
        getCompositeDisposable().add(EasyHttp.post("/announcement/getAnnouncementList")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(3))
                .params("pageIndex", String.valueOf(0))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<NotifyEntity>, NotifyEntity>(new SimpleCallBack<NotifyEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getNavigator().error();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage()
                        );
                        //请求失败就关闭加载框
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());

                    }

                    @Override
                    public void onSuccess(NotifyEntity notifyEntity) {
                        // Ends the loading state raised in requestBannerData before the filled
                        // HomeEntity goes to the navigator.
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("网络请求数据 = " + notifyEntity);
                        //设置通知数据
                        homeEntity.setNotify(notifyEntity);

                        //刷新首页UI
                        getNavigator().refreshUI(homeEntity);
                    }
                }) {
                }));
    }

}
