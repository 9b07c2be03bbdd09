/*
 * Read-only confirmation screen that shows the name and user name of the LoginUser it was started
 * with. It then either opens GyxxHomeActivity and closes itself, or just closes. The account
 * travels as a Serializable extra, so LoginUser must stay serializable for runActivity and
 * onCreate to agree.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuInfoConfirmBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;

/**
 * After the login of a student whose identity has to be confirmed: shows who logged in; "确认"
 * goes on to the learning home, "不是本人" goes back to the login.
 */
public class StuInfoConfirmActivity extends BaseActivity<ActivitysStuInfoConfirmBinding, StuInfoConfirmViewModel> {

    public static void runActivity(Context context, LoginUser account) {
        Intent intent = new Intent(context, StuInfoConfirmActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and the name and phone views then keep what the layout gives
        // them.
        LoginUser account = (LoginUser) getIntent().getSerializableExtra("account");
        mDataBinding.tittleBar.getTitleView().setText("信息确认");
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> finish());
        if (account != null) {
            mDataBinding.tvName.setText(account.getName());
            // The phone view is filled from the user name, so the login name is what is shown
            // there.
            mDataBinding.tvPhone.setText(account.getUserName());
        }
        mDataBinding.btnConfirm.setOnClickListener(v -> {
            // Home is started before finish(), so this screen does not stay on the back stack
            // behind it.
            GyxxHomeActivity.runActivity(this);
            finish();
        });
        // Cancel only closes this screen and returns to whatever screen is below it; no result is
        // sent back.
        mDataBinding.btnCancel.setOnClickListener(v -> finish());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuInfoConfirm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_info_confirm;
    }

    @Override
    protected StuInfoConfirmViewModel createViewModel() {
        return new StuInfoConfirmViewModel(getApplication());
    }
}
