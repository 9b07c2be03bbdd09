/*
 * Sends the three ranking requests over EasyHttp and reports results to the fragment through the
 * navigator. Each call turns on the shared loading flag, sends the stored access token as a
 * header, and turns the flag off in both callbacks. A first-page list load, and a praise on the
 * signed-in user's own entry, each chain into requestPersonData so the personal panel stays
 * current. Every request is added to the composite disposable.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.ExamRankEntity;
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

public class ExamRankFragmentViewModel extends BaseViewModel<ExamRankingNavigator> {

    /**
     * Read once at construction; used to tell whether a praise touched the signed-in user's entry.
     */
    private LoginUser loginUser=null;

    public ExamRankFragmentViewModel(Application application) {
        super(application);
        loginUser= LoginUserManager.getInstance().getLoginUserInfo();
    }

    /**
     * 请求考试排行列表
     */
    public void requestData(int pageIndex, int pageSize, boolean onlyManager) {
        getShowLoadingDialog().setValue(true);
        // pageIndex and pageSize are sent as string form parameters; the request carries no
        // timestamp or signature.
        getCompositeDisposable().add(
                EasyHttp.post("app/examine/sortlist")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("pageSize", String.valueOf(pageSize))
                        .params("pageIndex", String.valueOf(pageIndex))
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<ExamRankEntity>, ExamRankEntity>(new SimpleCallBack<ExamRankEntity>() {
                            @Override
                            public void onError(ApiException e) {
                                // Errors stop the list indicator through onError and show the
                                // message as a toast.
                                getNavigator().onError();
                                DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                                getShowLoadingDialog().setValue(false);
                                getShowToastMsg().setValue(e.getMessage());
                            }

                            @Override
                            public void onSuccess(ExamRankEntity examResult) {
                                DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                                getShowLoadingDialog().setValue(false);
                                getNavigator().initViewData(examResult);
                                // Personal rank is fetched only along with page 0, e.g. after a
                                // refresh, and never for onlyManager users, so load-more pages do
                                // not repeat it.
                                if (pageIndex==0&&!onlyManager){
                                    requestPersonData();
                                }
                            }
                        }) {}));
    }

    /**
     * 点赞或取消点赞
     */
    public void requestUpdateData(String studentId) {
        getShowLoadingDialog().setValue(true);
        // Sends the student id to the praise endpoint; the reply is the updated entry, which
        // updateDate puts into the list.
        getCompositeDisposable().add(
                EasyHttp.post("app/examine/praise_cancel")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("stuid", studentId)
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<ExamRankEntity.DataBean>, ExamRankEntity.DataBean>(new SimpleCallBack<ExamRankEntity.DataBean>() {
                            @Override
                            public void onError(ApiException e) {
                                getNavigator().onError();
                                DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                                getShowLoadingDialog().setValue(false);
                                getShowToastMsg().setValue(e.getMessage());
                            }

                            @Override
                            public void onSuccess(ExamRankEntity.DataBean examResult) {
                                DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                                getShowLoadingDialog().setValue(false);
                                getNavigator().updateDate(examResult);
                                // When the praised entry is the signed-in user's own, the personal
                                // panel is fetched again as well.
                                if (studentId.equals(loginUser.getId())){
                                    requestPersonData();
                                }
                            }
                        }) {}));
    }

    /**
     * 专门更新个人排名信息
     */
    public void requestPersonData() {
        getShowLoadingDialog().setValue(true);
        // Sends only the token header, with no form parameters.
        getCompositeDisposable().add(
                EasyHttp.post("app/examine/getexamscore_stuid")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<ExamRankEntity.DataBean>, ExamRankEntity.DataBean>(new SimpleCallBack<ExamRankEntity.DataBean>() {
                            @Override
                            public void onError(ApiException e) {
                                getNavigator().onError();
                                getShowLoadingDialog().setValue(false);
                                // Error code 10010 hides the personal panel without a toast; any
                                // other code shows the message and leaves the panel as it is.
                                if (e.getCode()!=10010){
                                    getShowToastMsg().setValue(e.getMessage());
                                }else {
                                    getNavigator().hidePersonUI();
                                }

                            }

                            @Override
                            public void onSuccess(ExamRankEntity.DataBean examResult) {
                                DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                                getShowLoadingDialog().setValue(false);
                                // refreshPersonUI ignores a null entry and returns early for
                                // onlyManager users.
                                getNavigator().refreshPersonUI(examResult);
                            }
                        }) {}));
    }

}
