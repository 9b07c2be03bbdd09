/*
 * Loads one stored mistake item for practice and submits the user's answer to it, reporting each
 * outcome to a MistakeLibExamNavigator. Both methods follow the same pattern. They raise the
 * loading flag and send an authenticated POST through EasyHttp with the token header. In either
 * callback they clear the flag first, then pass the parsed body to the navigator or post a toast.
 * The item delivered by initHttpData is what verifyData later takes as currentContent, so a load
 * has to finish before an answer can be submitted.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeResult;
import com.pridalio.android.gyxx.app.data.entity.VerifyResult;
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

import io.reactivex.disposables.Disposable;

/**
 * @Description: 错词练习界面
 */
public class MistakeWordViewModel extends BaseViewModel<MistakeLibExamNavigator> {
    public MistakeWordViewModel(Application application) {
        super(application);
    }

    /**
     * @method : 初始化界面数据
     */
    public void initHttpData(String proPositionId, String propositionId) {
        //显示loading对话框
        getShowLoadingDialog().setValue(true);
        // The two ids go out as form params. The proxy parses the reply as an ApiResult envelope
        // and hands the callback only its inner CurrentContentBean. The trailing empty braces
        // create an anonymous subclass, which keeps the generic type arguments readable at runtime
        // for that parsing.
        Disposable disposable = EasyHttp.post("errorcontent/geterrorcontentdetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", proPositionId)
                .params("propositionId", propositionId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity.CurrentContentBean>,
                        CharExamEntity.CurrentContentBean>
                        (new SimpleCallBack<CharExamEntity.CurrentContentBean>() {

                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆失败：Code = " + e.getCode() +
                                        "，错误信息" + e.getMessage());
                                //提示错误
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(CharExamEntity.CurrentContentBean examEntity) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆成功：Token值 = " + examEntity.toString());
                                // The loaded item goes straight to the navigator, and no toast is
                                // posted on success.
                                getNavigator().initData(examEntity);
                            }
                        }) {
                });
        // The request is tracked in the view model's composite disposable so it can be disposed
        // along with the other subscriptions.
        getCompositeDisposable().add(disposable);
    }

    /**
     * @method : 验证内容并进行跳转
     */
    public void verifyData(CharExamEntity.CurrentContentBean currentContent, String result, String propositionId) {
        //显示loading对话框
        getShowLoadingDialog().setValue(true);
        //提交创建整个数据实体
        VerifyResult verifyResult = new VerifyResult();
        // The submission is a type-1 record identified by the item's ssn as current number, its
        // id, and the proposition id passed in.
        verifyResult.setType(1);
        verifyResult.setCurrentNum(currentContent.getSsn());
        verifyResult.setContentId(currentContent.getId());
        verifyResult.setPropositionId(propositionId);
        // The answers list always holds exactly one entry, pairing the result text with the same
        // content id set above.
        List<VerifyResult.AnswerBean> list = new ArrayList<>();
        VerifyResult.AnswerBean answerBean= new VerifyResult.AnswerBean();
        answerBean.setAnswer(result);
        answerBean.setContentId(currentContent.getId());
        list.add(answerBean);
        verifyResult.setAnswers(list);
        // The whole VerifyResult is sent as one JSON string in the "data" form field rather than
        // as separate params. The reply is unwrapped from ApiResult into a MistakeResult.
        Disposable disposable = EasyHttp.post("errorcontent/submiterrorcontent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(verifyResult))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<MistakeResult>,
                        MistakeResult>
                        (new SimpleCallBack<MistakeResult>() {

                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("词测试校验失败结果：Code = " + e.getCode() +
                                        "，错误信息" + e.getMessage());
                                //提示错误
                                getShowToastMsg().setValue(e.getMessage());
                            }

                            @Override
                            public void onSuccess(MistakeResult examEntity) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("词测试校验结果 = " + examEntity.toString());
                                // Any successful check result ends the exercise through examOver.
                                getNavigator().examOver(examEntity);
                            }
                        }) {
                });
        // The request is registered like the load request, so it is disposed with the view model.
        getCompositeDisposable().add(disposable);
    }
}
