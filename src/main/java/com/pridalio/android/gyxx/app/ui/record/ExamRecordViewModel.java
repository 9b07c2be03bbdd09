/*
 * Requests one page of exam records, posting pageSize, pageIndex and examtype 1 as strings with
 * the stored access token as a header. The loading dialog is shown for the length of the request.
 * On success the dialog is hidden and the ExamRecordEntity goes to the navigator's initViewData.
 * On failure the navigator's onError runs first, then the error is logged, the dialog hidden and a
 * toast shown: either the server's message, or a fixed message for code 10010.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.ExamRecordEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class ExamRecordViewModel extends BaseViewModel<ExamRecordActivityNavigator> {

    public ExamRecordViewModel(Application application) {
        super(application);
    }

    /**
     * pageIndex is zero-based; the activity starts at 0 and counts up one at a time.
     */
    public void requestData(int pageIndex,int pageSize) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app/examine/examine_list")
                .headers("token",TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize",String.valueOf(pageSize))
                .params("pageIndex",String.valueOf(pageIndex))
                .params("examtype",String.valueOf(1))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<ExamRecordEntity>, ExamRecordEntity>(new SimpleCallBack<ExamRecordEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Called before the other failure handling, so the activity steps back its
                        // page and ends the refresh state whatever the error code is.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() +  "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // 10010: the server returned no content
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(ExamRecordEntity examRecordEntity) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examRecordEntity);
                        getShowLoadingDialog().setValue(false);

                        getNavigator().initViewData(examRecordEntity);
                    }
                }) {
                }));
    }
}
