/*
 * Requests pages of self-exam records from the server and reports each page or failure to the list
 * screen through its navigator.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.TestRecordEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * 测试记录
 */
public class TestRecordViewModel extends BaseViewModel<TestRecordActivityNavigator> {

    public TestRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Sends pageSize, pageIndex and examtype 1 as string parameters with the access token in the
     * token header; the request's disposable is kept in the view model's composite, and the
     * loading dialog stays shown until either callback runs.
     */
    public void requestData(int pageIndex, int pageSize) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getSelfExamList")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .params("examtype", String.valueOf(1))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<TestRecordEntity>, TestRecordEntity>(new SimpleCallBack<TestRecordEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        // The navigator hears of the error first, so the list can roll back its
                        // page index and stop its indicator.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // Error code 10010 shows a fixed empty-content message instead of the
                        // server's message; any other code shows the server's message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(TestRecordEntity testRecordEntity) {
                        DebugUtil.LogD("登陆成功：Token值 = " + testRecordEntity);
                        getShowLoadingDialog().setValue(false);
                        // The CallBackProxy unwraps the ApiResult wrapper, so the navigator
                        // receives the TestRecordEntity for this page.
                        getNavigator().initViewData(testRecordEntity);
                    }
                }) {
                }));
    }
}
