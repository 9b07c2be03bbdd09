/*
 * Screen reached after a study type is chosen. It reads the chosen type from the launch intent and
 * sets up the banner ad and title bar the same way LearnStudyTypeActivity does. It opens
 * LearnActivity whenever its view model emits a level. The type is kept in mStudyType and paired
 * with each emitted level, and the activity closes early when no type was passed.
 */
package com.pridalio.android.gyxx.app.ui.learntype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnTypeBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;

public class LearnTypeActivity extends BaseActivity<ActivityLearnTypeBinding,
        LearnTypeViewModel> {

    /**
     * Study type taken from the "studyType" extra, where -1 means the extra was absent.
     */
    private int mStudyType;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static void runActivity(Context context, int type) {
        Intent intent = new Intent(context, LearnTypeActivity.class);
        intent.putExtra("studyType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(
                        new AdBannerObserver(LearnTypeActivity.this,
                                "5239",
                                mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(
                        new FusionAdBannerObserver(LearnTypeActivity.this,
                                "31037820",
                                mDataBinding.gyxxLayoutAdBottom));
            }
        }

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnTypeActivity.this.onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("自主学习");

        // The ad observer and title are set before this check. A missing extra finishes the
        // activity before the observer below is registered, so no level can trigger navigation.
        mStudyType = getIntent().getIntExtra("studyType", -1);
        if (mStudyType == -1) {
            finish();
            return;
        }

        // Each value set through nextActivity reaches this observer, which launches LearnActivity
        // with the stored type and the emitted level. For example, type 3 with an emitted 2 opens
        // LearnActivity with 3 and 2.
        mViewModel.getOpenNextActivity().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer level) {
                LearnActivity.runActivity(LearnTypeActivity.this, mStudyType, level);
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_type;
    }

    @Override
    protected LearnTypeViewModel createViewModel() {
        return new LearnTypeViewModel(getApplication());
    }
}
