/*
 * Loads one stored mistake question and submits the learner's choices for checking. initHttpData
 * posts the content and proposition ids and, on success, passes the CurrentContentBean to the
 * navigator's initData. verifyData turns the selections in each QuestionBean into letter answers,
 * serialises them with Gson into a single data parameter, and on success hands the MistakeResult
 * to examOver. Both requests show the loading dialog first, hide it on either outcome, send the
 * stored access token as a header and register their disposable with the shared composite. Errors
 * surface only as a toast of the server message.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeResult;
import com.pridalio.android.gyxx.app.data.entity.VerifyResult;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.google.gson.GsonBuilder;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class MistakeReadViewModel extends BaseViewModel<MistakeLibExamNavigator> {


    public MistakeReadViewModel(Application application) {
        super(application);

    }

    /**
     * proPositionId is sent as the id parameter and propositionId under its own name, so the two
     * arguments are not interchangeable.
     */
    public void initHttpData(String proPositionId, String propositionId) {
        getShowLoadingDialog().setValue(true);

        getCompositeDisposable().add(EasyHttp.post("errorcontent/geterrorcontentdetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", proPositionId)
                .params("propositionId", propositionId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity.CurrentContentBean>, CharExamEntity.CurrentContentBean>(new SimpleCallBack<CharExamEntity.CurrentContentBean>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity.CurrentContentBean examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + examEntity.toString());
                        getNavigator().initData(examEntity);
                    }
                }) {}));
    }

    /**
     * currentContent must be non-null, since its ssn and id are read before any request;
     * mQuestionList supplies one answer entry per question, in list order.
     */
    public void verifyData(CharExamEntity.CurrentContentBean currentContent, List<QuestionBean> mQuestionList, String propositionId) {
        getShowLoadingDialog().setValue(true);
        VerifyResult verifyResult = new VerifyResult();
        verifyResult.setType(3);
        verifyResult.setCurrentNum(currentContent.getSsn());
        verifyResult.setContentId(currentContent.getId());
        verifyResult.setPropositionId(propositionId);

        List<VerifyResult.AnswerBean> mAnswersList = new ArrayList<>();
        // Each question adds exactly one AnswerBean, even when nothing is selected; such a bean
        // carries neither an answer nor a contentId.
        for (QuestionBean questionBean : mQuestionList) {
            VerifyResult.AnswerBean answerBean = new VerifyResult.AnswerBean();
            List<Answer> answerList = questionBean.getAnswerList();
            // Only the first selected option counts because of the break. Positions 0 to 3 map to
            // A to D, so a selection at index 2 sends C, while one past index 3 records the
            // contentId with no letter.
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).isSelector()) {
                    if (i == 0) {
                        answerBean.setAnswer("A");
                    } else if (i == 1) {
                        answerBean.setAnswer("B");
                    } else if (i == 2) {
                        answerBean.setAnswer("C");
                    } else if (i == 3) {
                        answerBean.setAnswer("D");
                    }
                    answerBean.setContentId(questionBean.getId());
                    break;
                }
            }
            mAnswersList.add(answerBean);
        }

        verifyResult.setAnswers(mAnswersList);

        getCompositeDisposable().add(EasyHttp.post("errorcontent/submiterrorcontent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(verifyResult))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<MistakeResult>, MistakeResult>(new SimpleCallBack<MistakeResult>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验失败结果：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MistakeResult examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验结果 = " + examEntity.toString());
                        // examOver receives the server's verdict; how it is shown is left to the
                        // navigator.
                        getNavigator().examOver(examEntity);
                    }
                }) {}));

    }
}
