/*
 * Fetches one mistake item's content for review and submits the user's chosen answers, reporting
 * both results back to the navigator. Each request shows the loading dialog, sends the access
 * token as a header, is added to the composite disposable from the base view model, and unwraps an
 * ApiResult through CallBackProxy. Success hides the dialog and calls initData or examOver;
 * failure hides it and posts the exception message as a toast. verifyData reads the ssn and id of
 * the content bean it is given.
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

public class MistakeAuditionViewModel extends BaseViewModel<MistakeLibExamNavigator> {
    public MistakeAuditionViewModel(Application application) {
        super(application);
    }

    /**
     * proPositionId is sent as the id parameter and propositionId under its own name; the decoded
     * content bean goes to the navigator's initData.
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
                }) {
                }));
    }

    /**
     * Builds a VerifyResult of type 4 from the current content's ssn and id, adds one answer entry
     * per question, and posts the whole object as Gson JSON in the single data parameter.
     */
    public void verifyData(CharExamEntity.CurrentContentBean currentContent, List<QuestionBean> mQuestionList, String propositionId) {
        getShowLoadingDialog().setValue(true);
        VerifyResult mSubmitResult = new VerifyResult();
        mSubmitResult.setType(4);
        mSubmitResult.setCurrentNum(currentContent.getSsn());
        mSubmitResult.setContentId(currentContent.getId());
        mSubmitResult.setPropositionId(propositionId);
        List<VerifyResult.AnswerBean> mBeanList = new ArrayList<>();
        // An answer entry is added for every question even when nothing is selected; such an entry
        // carries neither an answer letter nor a contentId.
        for (QuestionBean bean : mQuestionList) {
            VerifyResult.AnswerBean mData = new VerifyResult.AnswerBean();
            List<Answer> answerMapList = bean.getAnswerList();
            // the first selected option becomes the answer letter
            for (int i = 0; i < answerMapList.size(); i++) {
                if (answerMapList.get(i).isSelector()) {
                    // Example: selections [false, true, true] stop at index 1 and give B. A
                    // selected index of 4 or more sets only the contentId and leaves the answer
                    // unset.
                    if (i == 0) {
                        mData.setAnswer("A");
                    } else if (i == 1) {
                        mData.setAnswer("B");
                    } else if (i == 2) {
                        mData.setAnswer("C");
                    } else if (i == 3) {
                        mData.setAnswer("D");
                    }
                    mData.setContentId(bean.getId());
                    break;
                }
            }
            mBeanList.add(mData);
        }
        mSubmitResult.setAnswers(mBeanList);

        getCompositeDisposable().add(EasyHttp.post("errorcontent/submiterrorcontent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(mSubmitResult))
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
                        // The graded result is forwarded unchanged; the navigator decides what to
                        // show for it.
                        getNavigator().examOver(examEntity);
                    }
                }) {
                }));
    }

}
