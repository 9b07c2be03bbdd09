/*
 * Posts the phone value and card number given by the screen, plus stored identifiers, to the same
 * login endpoint used by LoginViewModel, with token, timestamp and signature turned off. The
 * loading flag is raised before the request and cleared in both callbacks. On success the token
 * and user record are stored before the navigator is called, so getUserType can classify that
 * record during routing.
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

public class LoginWithCardViewModel extends BaseViewModel<LoginNavigator> {

    public LoginWithCardViewModel(Application application) {
        super(application);
    }

    /**
     * Unlike login(), the phone comes from the caller rather than from storage, and a card
     * parameter is added; both are sent as given.
     */
    public void loginWithCard(final String phone, final String card) {
        // A missing stored value falls back to an empty string, so the parameter is still sent.
        String gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "");
        String rceid = CacheTask.getInstance().getUserId();
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app/gkfwLogin")
                .params("username", phone)
                .params("card", card)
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
                        // Must precede openMainActivity, since the screen routes on getUserType,
                        // which reads this saved record.
                        LoginUserManager.getInstance().saveLoginUserInfo(loginUser);

                        // The UserEntity is built from the caller's phone value.
                        MyUtils.inserUserInfo(new UserEntity(phone));

                        getNavigator().openMainActivity(loginUser);
                    }
                }) {
                }));
    }

    /*1、学生角色2、老师角色3、老师 学生同时拥有*/
    public int getUserType() {
        // Classifies the saved record's isStu/isTea flags: 1/0 gives 1, 0/1 gives 2, and 1/1 gives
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
        // No saved record, or any other pair such as 0/0, returns -1, and the screens send that
        // case to the home screen.
        return -1;
    }
}
