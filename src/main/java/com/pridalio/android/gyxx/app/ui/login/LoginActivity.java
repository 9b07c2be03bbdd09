/*
 * Signs the user in as soon as the screen opens and routes the outcome. The view model posts the
 * stored phone value, then calls back into this activity through LoginNavigator. A success records
 * the account state and opens either the student confirmation screen or the home screen. A failure
 * either hands over to card-number login or shows a blocking error dialog that closes the
 * activity.
 */
package com.pridalio.android.gyxx.app.ui.login;

import android.os.Bundle;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityLoginBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmActivity;
import com.pridalio.vediolib.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhouyou.http.exception.ApiException;

public class LoginActivity extends BaseActivity<ChineseActivityLoginBinding, LoginViewModel> implements LoginNavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before login(), because both result callbacks reach this activity through the
        // navigator.
        mViewModel.setNavigator(this);
        mViewModel.login();
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLogin;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chinese_activity_login;
    }

    @Override
    protected LoginViewModel createViewModel() {
        return new LoginViewModel(getApplication());
    }

    @Override
    public void handleError(ApiException exc) {
        // Code 10000 marks the state false and hands over to LoginWithCardActivity, where a card
        // number is entered, instead of showing a dialog.
        if (10000 == exc.getCode()) {
            GkLoginUtils.upDateUserGyxxState(false);
            LoginWithCardActivity.runActivity(this);
            finish();
            return;
        }
        String errCont;
        if (401 == exc.getCode()) {
            GkLoginUtils.upDateUserGyxxState(false);
            errCont = "手机号码重复，请联系管理员修改\n" +
                    "تېلېفون نومۇرى تەكرار، شۇ جايدىكى دۆلەت تىلى ئۆگىنىش مەسئۇلى بىلەن ئالاقىلىشىپ تۈزىتىش ئېلىپ بېرىڭ. ";

        } else {
            errCont = exc.getMessage();
        }

        XPopup.Builder builder = new XPopup.Builder(this).hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true);
        // Returning true swallows the back key, and outside touches are off, so the dialog ends
        // only through its confirm button, which finishes the activity.
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                return true;
            }
        }).asConfirm("温馨提示", errCont, "", "退出", () -> finish(), null, true).show();
    }

    @Override
    public void openMainActivity(LoginUser account) {
        GkLoginUtils.upDateUserGyxxState(true);
        //判断是否开通人脸
        int userType = mViewModel.getUserType();

        // getUserType reads the record the view model saved just before this callback. Types 1 and
        // 3 include the student role, and only those go to StuInfoConfirmActivity, and only when
        // getIsOpenFace() is 1.
        if (userType == 1 || userType == 3) {//学生或者既是老师又是学生
            if (account.getIsOpenFace() == 1) {
                StuInfoConfirmActivity.runActivity(this, account);
            } else {
                GyxxHomeActivity.runActivity(this);
            }
        } else {
            GyxxHomeActivity.runActivity(this);
        }
        // Finishing in every branch removes this screen, so Back does not return to it.
        finish();
    }
}
