/*
 * Loads one game level's questions and submits its score through EasyHttp, reporting each outcome
 * to a GameLevelDetailNavigator. Loading has two stages: after the level content arrives, each
 * distinct non-empty voice reference in its questions goes to VoiceDownloadManager, and
 * initSuccess fires only when that download completes. The loading-dialog flag is raised at the
 * start of each request and lowered on every path that reaches the navigator. Both requests send
 * the TokenManager access token as a header and are added to the base class's composite
 * disposable.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.data.entity.GameLevelDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.GameLevelResultEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.RequestBodyUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class GameLevelDetailViewModel extends BaseViewModel<GameLevelDetailNavigator> {

    public GameLevelDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 请求游戏关卡详情
     * @param cid       关卡id
     * @param coptype   关卡类型
     */
    public void getGameTestDetail(final int cid,
                                  final int coptype) {
        getShowLoadingDialog().setValue(true);
        // cid and coptype travel both in the path and as the query parameters funid and optype.
        getCompositeDisposable().add(EasyHttp.get("/fun/getExamCheckpointContent/" + cid + "/" + coptype)
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("funid", String.valueOf(cid))
                .params("optype", String.valueOf(coptype))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<GameLevelDetailEntity>, GameLevelDetailEntity>(new SimpleCallBack<GameLevelDetailEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);

                        // "游戏升级中，请稍后再试"
                        if (e.getCode() == 230003) {
                            getShowToastMsg().setValue("游戏升级中，请稍后再试");
                            getNavigator().initError(true);
                        } else if (e.getCode() == 230004) {
                            // "请先完成前面的关卡"
                            getShowToastMsg().setValue("请先完成前面的关卡");
                            getNavigator().initError(true);
                        } else {
                            getNavigator().initError(false);
                        }
                    }

                    @Override
                    public void onSuccess(GameLevelDetailEntity result) {
                        // A missing result or one with no questions is reported through
                        // initError(false) instead of initSuccess, and the voice download is
                        // skipped.
                        if (result == null || result.getTitleContentList() == null || result.getTitleContentList().size() <= 0) {
                            getShowLoadingDialog().setValue(false);
                            getNavigator().initError(false);
                            return;
                        }


                        // 下载需要的语音资源
                        handleVoiceDownLoad(result);
                    }
                }) {}
        )
        );
    }

    /**
     * Collects each question's non-empty voice reference. The LinkedHashSet pass drops duplicates
     * but keeps first-seen order, so [a, b, a, c] becomes [a, b, c]. The loading dialog stays up
     * until the download manager calls back.
     */
    private void handleVoiceDownLoad(final GameLevelDetailEntity result) {
        if (result.getTitleContentList() != null) {
            List<String> mDownloadList = new ArrayList<>();
            for (GameLevelDetailEntity.GameQuestDetailEntity item : result.getTitleContentList()) {
                if (!TextUtils.isEmpty(item.getGuoyu())) {
                    mDownloadList.add(item.getGuoyu());
                }
            }

            ArrayList<String> mNewFloatAdmins = new ArrayList<>(new LinkedHashSet<>(mDownloadList));

            VoiceDownloadManager.getInstance().startTask(mNewFloatAdmins, new VoiceDownloadManager.VoiceDownloadBack() {
                @Override
                public void onCompleted() {
                    getShowLoadingDialog().setValue(false);
                    getNavigator().initSuccess(result);
                }

                @Override
                public void onError() {
                    getShowLoadingDialog().setValue(false);
                    getNavigator().initError(false);
                }

                @Override
                public void onOverride() {

                }
            });
        }
    }

    /**
     * 提交游戏结果
     * @param cid               关卡id
     * @param tnum              题目总数
     * @param rnum              答对数量
     * @param studyTime         学习时长
     */
    public void postGameResult(final int cid,
                               final int tnum,
                               final int rnum,
                               final long studyTime){
        getShowLoadingDialog().setValue(true);

        // Keys are the server's field names. The counts go in as ints and the study time as a
        // long, and RequestBodyUtils turns the map into the request body.
        Map<String, Object> map = new HashMap<>();
        map.put("funid", cid);
        map.put("totalNum", tnum);
        map.put("rightNum", rnum);
        map.put("studytime", studyTime);

        getCompositeDisposable().add(EasyHttp.post("/fun/submitConfirmResult")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .requestBody(RequestBodyUtils.parse(map))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<GameLevelResultEntity>, GameLevelResultEntity>(new SimpleCallBack<GameLevelResultEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().submitError();
                    }

                    @Override
                    public void onSuccess(GameLevelResultEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The totals the caller sent are copied into the result, so the navigator
                        // gets the counts alongside whatever the server returned.
                        if (result != null) {
                            result.setTotalNum(tnum);
                            result.setRightNum(rnum);
                            getNavigator().submitSuccess(result);
                        } else {
                            getNavigator().submitError();
                        }
                    }
                }) {})
        );
    }
}
