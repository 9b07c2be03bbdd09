/*
 * Fetches the study type list for LearnStudyTypeActivity with an EasyHttp POST and shows the
 * loading dialog while the request runs. Results go to the navigator, and errors become toast
 * messages through the base view model's observable values.
 */
package com.pridalio.android.gyxx.app.ui.learntype;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.LearnStudyTypeEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

public class LearnStudyTypeViewModel extends BaseViewModel<LearnStudyTypeNavigator> {

    public LearnStudyTypeViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the access token from TokenManager at call time and sends it as the "token" header.
     * Both the error and success paths clear the loading flag before doing anything else.
     */
    public void requestData() {
        // 显示加载对话框
        getShowLoadingDialog().setValue(true);
        // The returned Disposable is added to the base composite. The empty braces after the
        // CallBackProxy constructor create an anonymous subclass, so its generic type arguments
        // stay in the class signature at runtime.
        getCompositeDisposable().add(
                EasyHttp.post("/selfstudy_app/getStudytype")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<List<LearnStudyTypeEntity>>,
                                List<LearnStudyTypeEntity>>(new SimpleCallBack<List<LearnStudyTypeEntity>>() {
                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                // Code 10010 gets a fixed message saying the response was empty,
                                // and any other code shows the exception's own message.
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(List<LearnStudyTypeEntity> result) {
                                getShowLoadingDialog().setValue(false);
                                // Requires setNavigator to have been called beforehand. The result
                                // is passed on unchanged, so a null or empty list reaches
                                // loadResult as well.
                                getNavigator().loadResult(result);
                            }
                        }) {
                        })
        );
    }
}
