/*
 * Shows a pull-to-refresh, paged list of course lessons and opens a video player for a tapped
 * lesson. onCreate first registers interstitial and banner ad observers on the lifecycle according
 * to the ad flags and vendor value, then wires up the list, its refresh and load-more listeners,
 * and item clicks. Refresh and load-more call the view model's requestData with the current page
 * index, and the view model answers through refreshUI or error, which stop the list spinner and
 * either append items or roll the page back. A tap asks the view model for video settings, and
 * videoConfig then launches VideoPlayerActivity for that lesson.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.core.AdObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.gk.lib.ad.zsly.core.InterstitialAdObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityCourseLearnBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.course.adapter.CourseLearnAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class CourseLearnActivity extends BaseActivity<ActivityCourseLearnBinding, CourseLearnViewModel> implements CourseLearnNavigator {
    private CourseLearnAdapter mDataAdapter;

    /**
     * Starts at 1000 so load-more is allowed before any response arrives, and is replaced by the
     * server's total on each non-null refreshUI.
     */
    private int TOTAL_COUNTER = 1000;
    private final int REQUEST_COUNT = 10;
    /**
     * Zero-based page sent to the server: reset to 0 on refresh, raised by one on each load-more,
     * and lowered again by error so a failed page is asked for again.
     */
    private int pageIndex;
    private int pageSize = 10;
    /**
     * Count of items appended so far, compared with TOTAL_COUNTER to decide whether load-more
     * should fetch another page.
     */
    private int mCurrentCounter;

    //RecyclerView
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * The lesson last tapped, kept so it can be passed along when its video settings are
     * requested.
     */
    private CourseLearnEntity.CourseLearnBean learnEntity;

    /**
     * Starts the screen with no extras, because the list is loaded from the server once onCreate
     * runs.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, CourseLearnActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each ad block adds an observer only when its flag is on and the vendor matches one of
        // the two values checked, so any other vendor gets no ad of that kind.
        if (AdConstants.INSTANCE.getKEY_AD_TABLE_SCREEN_GYXXSPXXWC()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                //插屏广告
                getLifecycle().addObserver(new AdObserver(this, "6000", "1043645"));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                // 插屏广告
                getLifecycle().addObserver(new InterstitialAdObserver(this, "31037835"));
            }
        }

        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                // Banner 广告
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                // Banner广告
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        // Set before any request is made, because the view model's callbacks reach this screen
        // through getNavigator().
        mViewModel.setNavigator(this);
        mDataBinding.courseLearnTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLearnActivity.this.finish();
            }
        });
        mDataAdapter = new CourseLearnAdapter(this);

        // The library adapter wraps the plain lesson adapter, so data changes go to mDataAdapter
        // while notifications and clicks go through the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        mDataBinding.courseLearnRecycleView.setAdapter(mLRecyclerViewAdapter);

        //设置分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(android.R.color.transparent)
                .build();

        mDataBinding.courseLearnRecycleView.addItemDecoration(divider);
        mDataBinding.courseLearnRecycleView.setLayoutManager(new LinearLayoutManager(this));

        //设置头部加载样式
        mDataBinding.courseLearnRecycleView.setRefreshProgressStyle(23);
        //设置头部箭头图标
        mDataBinding.courseLearnRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        mDataBinding.courseLearnRecycleView.setLoadingMoreProgressStyle(22);

        mDataBinding.courseLearnRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 0, with an empty adapter and a zero counter, so
                // the new first page is not appended after the old items.
                pageIndex = 0;
                mCurrentCounter = 0;
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize);
            }
        });
        mDataBinding.courseLearnRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a server total of 25 and pages of 10, pages 0, 1 and 2 bring the
                // counter to 25, so the next load-more sets no-more instead of requesting page 3.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex += 1;
                    mViewModel.requestData(pageIndex, pageSize);
                } else {
                    mDataBinding.courseLearnRecycleView.setNoMore(true);
                }
            }
        });

        //设置头部加载颜色
        mDataBinding.courseLearnRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        //设置底部加载颜色和文字提示
        mDataBinding.courseLearnRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mDataBinding.courseLearnRecycleView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        // Starts the first load through the refresh path, which requests page 0 with an empty
        // list.
        mDataBinding.courseLearnRecycleView.refresh();

        //列表item点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the plain adapter's data list, since the wrapper's click
                // listener reports positions within that list.
                learnEntity = mDataAdapter.getDataList().get(position);
                mViewModel.requestVideoConfigData(learnEntity);

            }
        });

    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelCourseLearn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_learn;
    }

    @Override
    protected CourseLearnViewModel createViewModel() {
        return new CourseLearnViewModel(getApplication());
    }


    /**
     * Stops the spinner before anything else, so it also stops when the result is null. An empty
     * page shows the empty view with the two bound texts only on page 0; on later pages nothing is
     * added.
     */
    @Override
    public void refreshUI(CourseLearnEntity courseLearn) {
        mDataBinding.courseLearnRecycleView.refreshComplete(REQUEST_COUNT);
        if (courseLearn != null) {
            TOTAL_COUNTER = courseLearn.getTotal();
            mDataBinding.noDataView.emptyView.setVisibility(View.GONE);
            if (!GlobalTools.listIsEmpty(courseLearn.getData())) {
                addItems(courseLearn.getData());
            } else {
                if (pageIndex == 0) {
                    mDataBinding.setGuoContent(courseLearn.getChina());
                    mDataBinding.setWeiContent(courseLearn.getWei());
                    mDataBinding.noDataView.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the lesson together with its settings, so the player opens for the item that was
     * tapped even if another tap has happened since; a null lesson opens nothing.
     */
    @Override
    public void videoConfig(CourseLearnEntity.CourseLearnBean learnEntity, VideoConfigEntity result) {
        if (learnEntity != null) {
            VideoPlayerActivity.runActivity(this, learnEntity, result);
        }
    }

    /**
     * Appends the page and adds its size to the running counter that load-more checks against the
     * total.
     */
    private void addItems(List<CourseLearnEntity.CourseLearnBean> list) {
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void error() {
        // Stops the spinner and steps the page index back, so the next load-more asks for the
        // same page again.
        mDataBinding.courseLearnRecycleView.refreshComplete(REQUEST_COUNT);
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
    }
}
