/*
 * Backs the character test: it loads the test content, submits one answer per page and abandons
 * the test. Loaded content goes to the navigator's initViewPager and comes back into verifyData
 * with each answer. A successful submission moves the screen on through skipNextPage. Each request
 * shows the loading dialog, hides it in both callbacks and is added to the composite disposable.
 * Errors surface as toast messages, and abandoning reports through isSuccessField.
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

/**
 * Function:字测试
 */
public class CharTestActivityViewModel extends BaseViewModel<CharTestActivityNavigator> {


    /**
     * One-shot result of requestHttpCommit: true on success, false on failure.
     */
    public final SingleLiveEvent<Boolean> isSuccessField = new SingleLiveEvent<>();


    public CharTestActivityViewModel(Application application) {
        super(application);
    }

    /**
     * 功能：请求数据
     */
    public void initHttpData(int levelCount) {
        // Asks for type 1 content with propositionId fixed at -1, whereas the listening test takes
        // the proposition id from its caller.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/getSelfExamContent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("level", String.valueOf(levelCount))
                .params("type", String.valueOf(1))
                .params("propositionId", String.valueOf(-1))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity>, CharExamEntity>(new SimpleCallBack<CharExamEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("请求数据异常：Code = "
                                + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity charExamEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("请求数据成功 = " + charExamEntity.toString());
                        // The screen builds its pages from this entity and passes it back into
                        // verifyData with each answer.
                        getNavigator().initViewPager(charExamEntity);
                    }
                }) {}));
    }

    /**
     * 功能：放弃考试
     */
    public void requestHttpCommit(String proPositionId) {
        // Same abandon request as the listening test. The outcome goes only to isSuccessField, set
        // after hiding the dialog on success and before hiding it on failure.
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

    /**
     * 功能：提交检验数据
     */
    public void verifyData(final int nextPage, int countTime, CharExamEntity charExamEntity, String answer) {
        // nextPage is one past the index of the page being answered. It is final so that the
        // anonymous success callback can capture it.
        getShowLoadingDialog().setValue(true);
        VerifyResult verifyBean = new VerifyResult();
        verifyBean.setPropositionId(charExamEntity.getPropositionId());
        verifyBean.setType(1);
        // nextPage must lie between 1 and the content list size. With nextPage = 3, the answer
        // belongs to entry 2, the third page.
        CharExamEntity.CurrentContentBean currentBean = charExamEntity.getCurrentContent().get((nextPage - 1));
        verifyBean.setCurrentNum(currentBean.getSsn());
        verifyBean.setContentId(currentBean.getId());
        // Unlike the listening test, only one AnswerBean is sent, holding the raw answer string,
        // this page's content id and countTime.
        List<VerifyResult.AnswerBean> answerBean = new ArrayList<>();
        VerifyResult.AnswerBean bean = new VerifyResult.AnswerBean();
        bean.setAnswer(answer);
        bean.setContentId(currentBean.getId());
        bean.setTime(countTime);
        answerBean.add(bean);
        verifyBean.setAnswers(answerBean);
        // Serialized with Gson into the single data parameter. The response is parsed as a
        // CharExamEntity but used only for logging.
        getCompositeDisposable().add(EasyHttp.post("selfexam_app/saveCurrentSelfExamAnswer")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(verifyBean))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity>, CharExamEntity>(new SimpleCallBack<CharExamEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("字测试校验失败结果：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("字测试校验结果 = " + examEntity.toString());
                        // The page changes only after the server has accepted the answer; onError
                        // never calls skipNextPage.
                        getNavigator().skipNextPage(nextPage);
                    }
                }) {}));
    }
}
