/*
 * Requests one page of announcements and reports the outcome to NotifyActivity through the
 * navigator. requestData posts pageIndex and pageSize with the stored access token as a header. It
 * shows the loading dialog until a response arrives, and adds the request's disposable to the view
 * model's composite so it is tracked there.
 */
package com.pridalio.android.gyxx.app.ui.notify;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class NotifyViewModel extends BaseViewModel<NotifyActivityNavigator> {

    public NotifyViewModel(@NonNull Application application) {
        super(application);
    }

    public void requestData(int pageIndex, int pageSize) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/announcement/getAnnouncementList")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<NotifyEntity>, NotifyEntity>(new SimpleCallBack<NotifyEntity>() {
                    @Override
                    public void onSuccess(NotifyEntity notifyEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + notifyEntity);
                        getNavigator().initViewData(notifyEntity);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The navigator is told first, so the activity rolls back its page index
                        // and stops its indicator before the toast is shown.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // Error code 10010 shows a fixed "request content empty" message. Any
                        // other code shows the server's own message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }
                }) {
                })
        );
    }
}
