/*
 * Collects a card number to retry login, alongside the stored phone value shown above the input.
 * The login button stays disabled until the card field holds text, and a click passes phone and
 * card to LoginWithCardViewModel. The result comes back through LoginNavigator. Success routes the
 * same way as in LoginActivity. Every failure, including code 10000, shows a blocking dialog whose
 * only exit closes this screen.
 */
package com.pridalio.android.gyxx.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityLoginwithcardBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmActivity;
import com.pridalio.vediolib.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.zhouyou.http.exception.ApiException;

import io.rong.imkit.widget.DebouncedOnClickListener;

/**
 * 输入证件号码
 */
public class LoginWithCardActivity extends BaseActivity<ChineseActivityLoginwithcardBinding, LoginWithCardViewModel> implements LoginNavigator {

    /**
     * Starts this screen from any Context; LoginActivity calls it when its own login returns code
     * 10000.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, LoginWithCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Kept as a field so the text watcher can toggle its enabled state.
     */
    private TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("");

        String phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        // doLogin reads the phone back from this label, so the request reuses the stored value
        // read here.
        mDataBinding.tvMobile.setText(phone);

        tvLogin = mDataBinding.btnLogin;
        // Starts disabled because the card field begins empty; afterTextChanged enables it once
        // any character is entered.
        tvLogin.setEnabled(false);
        tvLogin.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                doLogin();
            }
        });

        mDataBinding.etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button and the content is not checked. For
                // example, a single space enables it, and doLogin then sends " " because
                // TextUtils.isEmpty is false for it.
                tvLogin.setEnabled(s.length() > 0);
            }
        });


    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLoginWithCard;
    }

    private void doLogin() {
        // Both guards return without a request, so an empty field never reaches the view model.
        if (mDataBinding.etCard.getText() == null) {
            return;
        }
        String card = mDataBinding.etCard.getText().toString();
        if (TextUtils.isEmpty(card)) {
            return;
        }
        // The phone comes from the label filled in onCreate, not from storage again.
        mViewModel.loginWithCard(mDataBinding.tvMobile.getText().toString(), card);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chinese_activity_loginwithcard;
    }

    @Override
    protected LoginWithCardViewModel createViewModel() {
        return new LoginWithCardViewModel(getApplication());
    }

    @Override
    public void handleError(ApiException exc) {
        String errCont;
        // Unlike LoginActivity, code 10000 here is shown as a fixed message instead of opening
        // another screen, and the stored state is marked false.
        if (10000 == exc.getCode()) {
            GkLoginUtils.upDateUserGyxxState(false);
            errCont = "您未开通国语学习服务功能，请联系管理员进行开通\n" +
                    "سىز دۆلەت تىلى ئۆگىنىش مۇلازىمەت ئىقتىدارىنى ئاچمىدىڭىز، شۇ جايدىكى دۆلەت تىلى ئۆگىنىش مەسئۇلى بىلەن ئالاقىلىشىپ ئېچىڭ. ";
        } else if (401 == exc.getCode()) {
            GkLoginUtils.upDateUserGyxxState(false);
            errCont = "手机号码重复，请联系管理员修改\n" +
                    "تېلېفون نومۇرى تەكرار، شۇ جايدىكى دۆلەت تىلى ئۆگىنىش مەسئۇلى بىلەن ئالاقىلىشىپ تۈزىتىش ئېلىپ بېرىڭ. ";
        } else {
            errCont = exc.getMessage();
        }

        // Back is consumed and outside touches are ignored, so the confirm button, which finishes
        // this activity, is the only way out.
        XPopup.Builder builder = new XPopup.Builder(this).hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true);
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

        // getUserType reads the record the view model saved just before this callback. Only types
        // 1 and 3 with getIsOpenFace() equal to 1 go to StuInfoConfirmActivity.
        if (userType == 1 || userType == 3) {//学生或者既是老师又是学生
            if (account.getIsOpenFace() == 1) {
                StuInfoConfirmActivity.runActivity(this, account);
            } else {
                GyxxHomeActivity.runActivity(this);
            }
        } else {
            GyxxHomeActivity.runActivity(this);
        }
        // Finishing in every branch removes the card screen, so Back does not return to it.
        finish();
    }
}
