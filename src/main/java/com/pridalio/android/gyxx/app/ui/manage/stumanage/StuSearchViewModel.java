/*
 * Sends the two backend requests behind the student search screen: a paged list search and a
 * detail fetch for one student. Each is a POST that carries the current access token in a "token"
 * header and turns off timestamping and signing. Both raise the loading flag before sending, clear
 * it in either callback, show server errors as toasts and pass successful results to the
 * navigator. Only a failed list request also calls the navigator, so the activity can roll back
 * its page. Every subscription is added to the base view model's composite disposable.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.StudentListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class StuSearchViewModel extends BaseViewModel<StuNavigator> {

    public StuSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 搜索学生获取数据列表
     * @param pageIndex
     * @param pageSize
     * @param key
     */
    public void requestData(int pageIndex , int pageSize, String key) {
        // The loading flag set here is cleared in both onError and onSuccess, so each request ends
        // with the dialog hidden.
        getShowLoadingDialog().setValue(true);

        // pageIndex and pageSize are sent as string form parameters, and the CallBackProxy is
        // typed to parse an ApiResult envelope and hand its StudentListEntity payload to the
        // SimpleCallBack.
        getCompositeDisposable().add(
                EasyHttp.post("/tea/stu/list")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("pageIndex", String.valueOf(pageIndex))
                        .params("pageSize", String.valueOf(pageSize))
                        .params("key", key)
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<StudentListEntity>, StudentListEntity>(new SimpleCallBack<StudentListEntity>() {

                            // The navigator is told first, so the activity restores its page
                            // number and ends the footer indicator before the toast appears.
                            @Override
                            public void onError(ApiException e) {
                                getNavigator().onError();
                                DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                                getShowLoadingDialog().setValue(false);

                                // Error code 10010 gets a fixed toast text, and every other code
                                // shows the exception's own message.
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            // The parsed StudentListEntity goes straight to initViewData, which
                            // appends it or shows the empty view.
                            @Override
                            public void onSuccess(StudentListEntity result) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆成功：Token值 = " + result);
                                getNavigator().initViewData(result);
                            }
                        }) {
                        })
        );
    }

    /**
     * Fetches one student by id, and on success getDetailResult opens the detail screen with the
     * result. A failure here only shows a toast and does not call the navigator.
     */
    public void getStudentDetail(String studentid) {
        getShowLoadingDialog().setValue(true);

        getCompositeDisposable().add(
                EasyHttp.post("/tea/stu/getStuDetail")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("studentid", studentid)
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<StudentDetailEntity>, StudentDetailEntity>(new SimpleCallBack<StudentDetailEntity>() {

                            @Override
                            public void onError(ApiException e) {
                                DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                                getShowLoadingDialog().setValue(false);

                                // Same rule as the list request: code 10010 maps to a fixed text,
                                // and any other code uses the exception's message.
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(StudentDetailEntity result) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆成功：Token值 = " + result);
                                getNavigator().getDetailResult(result);
                            }
                        }) {
                        })
        );
    }
}
