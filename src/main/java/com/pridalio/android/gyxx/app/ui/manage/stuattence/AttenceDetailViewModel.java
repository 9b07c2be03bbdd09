/*
 * Sends a clock-in request for one student, with the user's access token in a "token" header. A
 * loading flag stays up for the duration of the call, and the outcome is shown as a toast. On
 * success, the registered navigator receives a fixed status text. The request's disposable is
 * added to the view model's composite disposable.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.PostRequest;

public class AttenceDetailViewModel extends BaseViewModel<AttenceDetailNavigator> {

    public AttenceDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Both callbacks clear the loading flag set here, so the dialog is dismissed whether the call
     * succeeds or fails.
     */
    public void doSign(String studentId){
        getShowLoadingDialog().setValue(true);
        String url = "/stu/attendance/updateAttendanceClock";
        PostRequest request = EasyHttp.post(url)
            .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
            .params("studentid", studentId)
            .accessToken(true)
            .timeStamp(false)
            .sign(false);
        getCompositeDisposable().add(request.execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                getShowLoadingDialog().setValue(false);
                // Error code 222210 shows a fixed message instead of the exception's own text.
                // Every other error shows e.getMessage().
                if(222210 == e.getCode()){
                    getShowToastMsg().setValue("你今天已经打过卡了，不用重复打卡");
                }else {
                    getShowToastMsg().setValue(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                getShowLoadingDialog().setValue(false);
                getShowToastMsg().setValue(data);
                // This needs setNavigator to have been called first, which AttenceDetailActivity
                // does in onCreate.
                getNavigator().signSuccess("已考勤");

            }
        }) {
        }));
    }
}
