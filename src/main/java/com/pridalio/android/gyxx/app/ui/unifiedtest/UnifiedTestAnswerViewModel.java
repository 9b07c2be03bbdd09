/*
 * Fetches one unified-exam question by id and submits answer data, each as a POST that carries the
 * stored access token in a token header. Both requests turn the shared loading flag on before
 * sending and off in each callback. Their disposables are added to the base class's composite
 * disposable. Results go back through the navigator: question details come with the caller's
 * position, and submission results go to onSubmitAnswerData. Errors become toasts, and code 10010
 * gets a fixed empty-content message instead of the server's text.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * <p>
 * 统一考试
 */

public class UnifiedTestAnswerViewModel extends BaseViewModel<UnifiedTestAnswerNavigator> {
    private final SingleLiveEvent<UnifiedTestEntity> mHost;

    public UnifiedTestAnswerViewModel(Application application) {
        super(application);
        mHost = new SingleLiveEvent<>();
    }

    public SingleLiveEvent<UnifiedTestEntity> getHost() {
        return mHost;
    }

    /**
     * 通过id查询试题详情
     *
     * @param examid   试题id
     * @param position 当前位置
     */
    public void requestDataById(String examid, final int position) {
        // Loading is shown before the request, and each callback below sets it back to false.
        getShowLoadingDialog().setValue(true);
        // The token header is read from TokenManager's auth model at call time. Timestamp and
        // signing are switched off for this endpoint.
        getCompositeDisposable().add(EasyHttp.post("/unified/titleDetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", examid)
                .accessToken(true).timeStamp(false).sign(false).execute(new CallBackProxy<ApiResult<UnifiedTestEntity>, UnifiedTestEntity>(new SimpleCallBack<UnifiedTestEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // The navigator is still called on failure, with a null entity, so the
                        // view hears back for the same position even when nothing was loaded.
                        getNavigator().requestDataSuccess(null, position);
                        // Code 10010 shows the fixed empty-content message, and any other code
                        // shows the server's own message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(UnifiedTestEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The position given to requestDataById is passed back unchanged, so the
                        // reply can be matched to the question that was asked for.
                        getNavigator().requestDataSuccess(result, position);
                    }
                }) {
                }));
    }

    /**
     * Sends the whole answer sheet as one string in the data parameter, in whatever format the
     * caller built it.
     */
    public void submitAnswerData(String answerData) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/unified/submitAnswer")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", answerData)
                .accessToken(true).timeStamp(false).sign(false).execute(new CallBackProxy<ApiResult<SubmitAnswerSheetEntity>, SubmitAnswerSheetEntity>(new SimpleCallBack<SubmitAnswerSheetEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // Unlike requestDataById, a failed submit does not call the navigator; the
                        // toast is the only report.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(SubmitAnswerSheetEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The parsed submission result goes to the navigator only after the
                        // loading flag is cleared.
                        getNavigator().onSubmitAnswerData(result);
                    }
                }) {
                }));
    }
}
