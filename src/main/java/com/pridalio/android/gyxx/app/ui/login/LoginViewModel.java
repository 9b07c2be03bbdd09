/*
 * Posts the stored phone value and other stored identifiers to the login endpoint, with token,
 * timestamp and signature turned off, and reports the result to the navigator. The loading flag
 * goes on before the request and off in both callbacks. On success the token and user record are
 * stored before the navigator is told, and getUserType then classifies that stored record.
 */
package com.pridalio.android.gyxx.app.ui.login;

import android.app.Application;

import cn.rongcloud.rce.lib.CacheTask;

import com.pridalio.android.gyxx.app.data.entity.AuthModel;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.UserEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class LoginViewModel extends BaseViewModel<LoginNavigator> {

    public LoginViewModel(Application application) {
        super(application);
    }

    public void login() {
        // A missing stored value falls back to an empty string rather than null, so every
        // parameter is still sent.
        String phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        String gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "");
        String rceid = CacheTask.getInstance().getUserId();
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app/gkfwLogin")
                .params("username", phone)
                .params("gkh", gkh)
                .params("rceid", rceid)
                .accessToken(false)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<LoginUser>, LoginUser>(new SimpleCallBack<LoginUser>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().handleError(e);
                    }

                    @Override
                    public void onSuccess(LoginUser loginUser) {
                        getShowLoadingDialog().setValue(false);
                        AuthModel authModel = new AuthModel();
                        authModel.setAccessToken(loginUser.getToken());
                        authModel.setAccessTokenExpires(String.valueOf(System.currentTimeMillis()));
                        TokenManager.getInstance().setAuthModel(authModel);
                        // Must come before openMainActivity, because the screen's routing calls
                        // getUserType, which reads this saved record.
                        LoginUserManager.getInstance().saveLoginUserInfo(loginUser);

                        // Stores a UserEntity built from the phone value read at the start of
                        // login().
                        MyUtils.inserUserInfo(new UserEntity(phone));

                        getNavigator().openMainActivity(loginUser);
                    }
                }) {
                }));
    }

    /*1、学生角色2、老师角色3、老师 学生同时拥有*/
    public int getUserType() {
        // Maps the isStu/isTea flags of the saved record: 1/0 gives 1, 0/1 gives 2, and 1/1 gives
        // 3.
        LoginUser loginUserInfo = LoginUserManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            if (loginUserInfo.getIsStu() == 1
                    && loginUserInfo.getIsTea() == 0
            ) {
                return 1;
            } else if (loginUserInfo.getIsStu() == 0
                    && loginUserInfo.getIsTea() == 1) {
                return 2;
            } else if (loginUserInfo.getIsStu() == 1
                    && loginUserInfo.getIsTea() == 1) {
                return 3;
            }
        }
        // No saved record, or any other flag pair such as 0/0, yields -1. The screens route -1
        // straight to the home screen.
        return -1;
    }
}
