/*
 * Fetches one page of the mistake list for a given type and title and hands it to the navigator.
 * initHttpData shows the loading dialog and posts the paging parameters with the stored access
 * token as a header. On either outcome it hides the dialog. Success passes the parsed
 * MistakeListEntity to initViewData, and failure calls the navigator's onError and shows a toast.
 * The request's disposable joins the shared composite, so it is cleared with the view model.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class MistakeReadListViewModel extends BaseViewModel<MistakeReadListNavigator> {


    public MistakeReadListViewModel(Application application) {
        super(application);

    }

    /**
     * pageIndex and pageSize are sent as decimal strings; the caller owns the page counter and
     * rolls it back itself through onError.
     */
    public void initHttpData(int pageIndex, int pageSize, String tittle, int type) {
        getShowLoadingDialog().setValue(true);

        getCompositeDisposable().add(EasyHttp.post("errorcontent/geterrorcontentlist")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .params("type", String.valueOf(type))
                .params("typeNamecn", tittle)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<MistakeListEntity>, MistakeListEntity>(new SimpleCallBack<MistakeListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The navigator is told first, so the list can roll back its page counter
                        // whatever the error code is.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        //请求内容为空
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(MistakeListEntity examResult) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examResult);

                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(examResult);
                    }
                }) {}));
    }

}
