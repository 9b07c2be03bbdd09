/*
 * Loads single quiz questions and submits the final score over HTTP, and checks answers for the
 * quiz screen. Loaded questions, or null on failure, are posted to a single-event host the
 * activity observes, while the submit result goes to the navigator. Both requests clear the shared
 * page-flip flag until their callbacks run, and both add their request to the composite
 * disposable.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.pridalio.android.gyxx.app.data.entity.DailyTestEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class DailyTestViewModel extends BaseViewModel<DailyTestNavigator> {

    //是否可翻页
    public final ObservableBoolean mPageFlippClickable = new ObservableBoolean();
    //每日答题数据
    private final SingleLiveEvent<DailyTestEntity> mHost = new SingleLiveEvent<>();

    public DailyTestViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<DailyTestEntity> getHost() {
        return mHost;
    }

    //根据ID加载每日一题
    public void loadTestById(String id) {
        // Shows loading and blocks the button before posting the question ID with the current
        // access token in the header.
        getShowLoadingDialog().setValue(true);
        mPageFlippClickable.set(false);
        getCompositeDisposable().add(EasyHttp.post("/app/dailyExam/getDetaileById")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", id)
                .accessToken(true)
                .execute(new SimpleCallBack<DailyTestEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        mPageFlippClickable.set(true);
                        // Posting null moves the activity into its reload state; code 10010 gets a
                        // fixed message instead of the server text.
                        mHost.setValue(null);
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(DailyTestEntity body) {
                        getShowLoadingDialog().setValue(false);
                        mPageFlippClickable.set(true);
                        // The body is posted as it is, so a null body is handled by the observer
                        // like a failure.
                        mHost.setValue(body);
                    }
                }));
    }

    //提交答案
    public void submitTestResult(int score, int znum, long startTime) {
        getShowLoadingDialog().setValue(true);
        mPageFlippClickable.set(false);
        // Elapsed whole seconds, e.g. a start of 1000 and a submit at 1090 seconds sends time 90.
        long useTime = System.currentTimeMillis() / 1000 - startTime;
        getCompositeDisposable().add(EasyHttp.post("/app/dailyExam/dailyExamIntrgral")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("score", String.valueOf(score))
                .params("znum", String.valueOf(znum))
                .params("time", String.valueOf(useTime))
                .accessToken(true)
                .execute(new SimpleCallBack<DailyTestSubmitEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        mPageFlippClickable.set(true);
                        // Errors only toast, leaving the activity in its end state with the button
                        // enabled again so the user can submit once more.
                        if (500 == e.getCode()) {
                            getShowToastMsg().setValue("每日答题新增积分失败");
                        } else if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(DailyTestSubmitEntity body) {
                        getShowLoadingDialog().setValue(false);
                        mPageFlippClickable.set(true);
                        // A missing body still counts as success; the points screen then shows
                        // only this encouragement text.
                        if (body == null) {
                            getNavigator().submitSuccess(null, "加油，请再接再厉");
                        } else {
                            getNavigator().submitSuccess(body, "");
                        }
                    }
                }));
    }

    /**
     * 根据题目的类型(单选题，判断题)，选项，正确答案判断对错
     *
     * @param right      正确答案
     * @param type       题目类型
     * @param selectItem 答案选项
     * @return 是否正确, 正确才增加
     */
    public boolean getAnswerStateByType(String right, int type, int selectItem) {
        // Single choice maps the index to a letter before comparing, e.g. index 3 becomes C and
        // matches answer C; true/false compares the index as text, so index 2 matches answer 2;
        // other types are never correct.
        if (1 == type) {
            return getSelectAnswerByInt(selectItem).equals(right);
        } else if (2 == type) {return ("" + selectItem).equals(right);}
        return false;
    }

    /**
     * 正确答案文字
     *
     * @param answer 正确答案
     * @param type   题目类型
     * @return 答案文字
     */
    public String getAnswerTextByType(String answer, int type) {
        // For true/false the stored answer 1 or 2 is shown as A or B, matching the option rows;
        // any other answer or type gives an empty string.
        if (1 == type) {
            //单选
            return answer;
        } else if (2 == type) {
            //判断
            if ("1".equals(answer)) {return "A";}
            else if ("2".equals(answer)) {return "B";}
        }
        return "";
    }

    /**
     * Index 0 or anything above 4 maps to an empty string, which only equals an empty answer.
     */
    private String getSelectAnswerByInt(int selectItem) {
        switch (selectItem) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "D";
        }
        return "";
    }
}
