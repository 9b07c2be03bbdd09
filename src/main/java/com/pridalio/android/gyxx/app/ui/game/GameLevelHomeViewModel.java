/*
 * Fetches the level path for a difficulty through EasyHttp and passes it to the
 * GameLevelHomeNavigator, together with the scroll flag the caller chose. It also maps difficulty
 * numbers to their display labels.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.data.entity.GameLevelHomeEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class GameLevelHomeViewModel extends BaseViewModel<GameLevelHomeNavigator> {

    public GameLevelHomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 根据游戏等级获取游戏信息
     */
    public void requestDataByLevelId(final int levelId,final boolean needScroll) {
        getShowLoadingDialog().setValue(true);
        // The difficulty is sent as the last path segment.
        getCompositeDisposable().add(EasyHttp.get("/fun/getCheckpointList/" + levelId)
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<GameLevelHomeEntity>, GameLevelHomeEntity>(new SimpleCallBack<GameLevelHomeEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);

                        // Code 10010 gets a fixed empty-content message; every other error shows
                        // the server's own message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                        getNavigator().onGameLevelData(null,needScroll);
                    }

                    @Override
                    public void onSuccess(GameLevelHomeEntity result) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().onGameLevelData(result,needScroll);
                    }
                }) {}
        ));
    }

    /**
     * Maps 1, 2 and 3 to beginner, intermediate and advanced labels; any other value yields an
     * empty string.
     */
    public String getGradeDescByG(int grade) {
        String msg = "";
        switch (grade) {
            case 1:
                msg = "难度：初级";
                break;
            case 2:
                msg = "难度：中级";
                break;
            case 3:
                msg = "难度：高级";
                break;
        }
        return msg;
    }
}
