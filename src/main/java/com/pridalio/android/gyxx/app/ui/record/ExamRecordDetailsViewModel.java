/*
 * Loads one exam record's details by posting its id as eid, with the stored access token as a
 * header, and shows the loading dialog while the request runs. On success the unwrapped
 * ExamRecordDetailsBean goes to the navigator's initViewData. On failure it logs, hides the dialog
 * and shows the error message as a toast without calling the navigator. The request's disposable
 * is added to the view model's composite disposable. onBack finishes the foreground activity only
 * when it is the detail screen.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class ExamRecordDetailsViewModel extends BaseViewModel<ExamRecordDetailsActivityNavigator> {

    public ExamRecordDetailsViewModel(Application application) {
        super(application);
    }

    public void requestData(String examId) {
        getShowLoadingDialog().setValue(true);
        // The trailing {} makes an anonymous CallBackProxy subclass, so the
        // ApiResult<ExamRecordDetailsBean> generic type is kept for the library to read at
        // runtime.
        getCompositeDisposable().add(EasyHttp.post("app/examine/examine_proposition_detail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("eid", examId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<ExamRecordDetailsBean>, ExamRecordDetailsBean>(new SimpleCallBack<ExamRecordDetailsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ExamRecordDetailsBean examRecordDetailsBean) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examRecordDetailsBean);
                        getShowLoadingDialog().setValue(false);

                        getNavigator().initViewData(examRecordDetailsBean);
                    }
                }) {
                }));
    }

    /** Back from the screen: the activity behind takes over. */
    public void onBack() {
        // Uses the foreground activity instead of a held reference; if another screen is on top,
        // nothing is finished.
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (top instanceof ExamRecordDetailActivity) {
            top.finish();
        }
    }
}
