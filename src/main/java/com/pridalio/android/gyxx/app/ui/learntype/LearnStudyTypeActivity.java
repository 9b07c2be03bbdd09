/*
 * Shows the list of study types. On create it may attach a bottom banner ad observer, wires the
 * title bar's back button, registers itself as the view model's navigator and binds a
 * StudyTypeAdapter to the RecyclerView, then asks the view model to fetch the data. The view model
 * calls back into loadResult, which fills the adapter. Tapping a row opens LearnTypeActivity with
 * that row's id. setNavigator must run before requestData, because the fetch reports success
 * through the navigator.
 */
package com.pridalio.android.gyxx.app.ui.learntype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnStudyTypeEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnStudyTypeBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learntype.adapter.StudyTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LearnStudyTypeActivity extends BaseActivity<ActivityLearnStudyTypeBinding, LearnStudyTypeViewModel>
        implements LearnStudyTypeNavigator {

    private ArrayList<LearnStudyTypeEntity> mData;
    private StudyTypeAdapter mAdapter;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, LearnStudyTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A banner is added only when the flag is on. The vendor string selects which observer
        // class and slot id are used, and any other vendor value adds no banner. The observer is
        // tied to this activity's lifecycle.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(
                        new AdBannerObserver(LearnStudyTypeActivity.this,
                                "5239",
                                mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(
                        new FusionAdBannerObserver(LearnStudyTypeActivity.this,
                                "31037820",
                                mDataBinding.gyxxLayoutAdBottom));
            }
        }

        // Back in the title bar behaves like the system back key.
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnStudyTypeActivity.this.onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("自主学习");

        // Registered before requestData below so the success callback has a navigator to deliver
        // to.
        mViewModel.setNavigator(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDataBinding.mRecyclerView.setLayoutManager(layoutManager);
        mData = new ArrayList<>();
        mAdapter = new StudyTypeAdapter(this);
        // A row tap forwards the entity id as the study type, and LearnTypeActivity closes itself
        // if that value is -1.
        mAdapter.setOnCellClickListener(new StudyTypeAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(LearnStudyTypeEntity obj) {
                LearnTypeActivity.runActivity(LearnStudyTypeActivity.this, obj.getId());
            }
        });
        mDataBinding.mRecyclerView.setAdapter(mAdapter);

        mViewModel.requestData();
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnStudyType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_study_type;
    }

    @Override
    protected LearnStudyTypeViewModel createViewModel() {
        return new LearnStudyTypeViewModel(getApplication());
    }

    @Override
    public void loadResult(List<LearnStudyTypeEntity> dataList) {
        if (dataList == null || dataList.size() == 0) {
            showToastMsg("学习类型为空");
            return;
        }
        mAdapter.setDataList(dataList);
    }
}
