/*
 * Fetches the question list summary for one exam from /unified/listTitle, with the access token in
 * a "token" header. A loading flag stays on while the request runs. The result and the caller's
 * beginExamid flag go unchanged to the navigator. Errors are turned into toast messages chosen by
 * their code.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.UnifiedTestTitleIdEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class StartUnifiedTestViewModel extends BaseViewModel<StartUnifiedTestNavigator> {

    public StartUnifiedTestViewModel(Application application) {
        super(application);
    }

    /**
     * beginExamid is not sent to the server. The callback captures it so the screen can tell a
     * summary refresh from a start tap. The loading flag is reset on both paths.
     */
    public void requestData(String examid, boolean beginExamid) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/unified/listTitle")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("examid", examid)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<UnifiedTestTitleIdEntity>, UnifiedTestTitleIdEntity>(new SimpleCallBack<UnifiedTestTitleIdEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // Codes 10010, 222220 and 222221 each get a fixed message instead of the
                        // server's text. Any other code shows the exception message.
                        if (e.getCode() != 10010) {
                            if (e.getCode() == 222220) {
                                getShowToastMsg().setValue("还未到开始时间，不允许答题 \n " +
                                        "\u062a\u06d0\u062e\u0649 \u0628\u0627\u0634\u0644\u0649\u0646\u0649\u0634 \u06cb\u0627\u0642\u062a\u0649 \u0628\u0648\u0644\u0645\u0649\u062f\u0649\u060c \u062c\u0627\u06cb\u0627\u0628 \u0628\u06d0\u0631\u0649\u0634\u0643\u06d5 \u0631\u06c7\u062e\u0633\u06d5\u062a \u0642\u0649\u0644\u0649\u0646\u0645\u0627\u064a\u062f\u06c7 ");
                            } else if (e.getCode() == 222221) {
                                getShowToastMsg().setValue("已过考试时间，不允许答题 \n " +
                                        "\u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646 \u06cb\u0627\u0642\u062a\u0649 \u0626\u06c6\u062a\u06c8\u067e \u0643\u06d5\u062a\u062a\u0649\u060c \u062c\u0627\u06cb\u0627\u0628 \u0628\u06d0\u0631\u0649\u0634\u0643\u06d5 \u0631\u06c7\u062e\u0633\u06d5\u062a \u0642\u0649\u0644\u0649\u0646\u0645\u0627\u064a\u062f\u06c7 ");
                            } else {
                                getShowToastMsg().setValue(e.getMessage());
                            }

                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(UnifiedTestTitleIdEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The result is passed on as is; onTitleIdData itself handles a null
                        // result or an empty id list.
                        getNavigator().onTitleIdData(result, beginExamid);
                    }
                }) {
                }));
    }
}
