/*
 * Drives a timed listening test. It runs a one-second countdown ticker, fetches the test content,
 * downloads its audio file, submits the chosen answers and abandons the test. Every request sets
 * the shared loading-dialog flag on before it starts and off again in each callback. Results go
 * either to the navigator (initData, downloadSucceed, examOver) or to the toast and isSuccessField
 * live data. verifyData needs the CharExamEntity that initHttpData delivered, so fetching must
 * come before verifying.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.ExamResult;
import com.pridalio.android.gyxx.app.data.entity.VerifyResult;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.google.gson.GsonBuilder;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Function:听力
 */
public class AuditionTestActivityViewModel extends BaseViewModel<AuditionTestActivityNavigator> {

    /**
     * Seconds already reported to the navigator. It lives on the instance and is only ever
     * increased, so a second call to initData carries on from where the first one stopped.
     */
    private int count = 0;

    /**
     * One-shot result of requestHttpCommit: false when the request fails, true when it succeeds.
     */
    public final SingleLiveEvent<Boolean> isSuccessField = new SingleLiveEvent<>();

    public AuditionTestActivityViewModel(Application application) {
        super(application);
    }

    /**
     * 功能：时间计时器
     */
    public void initData(final int time) {
        // Emits one tick per second, starting after a one-second delay, and take(time + 1) stops
        // it after time + 1 ticks. With time = 3 and count starting at 0, the first three ticks
        // call updateTime with 0, 1 and 2. The fourth tick finds count equal to time and posts the
        // timeout toast instead.
        getCompositeDisposable().add(Observable.interval(1, TimeUnit.SECONDS)
                .take(time + 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Runs on the main thread because of observeOn, which the navigator calls and
                    // LiveData setValue require.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (count < time) {
                            getNavigator().updateTime(count++);
                        } else {
                            getShowToastMsg().setValue("考试时间已超时，退出重新开始测试，本次测试不记录在库！");
                        }
                    }
                }));
    }

    /**
     * 功能：获取听力试题
     */
    public void initHttpData(int level, final String proPositionId) {
        getShowLoadingDialog().setValue(true);
        // type is fixed at 4 here, while the character test asks with 1. The token goes in the
        // header, and the builder's own timestamp and signing are switched off. The trailing {} on
        // CallBackProxy makes an anonymous subclass, so its generic type arguments stay readable
        // at runtime through getGenericSuperclass.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getSelfExamContent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("level", String.valueOf(level))
                .params("type", String.valueOf(4))
                .params("propositionId", proPositionId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity>, CharExamEntity>(new SimpleCallBack<CharExamEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity charExamEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + charExamEntity.toString());
                        // Hands the parsed content to the screen. verifyData later reads its
                        // propositionId and its first currentContent entry.
                        getNavigator().initData(charExamEntity);
                    }
                }) {}));
    }

    /**
     * 功能：下载文件
     */
    public void downLoadFile(String url, String savePath, String fileName) {
        // Saves the file as savePath/fileName. The loading dialog covers the whole transfer, from
        // onStart until onComplete or onError.
        EasyHttp.downLoad(url).baseUrl("https://files.example")
                .savePath(savePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplying by 100 before dividing keeps the percentage in long
                        // arithmetic. For 512 of 2048 bytes this gives 51200 / 2048 = 25, where
                        // dividing first would give 0.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                    }

                    @Override
                    public void onStart() {
                        getShowLoadingDialog().setValue(true);
                    }

                    @Override
                    public void onComplete(String path) {
                        getShowLoadingDialog().setValue(false);
                        // path is the saved file's location as reported by the download callback.
                        getNavigator().downloadSucceed(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }
                });
    }

    /**
     * 功能：试听完成进行数据校验
     */
    public void verifyData(int time, CharExamEntity charExamEntity, List<QuestionBean> mQuestionList) {
        // Builds one VerifyResult for the whole listening section: type 4, the proposition id, and
        // the serial number and id of the first currentContent entry. That list must therefore not
        // be empty.
        getShowLoadingDialog().setValue(true);
        VerifyResult verifyBean = new VerifyResult();
        verifyBean.setPropositionId(charExamEntity.getPropositionId());
        verifyBean.setType(4);
        CharExamEntity.CurrentContentBean currentBean = charExamEntity.getCurrentContent().get(0);
        verifyBean.setCurrentNum(currentBean.getSsn());
        verifyBean.setContentId(currentBean.getId());
        // Each question adds exactly one AnswerBean, in question order, even when nothing was
        // selected.
        List<VerifyResult.AnswerBean> answerBean = new ArrayList<>();
        for (QuestionBean questionBean : mQuestionList) {
            VerifyResult.AnswerBean bean = new VerifyResult.AnswerBean();
            List<Answer> answerList = questionBean.getAnswerList();
            // Only the first selected option counts, because of the break, and its index maps to a
            // letter: selections [no, yes, no, no] give B. A question with no selection adds an
            // empty bean. A selection at index 4 or beyond sets time and contentId but no letter.
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).isSelector()) {
                    if (i == 0) {
                        bean.setAnswer("A");
                    } else if (i == 1) {
                        bean.setAnswer("B");
                    } else if (i == 2) {
                        bean.setAnswer("C");
                    } else if (i == 3) {
                        bean.setAnswer("D");
                    }
                    // Every answered question carries the same total time passed in by the caller.
                    bean.setTime(time);
                    bean.setContentId(questionBean.getId());
                    break;
                }
            }
            answerBean.add(bean);
        }
        verifyBean.setAnswers(answerBean);
        // The whole result travels as one JSON string in the data parameter.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/saveCurrentSelfExamAnswer")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(verifyBean))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<ExamResult>, ExamResult>(new SimpleCallBack<ExamResult>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验失败结果：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ExamResult examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验结果 = " + examEntity.toString());
                        // The returned ExamResult ends the test on screen through the navigator.
                        getNavigator().examOver(examEntity);
                    }
                }) {}));
    }

    /**
     * 功能：放弃考试
     */
    public void requestHttpCommit(String proPositionId) {
        // Abandons the given proposition. The outcome reaches the screen only through
        // isSuccessField, not through the navigator.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/returnselfexam")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("propositionId", proPositionId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        isSuccessField.setValue(false);
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String string) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("请求数据成功 = " + string);
                        isSuccessField.setValue(true);
                    }
                }) {}));
    }
}
