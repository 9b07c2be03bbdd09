/*
 * Issues two POST requests for student attendance data and reports the results to an
 * AttenceNavigator. requestData asks for one page of a class's attendance list with a search key,
 * and getStudentDetail asks for one student's detail. Both raise the loading flag first and attach
 * the stored access token as a "token" header. Both register their subscription with the base view
 * model's composite disposable. Success clears the flag and forwards the entity, while failure
 * clears it and posts a toast.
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

public class AttenceViewModel extends BaseViewModel<AttenceNavigator> {
    public AttenceViewModel(Application application) {
        super(application);
    }

    /**
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @param classId   班级Id
     * @param key       搜索关键字
     */
    public void requestData(int pageIndex, int pageSize, String classId, String key) {
        // The loading flag set here is cleared by whichever callback runs, so it never stays
        // raised after a response or error.
        getShowLoadingDialog().setValue(true);
        // pageIndex and pageSize become string parameters; classId and key are sent exactly as
        // received.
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
                        // The navigator is notified before the toast is set, letting the screen
                        // undo its page advance for any failure.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // Error code 10010 maps to a fixed toast text; any other code shows the
                        // exception's own message.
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
        // On failure this request only clears the flag and shows a toast; the navigator gets no
        // error callback.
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
                        // The detail entity goes to getDetailResult, which opens the detail
                        // screen.
                        getNavigator().getDetailResult(result);
                    }
                }) {
                }));
    }

}
