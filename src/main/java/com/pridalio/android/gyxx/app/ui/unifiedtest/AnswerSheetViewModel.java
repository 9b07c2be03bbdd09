/*
 * Sends the serialized answer sheet to /unified/submitAnswer, with the current access token in a
 * "token" header. A loading flag stays on while the request runs. Success goes to the navigator
 * and errors become toast messages. The request's disposable is added to the base class's
 * composite disposable.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class AnswerSheetViewModel extends BaseViewModel<AnswerSheetNavigator> {

    public AnswerSheetViewModel(Application application) {
        super(application);
    }

    /**
     * The loading flag is set to true before posting and reset to false in both callbacks. Error
     * code 10010 is replaced by a fixed message; any other code shows the exception's own message.
     */
    public void submitAnswerData(String suBmitAnswerData) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/unified/submitAnswer")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", suBmitAnswerData)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<SubmitAnswerSheetEntity>, SubmitAnswerSheetEntity>(new SimpleCallBack<SubmitAnswerSheetEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        }else{
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(SubmitAnswerSheetEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The navigator must already be set. AnswerSheetActivity calls
                        // setNavigator in onCreate, before the submit button can be used.
                        getNavigator().onSuccess(result);
                    }
                }) {
                }));
    }
}
