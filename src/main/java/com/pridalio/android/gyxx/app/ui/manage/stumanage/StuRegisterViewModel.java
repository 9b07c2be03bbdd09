/*
 * Backs the student registration form with three operations: reading an ID card photo through the
 * Baidu OCR SDK, fetching the nation code list, and posting a new student's details. Each raises
 * the shared loading flag before starting and clears it in every callback. On success each reports
 * through the navigator, and on failure the HTTP calls report through the toast LiveData. OCR
 * results arrive through the SDK listener, while the other two are EasyHttp requests whose
 * Disposables join the view model's composite.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.pridalio.android.gyxx.app.data.entity.NationEntify;
import com.pridalio.android.gyxx.app.data.entity.StudentAddResultEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.File;
import java.util.List;

public class StuRegisterViewModel extends BaseViewModel<StuRegisterNavigator> {
    public StuRegisterViewModel(Application application) {
        super(application);
    }

    /**
     * 身份证识别
     */
    public void recIDCard(Context context ,final String idCardSide, String filePath) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        // The SDK reads the image from filePath. idCardSide is declared final so the anonymous
        // listener below can read it when the result arrives.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面

        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量
        param.setImageQuality(20);
        // Raised just before the asynchronous call so that both listener branches have a flag to
        // clear.
        getShowLoadingDialog().setValue(true);
        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                getShowLoadingDialog().setValue(false);
                // Only a non-null front-side result reaches the navigator. For any other side, or
                // a null result, the dialog simply closes, so a back-side scan produces no
                // navigator callback.
                if (result != null && "front".equals(idCardSide)) {
                    getNavigator().ocrResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                getShowLoadingDialog().setValue(false);
                // The SDK's numeric error code is passed on unchanged, and turning it into a
                // message is left to the screen.
                getNavigator().ocrErrorCode(error.getErrorCode());
            }
        });
    }

    /**
     * 获取民族信息
     */
    public void getNationList(){
        getShowLoadingDialog().setValue(true);
        // The nation list is selected on the server by the fixed codetype string sent with the
        // request.
        getCompositeDisposable().add(
                EasyHttp.post("/code/list")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("codetype","CYZ02")
                        .accessToken(true).timeStamp(false).sign(false)
                        .execute(new CallBackProxy<ApiResult<List<NationEntify>>,List<NationEntify>>(new SimpleCallBack<List<NationEntify>>() {
                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                if (e.getCode()!=10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                }else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(List<NationEntify> data) {
                                // The list is forwarded to the navigator unchanged once the dialog
                                // is cleared.
                                getShowLoadingDialog().setValue(false);
                                getNavigator().nationResult(data);
                            }
                        }
                        ) {}));
    }

    /**
     * 学员注册
     */
    public void stuRegister(String name,String weiname,String sex,String nation,String birthday,
                            String homeaddress,String card,String mobile,String classId ){
        // The dialog is raised once before the branch, and each branch clears it in both of its
        // callbacks.
        getShowLoadingDialog().setValue(true);
        // Both branches post to the same endpoint with the same fields. An empty or null classId
        // leaves the classId parameter out entirely, while classId "12" adds classId=12 to the
        // form.
        if(TextUtils.isEmpty(classId)){
            getCompositeDisposable().add(
                    EasyHttp.post("/tea/stu/addStuMessage")
                            .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                            .params("name",name)
                            .params("weiname",weiname)
                            .params("sex",sex)
                            .params("nation",nation)
                            .params("birthday",birthday)
                            .params("homeaddress",homeaddress)
                            .params("card",card)
                            .params("mobile",mobile)
                            .accessToken(true).timeStamp(false).sign(false)
                            .execute(new CallBackProxy<ApiResult<StudentAddResultEntity>, StudentAddResultEntity>(new SimpleCallBack<StudentAddResultEntity>() {
                                @Override
                                public void onError(ApiException e) {
                                    getShowLoadingDialog().setValue(false);
                                    if (e.getCode()!=10010) {
                                        getShowToastMsg().setValue(e.getMessage());
                                    }else {
                                        getShowToastMsg().setValue("请求内容为空！");
                                    }
                                }

                                @Override
                                public void onSuccess(StudentAddResultEntity data) {
                                    getShowLoadingDialog().setValue(false);
                                    getNavigator().registerSuccess(data);
                                }
                            }
                            ) {}));
        }else{// 带班级添加学员
        // Identical to the request above apart from the added classId parameter, so any change to
        // the field list has to be made in both branches.
        getCompositeDisposable().add(
                EasyHttp.post("/tea/stu/addStuMessage")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("name",name)
                        .params("weiname",weiname)
                        .params("sex",sex)
                        .params("nation",nation)
                        .params("birthday",birthday)
                        .params("homeaddress",homeaddress)
                        .params("card",card)
                        .params("mobile",mobile)
                        .params("classId",classId)
                        .accessToken(true).timeStamp(false).sign(false)
                        .execute(new CallBackProxy<ApiResult<StudentAddResultEntity>, StudentAddResultEntity>(new SimpleCallBack<StudentAddResultEntity>() {
                                     @Override
                                     public void onError(ApiException e) {
                                         getShowLoadingDialog().setValue(false);
                                         if (e.getCode()!=10010) {
                                             getShowToastMsg().setValue(e.getMessage());
                                         }else {
                                             getShowToastMsg().setValue("请求内容为空！");
                                         }
                                     }

                                        @Override
                                        public void onSuccess(StudentAddResultEntity data) {
                                            getShowLoadingDialog().setValue(false);
                                        getNavigator().registerSuccess(data);
                                    }
                        }
                         ) {}));
        }
    }
}
