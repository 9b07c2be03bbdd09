/*
 * Loads one mistake-book content item and submits an answer to it over HTTP, reporting back
 * through a MistakeLibExamNavigator. Both methods follow the same pattern: raise the loading flag,
 * then build a POST that carries the access token from TokenManager as a "token" header, then
 * register the request's disposable with the base class's CompositeDisposable. Every callback path
 * clears the loading flag again. Failures push the exception message to the toast LiveData, while
 * successes hand the parsed bean to the navigator, so setNavigator must have been called before
 * either response arrives.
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
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class MistakeCharViewModel extends BaseViewModel<MistakeLibExamNavigator> {
    public MistakeCharViewModel(Application application) {
        super(application);
    }


    /**
     * 获取错题内容详情
     */
    public void initHttpData(String proPositionId, String propositionId) {
        getShowLoadingDialog().setValue(true);
        PostRequest request = EasyHttp.post("errorcontent/geterrorcontentdetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", proPositionId)
                .params("propositionId", propositionId);

        // The empty class body after the proxy makes it an anonymous subclass, which keeps the
        // ApiResult type arguments recorded in its generic superclass for parsing the response.
        getCompositeDisposable().add(request.accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<CharExamEntity.CurrentContentBean>, CharExamEntity.CurrentContentBean>(new SimpleCallBack<CharExamEntity.CurrentContentBean>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆失败：" + "Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CharExamEntity.CurrentContentBean examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：" + "Token值 = " + examEntity.toString());
                        // getNavigator() is used only here, after the response, so a navigator
                        // that is not yet set at this point fails on success only.
                        getNavigator().initData(examEntity);
                    }
                }) {
        }));
    }

    /**
     * Submits one answer string s for the content item. It wraps s in a VerifyResult of type 1
     * that carries the item's ssn as current number, its id and the propositionId, plus a single
     * AnswerBean tied to the same content id. The whole object is serialized to JSON with Gson and
     * sent as the one form field "data"; a success delivers a MistakeResult to examOver.
     */
    public void verifyData(CharExamEntity.CurrentContentBean mContentBean, String s, String propositionId) {
        getShowLoadingDialog().setValue(true);
        //准备上传的数据
        VerifyResult mVerifyResult = new VerifyResult();
        mVerifyResult.setType(1);
        mVerifyResult.setCurrentNum(mContentBean.getSsn());
        mVerifyResult.setContentId(mContentBean.getId());
        mVerifyResult.setPropositionId(propositionId);
        List<VerifyResult.AnswerBean> mAnswerBeans = new ArrayList<>();
        VerifyResult.AnswerBean mAnswerBean = new VerifyResult.AnswerBean();
        mAnswerBean.setAnswer(s);
        mAnswerBean.setContentId(mContentBean.getId());
        mAnswerBeans.add(mAnswerBean);
        mVerifyResult.setAnswers(mAnswerBeans);

        PostRequest request = EasyHttp.post("errorcontent/submiterrorcontent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("data", new GsonBuilder().create().toJson(mVerifyResult));

        getCompositeDisposable().add(request.accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<MistakeResult>, MistakeResult>(new SimpleCallBack<MistakeResult>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验失败结果：" + "Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MistakeResult examEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("词测试校验结果 = " + examEntity.toString());
                        getNavigator().examOver(examEntity);
                    }
                }) {
        }));
    }
}
