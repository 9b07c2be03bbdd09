/*
 * Drives the server side of QR-code login and of a kick-off request through one shared instance.
 * Each token call formats the token into a fixed path template, logs the URL and posts it without
 * a parameter map; kickOff instead posts a map holding the given type. Every call turns any
 * successful response into callback.onSuccess(true) without reading its body, and passes the error
 * code straight to onFail. A null callback is accepted and then receives nothing.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

public class QRCodeTask extends ITask{

    private static final String CONFIRM_LOGIN = "/user/qrcode/login/confirm/%s";
    private static final String VERIFY_TOKEN = "/user/qrcode/login/verify/%s"; // 验证
    private static final String RESET_TOKEN = "/user/qrcode/login/reset/%s"; // 重置

    private static final String KICK_OFF = "/user/kickoff";

    private QRCodeTask(){ }

    /**
     * The holder class yields one instance, created when getInstance first touches it.
     */
    private static class SingleTonHolder{
        private static QRCodeTask sIns = new QRCodeTask();
    }

    public static QRCodeTask getInstance(){
        return SingleTonHolder.sIns;
    }

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
    }

    public  void verifyToken(String token,
                             final BooleanResultCallback callback) {
        // String.format puts the token into the path as it is, without URL encoding; for example,
        // token "abc" gives /user/qrcode/login/verify/abc, and a null token becomes the text
        // "null" in the path.
        String url = String.format(VERIFY_TOKEN, token);
        RceLog.e(TAG, url);
        taskDispatcher.getHttpClientHelper().post(url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                // The response body is not inspected; reaching onSuccess alone counts as true.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public  void resetToken(String token,
                             final BooleanResultCallback callback) {
        // Same flow as verifyToken, only against the reset template.
        String url = String.format(RESET_TOKEN, token);
        RceLog.e(TAG, url);
        taskDispatcher.getHttpClientHelper().post(url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo GsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /** 用户确认登录 */
    public void confirmLogin(String token,
                             final BooleanResultCallback callback){

        // Same flow as verifyToken against the confirm template.
        String url = String.format(CONFIRM_LOGIN, token);
        RceLog.e(TAG, url);
        taskDispatcher.getHttpClientHelper().post(url,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo GsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });

    }

    /**
     * @param type 下线的类型，原样提交给服务端
     */
    public  void kickOff(int type, final BooleanResultCallback callback) {
        Map<String,Object> params = new HashMap<>();
        // The type is sent unchanged; no range check is made here.
        params.put("type", type);
        taskDispatcher.getHttpClientHelper().post(KICK_OFF, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo GsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

}
