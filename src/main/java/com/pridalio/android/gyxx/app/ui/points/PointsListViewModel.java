/*
 * Issues the two points requests for the points screen, both POSTs that carry the stored access
 * token in a "token" header. Each request is added to the composite disposable, and its outcome
 * goes to the navigator, while loading and toast state go through the base class's observable
 * values.
 */
package com.pridalio.android.gyxx.app.ui.points;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.PointsListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class PointsListViewModel extends BaseViewModel<PointsListNavigator> {

    public PointsListViewModel(Application application) {
        super(application);
    }

    /**
     * Shows the loading dialog, then posts the page number and size as string parameters; either
     * outcome hides the dialog before notifying the navigator.
     */
    public void requestData(int pageIndex,int pageSize) {
        getShowLoadingDialog().setValue(true);

        getCompositeDisposable().add(EasyHttp.post("/intrgral/getIntrgralList")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageIndex",String.valueOf(pageIndex))
                .params("pageSize",String.valueOf(pageSize))
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<PointsListEntity>, PointsListEntity>(new SimpleCallBack<PointsListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // The navigator is told first so it can roll back paging before the toast
                        // message is set.
                        getNavigator().onError();
                        // Error code 10010 gets a fixed empty-content message in place of the
                        // server's text; any other code shows the exception message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        }else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(PointsListEntity result) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(result);
                    }
                }) {
                }));
    }

    /**
     * Fetches the points total as a string without a loading dialog; failures only produce a toast
     * and never reach the navigator.
     */
    public void requestPointsAll() {

        getCompositeDisposable().add(EasyHttp.post("/intrgral/gettotal")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        }else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        getNavigator().onTotalResult(result);
                    }
                }) {
                }));
    }
}
