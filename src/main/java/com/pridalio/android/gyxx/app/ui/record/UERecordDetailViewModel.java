/*
 * Fetches the answer details of one unified test for a given exam id and hands them to the
 * attached navigator. getDetailData raises the loading flag and posts the exam id, with the user's
 * access token as a header. Both callbacks clear the flag before passing on either the list or a
 * bare error. The request is added to the view model's composite disposable.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.UERDetailEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

/**
 * The answers of one unified test (统一考试记录详情).
 */
public class UERecordDetailViewModel extends BaseViewModel<UERecordDetailNavigator> {

    public UERecordDetailViewModel(Application application) {
        super(application);
    }

    public void getDetailData(String examId) {
        // The flag goes up before the request is queued, so every way out of the callback has to
        // reset it, and both onError and onSuccess do.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/unified/recordDetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("examid", examId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<List<UERDetailEntity.UERecordDetailEntity>>, List<UERDetailEntity.UERecordDetailEntity>>(
                        new SimpleCallBack<List<UERDetailEntity.UERecordDetailEntity>>() {
                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                // With no navigator attached, the error or result is dropped,
                                // though the loading dialog is still hidden.
                                if (getNavigator() != null) {
                                    getNavigator().onError();
                                }
                            }

                            @Override
                            public void onSuccess(List<UERDetailEntity.UERecordDetailEntity> result) {
                                getShowLoadingDialog().setValue(false);
                                if (getNavigator() != null) {
                                    getNavigator().onLoadResult(result);
                                }
                            }
                        }) {
                }));
    }
}
