/*
 * Backs the self-test entry screen. The two button handlers forward straight to the navigator, and
 * initHttpData fetches the latest self-exam score and hands it to the navigator to render. The
 * navigator must be set before any of these methods run, because each one dereferences it. The
 * loading flag is raised before the request and lowered on both outcomes, and on failure the error
 * message goes to the toast stream.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.LastExamResult;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class SelfTestViewModel extends BaseViewModel<SelfTestNavigator> {


    public SelfTestViewModel(Application application) {
        super(application);
    }

    public void startTest() {
        getNavigator().openStartTestActivity();
    }

    public void lookHistory() {
        getNavigator().openLookHistoryActivity();
    }

    public void initHttpData() {
        getShowLoadingDialog().setValue(true);
        // The request is added to the composite disposable so it is tracked with the view model's
        // other subscriptions. The token header is read from the current auth model each time this
        // is called. The trailing empty braces make an anonymous subclass of CallBackProxy, which
        // keeps its generic type arguments available at runtime for parsing the response.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getLastSelfExamScore")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<LastExamResult>, LastExamResult>(new SimpleCallBack<LastExamResult>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LastExamResult datas) {
                        DebugUtil.LogD("登陆成功：Token值 = " + datas);
                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(datas);
                    }
                }) {
                }));
    }

}
