/*
 * Fetches a normal level's content by fun id with an authenticated GET and passes the parsed
 * entity to the navigator, showing the loading dialog during the request and hiding it afterward.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.GetRequest;

public class GameNormalLevelsQuestionsViewModel extends BaseViewModel<GameNormalLevelsQuestionsNavigator> {

    public GameNormalLevelsQuestionsViewModel(Application application) {
        super(application);
    }

    public void requestDataByFunid(int funId) {
        getShowLoadingDialog().setValue(true);
        // The fun id is appended to the path, so 12 gives /fun/getNormalCheckpointContent/12;
        // timestamp and signing are turned off for this call.
        GetRequest request = EasyHttp.get("/fun/getNormalCheckpointContent/"+funId)
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true).timeStamp(false).sign(false);
        // CallBackProxy unwraps the ApiResult wrapper so the callback receives the entity itself,
        // and the returned disposable is added to the view model's composite disposable.
        getCompositeDisposable().add(request.execute(new CallBackProxy<ApiResult<GameLevelLearnEntity>, GameLevelLearnEntity>(new SimpleCallBack<GameLevelLearnEntity>() {
            @Override
            public void onSuccess(GameLevelLearnEntity result) {
                getShowLoadingDialog().setValue(false);
                getNavigator().onNormalLevelsQuestionsData(result);
            }

            @Override
            public void onError(ApiException e) {
                getShowLoadingDialog().setValue(false);
                int code = e.getCode();
                // Code 10010 shows a fixed empty-content toast; every other code shows the
                // exception's own message.
                switch (code) {
                    case 10010:
                        getShowToastMsg().setValue("请求内容为空！");
                        break;
                    default:
                        getShowToastMsg().setValue(e.getMessage());
                        break;

                }
            }
        }) {
        }));
    }
}
