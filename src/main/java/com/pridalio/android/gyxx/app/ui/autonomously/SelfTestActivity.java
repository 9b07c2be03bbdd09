/*
 * Shows the self test home. On create it sets the title, the back button and, when the bottom bar
 * is enabled, a bottom banner whose observer depends on the configured vendor. On every resume it
 * asks the view model for the last result again. The view model calls back through the navigator
 * methods to open the library choice or the records, and to fill in the Chinese and Uyghur text of
 * the last result.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LastExamResult;
import com.pridalio.android.gyxx.app.databinding.ActivitySelfTestBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.record.TestRecordActivity;

/**
 * Self test (自主测试): the result of the last test (Chinese and Uyghur text), "开始测试" (choose
 * a library) and "查看记录" (the test records).
 */
public class SelfTestActivity extends BaseActivity<ActivitySelfTestBinding, SelfTestViewModel> implements SelfTestNavigator {

    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, SelfTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the view model can call back, including from the request
        // started in onResume.
        mViewModel.setNavigator(this);
        // No banner is added when the bottom bar flag is off or the vendor matches neither value;
        // the banner observer follows the activity lifecycle.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }
        mDataBinding.autonomousTittleBar.getTitleView().setText("自主测试");
        mDataBinding.autonomousTittleBar.getBackLayout().setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the last result is loaded again after a test or
        // after viewing the records.
        mViewModel.initHttpData();
    }

    @Override
    public void openStartTestActivity() {
        SelectLibTypeActivity.runActivity(this);
    }

    @Override
    public void openLookHistoryActivity() {
        TestRecordActivity.runActivity(this);
    }

    @Override
    public void initViewData(LastExamResult datas) {
        // A null result leaves both text views as they are.
        if (datas == null) {
            return;
        }
        mDataBinding.activitySelfTestContentZh.setText(datas.getChina());
        mDataBinding.activitySelfTestContentZhw.setText(datas.getWei());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelAutonomously;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_test;
    }

    @Override
    protected SelfTestViewModel createViewModel() {
        return new SelfTestViewModel(getApplication());
    }
}
