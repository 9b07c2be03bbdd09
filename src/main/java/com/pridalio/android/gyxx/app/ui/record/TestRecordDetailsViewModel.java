/*
 * Loads one test record's details from the server and hands them to the detail screen through its
 * navigator.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * Description：测试记录详情—ViewModel
 * <p>
 */

public class TestRecordDetailsViewModel extends BaseViewModel<TestRecordDetailsActivityNavigator> {


    public TestRecordDetailsViewModel(Application application) {
        super(application);
    }

    /**
     * Posts the record id as propositionId with the current access token in the token header and
     * keeps the request's disposable in the view model's composite. The loading dialog is shown
     * first and hidden by either callback.
     */
    public void requestData(String elid) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getSelfExamDetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("propositionId", elid)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<ExamDetailsEntity>, ExamDetailsEntity>(new SimpleCallBack<ExamDetailsEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ExamDetailsEntity examDetailsEntity) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examDetailsEntity);
                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(examDetailsEntity);
                    }
                }) {
                }));
    }
}
