/*
 * Uploads a face photo for attendance identification and hands the recognised result to the
 * navigator. Only the image is sent, with no student id. The loading flag is raised before the
 * request and cleared in both callbacks. Failures become toast text, and success calls
 * resultFaceInfo with the parsed FaceCheckingInEntity.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.FaceCheckingInEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.File;

public class StuRegisterFaceViewModel extends BaseViewModel<StuRegisterFaceNavigator> {
    public StuRegisterFaceViewModel(Application application) {
        super(application);
    }

    /**
     * 人脸考勤登记
     */
    public void upLoadFace(String filePath) {
        getShowLoadingDialog().setValue(true);
        // The part's file name comes from the File, and upload progress below is ignored.
        final File file = new File(filePath);
        // The request's Disposable joins the view model's composite; the trailing {} on the
        // CallBackProxy keeps its generic arguments in the anonymous subclass signature.
        getCompositeDisposable().add(
                EasyHttp.post("/stu/attendance/identify/stuface")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("file", file, file.getName(), new UIProgressResponseCallBack() {
                            @Override
                            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                            }
                        })
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<FaceCheckingInEntity>,FaceCheckingInEntity>(new SimpleCallBack<FaceCheckingInEntity>() {
                            @Override
                            public void onError(ApiException e) {
                                DebugUtil.LogD("人脸识别考勤图片上传失败：Code = "+e.getCode()+"，错误信息"+e.getMessage());
                                getShowLoadingDialog().setValue(false);
                                if (e.getCode() == 222204) {//人脸库为空，请先采集学员人脸信息
                                    getShowToastMsg().setValue("人脸库为空，请先采集学员人脸信息");
                                } else if (e.getCode() == 222205) {//在人脸库中未找到该学员，请重新考勤或重新采集人脸信息
                                    getShowToastMsg().setValue("在人脸库中未找到该学员，请重新考勤或重新采集人脸信息");
                                } else if(e.getCode()!=10010){
                                    getShowToastMsg().setValue(e.getMessage());
                                }else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(FaceCheckingInEntity data) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("人脸识别考勤图片上传成功 = "+data);
                                getNavigator().resultFaceInfo(data);
                            }
                        })
                        {}
        ));
    }
}
