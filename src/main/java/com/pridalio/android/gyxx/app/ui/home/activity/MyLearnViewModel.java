/*
 * Fetches the learner's study summary for MyLearnActivity with one POST that carries the stored
 * access token as a header. A loading dialog is shown for the whole request and cleared on both
 * outcomes. Errors go to the toast LiveData and success goes to the navigator. The request's
 * disposable is held by the composite disposable from BaseViewModel.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.PersonRankingEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * My study (我的学习): the learner's own study summary.
 */
public class MyLearnViewModel extends BaseViewModel<MyLearnNavigator> {

    public MyLearnViewModel(Application application) {
        super(application);
    }

    public void requestPersonData() {
        getShowLoadingDialog().setValue(true);
        // The empty braces after the CallBackProxy make an anonymous subclass, which keeps the
        // ApiResult<PersonRankingEntity> type arguments readable at runtime through reflection.
        getCompositeDisposable().add(EasyHttp.post("selfstudy_app_studytime/getPersonStudyInfo")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<PersonRankingEntity>, PersonRankingEntity>(new SimpleCallBack<PersonRankingEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PersonRankingEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // A null result or no attached navigator drops the data silently, with no
                        // toast, though the dialog has already been cleared.
                        if (result != null && getNavigator() != null) {
                            getNavigator().refreshPersonUI(result);
                        }
                    }
                }) {
                }));
    }
}
