/*
 * Prepares a level's learn content for display: it collects the non-empty guoyu texts from an
 * entity's result list, removes duplicates, and hands them to the voice download manager, showing
 * a loading dialog while the task runs. When the download completes, the same entity goes to the
 * navigator; on error, the navigator's initError is called instead. A separate call posts the
 * study time to the server.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.app.Application;
import android.text.TextUtils;

import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class GameLevelsLearnViewModel extends BaseViewModel<GameLevelsLearnNavigator> {

    public GameLevelsLearnViewModel(Application application) {
        super(application);
    }

    //语音缓存
    public void handleVoiceDownLoad(GameLevelLearnEntity entity) {
        // With a null result list nothing happens: no dialog is shown and the navigator is never
        // called.
        if(entity.getResult()!=null) {
            getShowLoadingDialog().setValue(true);
            ArrayList<String> words = new ArrayList<String>();
            for (GameLevelLearnEntity.GameLevelLearnDetailsEntity bean : entity.getResult()) {
                if (TextUtils.isEmpty(bean.getGuoyu())) {
                    continue;
                }
                words.add(bean.getGuoyu());
            }
            // LinkedHashSet keeps first-occurrence order, so [a, b, a] becomes [a, b] before the
            // download starts.
            words = new ArrayList<>(new LinkedHashSet<>(words));//去重
            VoiceDownloadManager.getInstance().startTask(words, new VoiceDownloadManager.VoiceDownloadBack() {
                @Override
                public void onCompleted() {
                    // Both the completed and the error outcome hide the loading dialog shown above
                    // before notifying the navigator.
                    getShowLoadingDialog().setValue(false);
                    getNavigator().onGameLevelsLearnData(entity);
                }

                @Override
                public void onOverride() {

                }

                @Override
                public void onError() {
                    getShowLoadingDialog().setValue(false);
                    getNavigator().initError();
                }
            });
        }
    }

    public void updateLearnTime(long time) {
        // Values of 10 or less are dropped without a request; 11 is sent as the string "11" in the
        // studytime parameter.
        if(time<=10){
            return;
        }
        PostRequest request = EasyHttp.post("/fun/saveStudyLength").headers("token", TokenManager.getInstance().getAuthModel().getAccessToken()).params("studytime",time+"")
                .accessToken(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
