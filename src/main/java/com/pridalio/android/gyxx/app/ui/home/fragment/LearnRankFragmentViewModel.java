/*
 * Runs the ranking screen's three POST requests and hands each result to the fragment through the
 * navigator. requestData fetches one ranking page and, after page 0 for a user who is not
 * teacher-only, chains requestPersonData. requestUpdateData sends the praise or cancel request for
 * a student and chains requestPersonData when that student is the logged-in user. Each request
 * sets the loading flag before sending and clears it in both callbacks, and every subscription is
 * added to the base class's composite disposable. loginUser is read once when the view model is
 * built.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.PostRequest;

/**
 * 学习排名 ViewModel
 */
public class LearnRankFragmentViewModel extends BaseViewModel<LearnRankingNavigator> {

    /**
     * Only used to check whether a praised student is the logged-in user.
     */
    private LoginUser loginUser = null;


    public LearnRankFragmentViewModel(Application application) {
        super(application);
        loginUser = LoginUserManager.getInstance().getLoginUserInfo(); // 得到登录的用户信息
    }

    /**
     * pageIndex is final because the success callback reads it to decide whether to fetch the
     * personal record.
     */
    public void requestData(final int pageIndex, int pageSize, boolean onlyManager) {

        // 展示进度条
        getShowLoadingDialog().setValue(true);

        // Sends the access token as a header and the paging values as strings; timestamp and
        // signing are off for this call.
        PostRequest postRequest = EasyHttp.post("selfstudy_app_studytime/sortlist")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .accessToken(true)
                .timeStamp(false)
                .sign(false);

        getCompositeDisposable().add(postRequest
                .execute(new CallBackProxy<ApiResult<LearnRankEntity>, LearnRankEntity>(new SimpleCallBack<LearnRankEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The navigator is told first, so the list's loading state ends even if
                        // the toast is what the user notices.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }
                    @Override
                    public void onSuccess(LearnRankEntity examResult) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(examResult);
                        // Only the first page fetches the user's own record, so load-more replies
                        // never repeat it, and teacher-only users never ask for it.
                        if (pageIndex == 0 && !onlyManager) { // 第一页才是查询自己的
                            requestPersonData();
                        }
                    }
                }) {
                }));

    }

    // 点赞、取消点赞
    public void requestUpdateData(String studentId) {
        // 展示进度条
        getShowLoadingDialog().setValue(true);

        // The student id is the only parameter; the reply is a single ranking row, which
        // updateDate uses to replace the tapped row.
        PostRequest postRequest = EasyHttp.post("selfstudy_app_studytime/praise_cancel")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("stuid", studentId)
                .accessToken(true)
                .timeStamp(false)
                .sign(false);

        getCompositeDisposable().add(postRequest
                .execute(new CallBackProxy<ApiResult<LearnRankEntity.DataBean>, LearnRankEntity.DataBean>(new SimpleCallBack<LearnRankEntity.DataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LearnRankEntity.DataBean examResult) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        getNavigator().updateDate(examResult);
                        // When the praised row is the user's own, the personal panel is reloaded
                        // so its praise count and icon match the list.
                        if (studentId.equals(loginUser.getId())) {
                            requestPersonData(); // 更新自己的数据
                        }
                    }
                }) {
                }));
    }

    // 获取自己的数据
    public void requestPersonData() {

        // 展示进度条
        getShowLoadingDialog().setValue(true);

        // No parameters are sent; the request carries only the token header.
        PostRequest postRequest = EasyHttp.post("selfstudy_app_studytime/getstudytime_stuid")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false);

        getCompositeDisposable().add(postRequest
                .execute(new CallBackProxy<ApiResult<LearnRankEntity.DataBean>, LearnRankEntity.DataBean>(new SimpleCallBack<LearnRankEntity.DataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        getNavigator().onError();
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        // Error code 10010 hides the personal panel without a toast; any other
                        // code shows the server message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getNavigator().hidePersonUI();
                        }
                    }
                    @Override
                    public void onSuccess(LearnRankEntity.DataBean examResult) {
                        // 隐藏进度条
                        getShowLoadingDialog().setValue(false);
                        // Passed on unchecked; refreshPersonUI ignores a null row and teacher-only
                        // users.
                        getNavigator().refreshPersonUI(examResult);
                    }
                }) {
                }));

    }
}
