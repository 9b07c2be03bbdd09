/*
 * Sends the two requests that close the face screen for one student: uploading a captured face
 * image to be collected for that student, and clocking attendance without a registered face. Both
 * follow one pattern. Each raises the loading flag and adds the EasyHttp request's Disposable to
 * the shared composite. In either callback it clears the flag and sets a toast message, and on
 * success it calls the navigator's upLoadFaceSuccess so the hosting screen decides what happens
 * next. Results reach the screen only through these LiveData values and the navigator, so
 * setNavigator must be called before a response arrives.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.dorvarex.lib.config.event.CommonEvent;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.File;

public class StuRegisterFaceSuccessModel extends BaseViewModel<StuRegisterFaceSuccessNavigator> {

    public StuRegisterFaceSuccessModel(Application application) {
        super(application);
    }

    /**
     * 采集人脸
     */
    public void upLoadFace(String filePath,final String studentid) {
        getShowLoadingDialog().setValue(true);
        // The File is built once and used both as the multipart body and, through getName, as the
        // part's file name.
        final File file = new File(filePath);
        // The trailing {} after the CallBackProxy makes an anonymous subclass, so its ApiResult
        // type arguments stay recorded in the class signature despite erasure.
        getCompositeDisposable().add(
                EasyHttp.post("face/collectFaceInformation")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("type", "face")
                        .params("studentid", studentid)
                        .params("file", file, file.getName(), new UIProgressResponseCallBack() {
                            // Upload progress is ignored; the callback is here only because this
                            // params overload takes one.
                            @Override
                            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                            }
                        })
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<Object>,Object>(new SimpleCallBack<Object>() {
                            // Every failure clears the loading flag. Error code 10010 gets a fixed
                            // empty-content message instead of the server's text, and any other
                            // code shows the exception message.
                            @Override
                            public void onError(ApiException e) {
                                DebugUtil.LogD("注册人脸图片上传失败：Code = "+e.getCode()+"，错误信息"+e.getMessage());
                                getShowLoadingDialog().setValue(false);
                                if (e.getCode()!=10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                }else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(Object object) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("注册人脸图片上传成功 = "+object);
                                getShowToastMsg().setValue("采集成功！");
                                MyEventUtils.post(new CommonEvent.GyxxStuFaceSuccess("GyxxStuFaceSuccess", studentid));
                                getNavigator().upLoadFaceSuccess();
                            }
                        })
                        {}
        ));
    }

    /**
     * 无注册人脸直接考勤
     */
    public void doSign(String studentid) {
        getShowLoadingDialog().setValue(true);
        // Same flow as upLoadFace, but only the studentid is posted, to the attendance clock
        // endpoint, with no file.
        getCompositeDisposable().add(
                EasyHttp.post("/stu/attendance/updateAttendanceClock")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("studentid", studentid)
                        .accessToken(true).timeStamp(false).sign(false)
                        .execute(new CallBackProxy<ApiResult<String>,String>(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                if(222210 == e.getCode()){
                                    getShowToastMsg().setValue("你今天已经打过卡了，不用重复打卡");
                                }else{
                                    getShowToastMsg().setValue(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String data) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆成功：Token值 = "+data);
                                getShowToastMsg().setValue(data);
                                getNavigator().upLoadFaceSuccess();
                            }
                        }
                        ) {}));
    }
}
