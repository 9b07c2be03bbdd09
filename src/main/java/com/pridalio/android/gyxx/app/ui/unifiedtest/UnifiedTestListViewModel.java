/*
 * Loads the unified-exam list with one POST that carries the stored access token, with the loading
 * flag shown while it runs. A successful reply, which may be empty, is passed to the navigator's
 * initViewData. Failures only produce a toast, so the navigator is not called on error.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

/**
 * <p>
 * 统一考试ViewModel
 */

public class UnifiedTestListViewModel extends BaseViewModel<UnifiedTestListNavigator> {

    public UnifiedTestListViewModel(Application application) {
        super(application);
    }

    /**
     * 获取列表
     */
    public void requestData() {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/unified/list")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true).timeStamp(false).sign(false).execute(new CallBackProxy<ApiResult<List<UnifiedTestListEntity>>, List<UnifiedTestListEntity>>(new SimpleCallBack<List<UnifiedTestListEntity>>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // Code 10010 gives the empty-content message. Code 200 arriving as an
                        // error gives a no-exam-today message. Any other code shows the server's
                        // text.
                        if (e.getCode() != 10010) {
                            if (e.getCode() == 200) {
                                getShowToastMsg().setValue("今天没有考试试题！");
                            } else {
                                getShowToastMsg().setValue(e.getMessage());
                            }
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(List<UnifiedTestListEntity> result) {
                        getShowLoadingDialog().setValue(false);
                        // The navigator must be set before requestData runs; the list activity
                        // sets it in onCreate before its first refresh.
                        getNavigator().initViewData(result);
                    }
                }) {
                }));
    }
}
