/*
 * Runs the network side of the word test. initHttpData loads the exam content for a level,
 * verifyData saves one answer per call, and requestHttpCommit submits the whole exam. Results flow
 * back to the activity through the navigator: initViewPager after loading and skipNextPage after
 * each saved answer. The commit outcome goes out through isSuccessField. Every request raises the
 * shared loading flag first and lowers it on both success and error, sending the error message to
 * the toast stream.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.VerifyResult;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.google.gson.GsonBuilder;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class WordTestActivityViewModel extends BaseViewModel<WordTestActivityNavigator> {

    /**
     * Carries the commit outcome: true after a successful submit, false after an error; the
     * activity observes it and finishes on either value.
     */
    public final SingleLiveEvent<Boolean> isSuccessField = new SingleLiveEvent<>();

    public WordTestActivityViewModel(Application application) {
        super(application);
    }

    public void initHttpData(int type, String propositionId) {
        getShowLoadingDialog().setValue(true);
        // level carries the activity's type, while the fixed type parameter 2 matches the type
        // that verifyData sets on VerifyResult. The trailing empty braces on the callback proxy
        // create an anonymous subclass, which keeps the ApiResult type arguments available at
        // runtime for parsing.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getSelfExamContent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("level", String.valueOf(type))
                .params("type", String.valueOf(2))
                .params("propositionId", propositionId)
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
                    public void onSuccess(CharExamEntity examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + examEntity.toString());
                        getNavigator().initViewPager(examEntity);
                    }
                }) {
                }));
    }

    //校验界面数据 刷新界面数据
    public void verifyData(int position, int time, CharExamEntity charExamEntity, String result) {
        getShowLoadingDialog().setValue(true);
        VerifyResult verifyResult = new VerifyResult();
        verifyResult.setPropositionId(charExamEntity.getPropositionId());
        verifyResult.setType(2);
        CharExamEntity.CurrentContentBean currentContentBean = charExamEntity.getCurrentContent().get(position - 1);
        verifyResult.setCurrentNum(currentContentBean.getSsn());
        verifyResult.setContentId(currentContentBean.getId());

        List<VerifyResult.AnswerBean> answerBeanList = new ArrayList<>();
        VerifyResult.AnswerBean answerBean = new VerifyResult.AnswerBean();
        answerBean.setAnswer(result);
        answerBean.setContentId(currentContentBean.getId());
        answerBean.setTime(time);

        answerBeanList.add(answerBean);

        verifyResult.setAnswers(answerBeanList);

        // The whole payload goes as a single form field, data, holding the VerifyResult serialized
        // to JSON by Gson.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/saveCurrentSelfExamAnswer")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(verifyResult))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity>, CharExamEntity>(new SimpleCallBack<CharExamEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验失败结果：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity charExamEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验结果 = " + charExamEntity.toString());
                        getNavigator().skipNextPage(position);
                    }
                }) {
                }));

    }

    //提交整套试题
    public void requestHttpCommit(String propositionId) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/returnselfexam")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("propositionId", propositionId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // false is published even on failure, and because the activity's observer
                        // ignores the value, a failed submit still closes the screen.
                        isSuccessField.setValue(false);
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("请求数据成功 = " + result);
                        isSuccessField.setValue(true);
                    }
                }) {
                }));
    }
}
