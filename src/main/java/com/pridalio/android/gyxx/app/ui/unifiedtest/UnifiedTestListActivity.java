/*
 * Shows the list of unified exams in a pull-to-refresh list and opens the start screen for a
 * tapped exam. onCreate may attach a bottom banner ad, registers a receiver that finishes this
 * screen when the finish broadcast arrives, sets itself as the view model's navigator and starts
 * the first refresh. Each refresh clears the adapter and asks the view model for data, which
 * returns through initViewData to fill the list or show the empty view. After a non-empty load, a
 * student-info confirmation popup appears depending on the stored confirmation time. The receiver
 * is unregistered in onDestroy.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityUnifiedTestListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.unifiedtest.adapter.UnifiedTestListAdapter;
import com.pridalio.android.gyxx.app.utils.DateTimeUtil;
import com.pridalio.android.gyxx.app.widget.popup.GyxxStuinfoConfimPop;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import java.util.List;

/**
 * <p>
 * 统一考试
 */

public class UnifiedTestListActivity extends BaseActivity<ActivityUnifiedTestListBinding, UnifiedTestListViewModel>
        implements UnifiedTestListNavigator {

    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private UnifiedTestListAdapter mAdapter;
    private FinishActivityRecevier mRecevier;
    /**
     * Action string for the finish broadcast. The inner receiver finishes this activity when it
     * gets an intent with this action.
     */
    public static String RECEIVER_ACTION_FINISH_UNIFIED_TEST = "com.pridalio.android.gyxx.app.ui.unifiedtest";

    /**
     * Starts the list screen from any context, with no extras.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, UnifiedTestListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 注册完成考试的广播
     */
    private void registerFinishReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION_FINISH_UNIFIED_TEST);
        // mRecevier must already exist here; onCreate creates it just before calling this method.
        registerReceiver(mRecevier, filter);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelUnifiedTestList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unified_test_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A banner is added only when the bottom-bar ad flag is on and the vendor matches one of
        // the two handled values. Any other vendor value gets no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                // The banner observer is added to this activity's lifecycle, so it receives the
                // activity's lifecycle events.
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        mRecevier = new FinishActivityRecevier();
        registerFinishReciver();

        // The navigator must be set before the refresh below, because the view model's success
        // callback calls getNavigator().initViewData.
        mViewModel.setNavigator(this);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mDataBinding.tittleBar.getTitleView().setText("统一考试");

        mLRecyclerView = mDataBinding.recycleView;
        LinearLayoutManager manager = new LinearLayoutManager(UnifiedTestListActivity.this);
        mLRecyclerView.setLayoutManager(manager);
        mAdapter = new UnifiedTestListAdapter(UnifiedTestListActivity.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes a refresh replace the list. initViewData appends with
                // addAll, so without this step each refresh would add the same rows again.
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData();
            }
        });

        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        // Triggers the refresh listener above right away, so the first load happens as soon as the
        // screen opens.
        mLRecyclerView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<UnifiedTestListEntity> list = mAdapter.getDataList();
                // Ignores taps while there is no data, for example just after a refresh has
                // cleared the adapter.
                if (list == null || list.size() <= 0) {
                    return;
                }
                UnifiedTestListEntity entity = list.get(position);
                if (entity == null) {
                    return;
                }
                // The tapped entity is handed to the start screen.
                StartUnifiedTestActivity.runActivity(UnifiedTestListActivity.this, entity);
            }
        });
    }

    @Override
    protected UnifiedTestListViewModel createViewModel() {
        return new UnifiedTestListViewModel(getApplication());
    }

    /**
     * 加载统一考试列表
     *
     * @param userData 数据
     */
    @Override
    public void initViewData(List<UnifiedTestListEntity> userData) {
        // Ends the pull-to-refresh state whether or not data arrived.
        mLRecyclerView.refreshComplete(100);
        // Null and an empty list both count as no data and show the empty view.
        if (null != userData && userData.size() > 0) {
            mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
            mAdapter.addAll(userData);

            // The popup check runs after every non-empty load, including later pull-to-refresh
            // loads.
            showStuInfoPop();
        } else {
            mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
            mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据 \n ۋاقىتلىق سانلىق مەلۇمات يوق ");

        }
    }

    @Override
    protected void onDestroy() {
        // The null check keeps onDestroy from unregistering a receiver that onCreate never
        // created.
        if (mRecevier != null) {
            unregisterReceiver(mRecevier);
        }
        super.onDestroy();
    }

    private class FinishActivityRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here, even though the filter lists only this action.
            if (RECEIVER_ACTION_FINISH_UNIFIED_TEST.equals(intent.getAction())) {
                finish();
            }
        }
    }

    private void showStuInfoPop() {
        // For example, if the zero time is 1000 and the stored time is 900, or exactly 1000, the
        // popup shows. A stored time of 1500 suppresses it.
        long currZeroTime = DateTimeUtil.getCurrZeroTime();
        long stuExamConfirmTime = LoginUserManager.getStuExamConfirmTime();
        // The popup shows when the stored confirmation time is at or before the value from
        // getCurrZeroTime.
        if (stuExamConfirmTime <= currZeroTime) {
            GyxxStuinfoConfimPop mStuinfoPop = new GyxxStuinfoConfimPop(this);
            CommonPopUtil.showCommonCenterPop(this, mStuinfoPop);
        }
    }
}
