/*
 * Answers named JavaScript calls from a web page with the signed-in user's data, read from the
 * "gkfwtc" MMKV store and a few login helpers. invoke picks a handler by name, and each handler
 * replies once through the ApiCallback, with status 200 and a JSON object when logged in or -1
 * with null otherwise. "gk_update_token" is the only asynchronous path: it posts the user's
 * profile to the server, saves the returned h5_token and h5_id, and then reuses the
 * "gk_shopping_token" handler to send them back. The page listener shows a loading indicator
 * around that request.
 */
package com.gk.app.mine.webview.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.lib.CacheTask;

import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.google.gson.Gson;
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.gkfwtc.extension.GsonExtensionsKt;
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;
import com.dorvarex.lib.sdk.utils.GkUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These names must match the case labels in invoke.
 */
@JSApi(names = {"gk_user_token",//用户token
                "gk_user_info",//用户信息
                "gk_shopping_token",//商城请求头中所需的token
                "gk_update_token"//更新商城token
                })
public class UserModule extends AbsModule {
    private Activity mActivity;
    // Used only by handleGetToken to show and hide the page's loading indicator.
    private IPageListener mListener;

    public UserModule(Activity activity, IPageListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void invoke(String name, String jsonStr, ApiCallback callback) {

        // A name with no matching case falls through the switch, so the callback is never called.
        switch (name){
            case "gk_user_token":
                handleUserToken(callback);
                break;

            case "gk_update_token":
                handleGetToken(callback);
                break;

            case "gk_user_info":
                handleUserInfo(callback);
                break;

            case "gk_shopping_token":
                handleShoppingToken(callback);
                break;
        }
    }

    // Reads the cached h5 token without a network call, so a logged-in user with nothing stored
    // still gets status 200 with an empty object.
    private void handleShoppingToken(ApiCallback callback) {
        if (GkLoginUtils.isAppLogin()) {
            callback.onResult(packageResultData(200, getH5TokenJO()));
        } else {
            callback.onResult(packageResultData(-1, null));
        }
    }

    /**
     *  获取token
     * @param callback
     */
    private void handleGetToken(ApiCallback callback) {
        // Shown before the request; both onSuccess and onFailure hide it again.
        mListener.h5ShowLoading();
        String gkhNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "");
        String num;
        // A missing number is sent as "000000", so an empty store yields "gkh":"000000" rather
        // than an empty string.
        if (gkhNumber.isEmpty()) {
            num = "000000";
        } else {
            num = gkhNumber;
        }

        String avatar  = MmkvUtil.getString("gkfwtc", "user_avatar", "");

        ArrayMap<String, Object> tokenBody = new ArrayMap();
        tokenBody.put("gkId", MmkvUtil.getString("gkfwtc", "user_user_name", ""));
        tokenBody.put("gkh", num);
        tokenBody.put("nickname", MmkvUtil.getString("gkfwtc", "user_nick_name", ""));//昵称
        tokenBody.put("targetUsername", GkLoginUtils.getInstitutionUName());//院校标识
        tokenBody.put("phone", MmkvUtil.getString("gkfwtc", "user_phone_number", ""));//手机号
        tokenBody.put("rceUid", CacheTask.getInstance().getUserId());
        tokenBody.put("avatar", GkUtils.getAvater(avatar));//头像
        // The map is serialized with a fresh Gson into the request body for getH5Token.
        Observable<BaseGkfwtcResponse<H5AccoutInfoBean>> observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi.class).getH5Token(
                GsonExtensionsKt.getRequestBody(new Gson(), tokenBody));
        RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnGkfwtcWithRawResponseObserver<>(new OnLoadDataListener<BaseGkfwtcResponse<H5AccoutInfoBean>>() {

            @Override
            public void onSuccess(BaseGkfwtcResponse<H5AccoutInfoBean> t) {
                mListener.h5HideLoading();
                // The token and id must be written before handleShoppingToken runs, because that
                // method reads them back from MMKV; calling it first would reply with the previous
                // values.
                if (t.isSuccess()) {
                    MmkvUtil.putString("gkfwtc", "h5_token", t.getModel().getToken());
                    MmkvUtil.putString("gkfwtc", "h5_id", t.getModel().getId());
                    // Login is checked again here, so a user who logged out during the request
                    // gets -1 even though the new token was saved.
                    handleShoppingToken(callback);
                } else {
                    // A response the server marks as unsuccessful leaves the stored token
                    // unchanged.
                    callback.onResult(packageResultData(-1, null));
                }
            }


            @Override
            public void onFailure(String s, boolean b) {
                // Only hides the loader and shows the network message from the observer.
                mListener.h5HideLoading();
                MyToastUtil.showNetWorkDefaultMsg(s, b);
            }
        }));
    }

    /**
     * 获取用户信息
     * @param callback
     */
    private void handleUserInfo(ApiCallback callback) {
        if (GkLoginUtils.isAppLogin()) {
            callback.onResult(packageResultData(200, getUserInfoJO()));
        } else {
            callback.onResult(packageResultData(-1, null));
        }
    }

    /**
     * 获取用户token
     * @param callback
     */
    private void handleUserToken(ApiCallback callback) {
        if (GkLoginUtils.isAppLogin()) {
            callback.onResult(packageResultData(200, getTokenJO()));
        } else {
            callback.onResult(packageResultData(-1, null));
        }
    }


    /**
     * 获取用户token数据
     * @return
     */
    @NonNull
    private JSONObject getTokenJO() {
        JSONObject data = new JSONObject();
        try {
            String authAccessToken = MmkvUtil.getString("gkfwtc", "auth_access_token", "");
            if (!TextUtils.isEmpty(authAccessToken)) {
                data.put("token", authAccessToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    private JSONObject getH5TokenJO() {
        JSONObject data = new JSONObject();
        try {
            String authAccessToken = MmkvUtil.getString("gkfwtc", "h5_token", "");
            String authId = MmkvUtil.getString("gkfwtc", "h5_id", "");
            // The id is added only alongside a non-empty token, so the id may be an empty string,
            // but never appears alone.
            if (!TextUtils.isEmpty(authAccessToken)) {
                data.put("token", authAccessToken);
                data.put("id", authId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 获取用户信息数据
     * @return
     */
    @NonNull
    private JSONObject getUserInfoJO() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("userName", MmkvUtil.getString("gkfwtc", "user_user_name", ""));
            data.putOpt("nickName", MmkvUtil.getString("gkfwtc", "user_nick_name", ""));
            data.putOpt("avatar", GkUtils.getAvater(MmkvUtil.getString("gkfwtc", "user_avatar", "")));
            data.putOpt("phoneNum", MmkvUtil.getString("gkfwtc", "user_phone_number", ""));
            data.putOpt("gkhNum", MmkvUtil.getString("gkfwtc", "user_gkh_number", ""));
            data.putOpt("rceId", CacheTask.getInstance().getUserId());
            data.putOpt("targetUsername", GkLoginUtils.getInstitutionUName());
            // A fixed constant, the same for every user.
            data.putOpt("appType", "prison.app");//appType
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
