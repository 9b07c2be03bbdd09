/*
 * Sends the two POST requests behind the attendance search screen and hands the results to an
 * AttenceNavigator. requestData fetches one page of the class list filtered by a key, and
 * getStudentDetail fetches one student's detail. Each call raises the loading flag, sends the
 * current access token as a "token" header, and adds its subscription to the composite disposable
 * owned by the base view model. On success the flag is cleared and the entity is passed on. On
 * failure the flag is cleared and a toast message is posted.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.AttenceDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.AttenceListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class AttenceSearchViewModel extends BaseViewModel<AttenceNavigator> {
    public AttenceSearchViewModel(Application application) {
        super(application);
    }

    /**
     * @param pageIndex 页码
     * @param pageSize 每页条数
     * @param classId 班级Id
     * @param key 搜索关键字
     */
    public void requestData(int pageIndex, int pageSize, String classId, String key) {
        // The loading flag is raised before sending and cleared in both onError and onSuccess.
        getShowLoadingDialog().setValue(true);
        // Page numbers are sent as strings; classId and key are passed through unchanged, and an
        // empty key is sent as given.
        getCompositeDisposable().add(EasyHttp.post("/stu/attendance/list")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageIndex", String.valueOf(pageIndex))
                .params("pageSize", String.valueOf(pageSize))
                .params("classId", classId)
                .params("key", key)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<AttenceListEntity>, AttenceListEntity>(new SimpleCallBack<AttenceListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The navigator is told first, so the activity rolls back its page index
                        // whatever the error code.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // Code 10010 shows a fixed message in place of the server's text; every
                        // other code shows the exception message.
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(AttenceListEntity result) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + result);
                        getNavigator().initViewData(result);
                    }
                }) {
                }));
    }

    /**
     * 获取学生的详细信息
     *
     * @param studentid 学生Id
     */
    public void getStudentDetail(String studentid) {
        // A failure here does not call the navigator, so only the loading flag and the toast
        // change.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/stu/attendance/getStuAttendanceDetail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("studentid", studentid)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<AttenceDetailEntity>, AttenceDetailEntity>(new SimpleCallBack<AttenceDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(AttenceDetailEntity result) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("登陆成功：Token值 = " + result);
                        // The navigator opens the detail screen with the returned entity.
                        getNavigator().getDetailResult(result);
                    }
                }) {
                }));
    }

}
