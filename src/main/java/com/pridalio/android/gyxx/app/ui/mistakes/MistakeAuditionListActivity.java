/*
 * Shows a paged, pull-to-refresh list of mistake entries for the title passed in the launching
 * intent, and opens the audition screen for a tapped entry. Pull-to-refresh and load-more both ask
 * the view model for a page through initHttpData, passing the title and the fixed type 4. The view
 * model answers through initViewData or onError on this navigator. pageIndex, mCurrentCounter and
 * TOTAL_COUNTER are shared by these callbacks: refresh resets the first two, each response adds to
 * the counter and replaces the total, and load-more compares counter and total to decide whether
 * to stop.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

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
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeReadListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeAuditionListAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

/**
 * 错题本
 */
public class MistakeAuditionListActivity extends BaseActivity<ActivityMistakeReadListBinding, MistakeReadListViewModel> implements MistakeReadListNavigator {
    private MistakeAuditionListAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private int pageIndex;
    private String tittleStr;
    /**
     * Upper bound for load-more until the first response replaces it with the server's count;
     * before that, pages are requested while fewer than 1000 rows are held.
     */
    private int TOTAL_COUNTER = 1000;
    /**
     * Passed to refreshComplete to end the pull or load indicator; the page request itself uses
     * pageSize.
     */
    private final int REQUEST_COUNT = 10;
    /**
     * Rows added since the last refresh, compared against TOTAL_COUNTER on each load-more.
     */
    private int mCurrentCounter;
    private int pageSize=10;

    /**
     * The title travels under the extra key tittleStr, which onCreate reads back and sends with
     * every page request.
     */
    public static void runActivity(Context context, String tittleStr) {
        Intent mIntent = new Intent(context, MistakeAuditionListActivity.class);
        mIntent.putExtra("tittleStr", tittleStr);
        context.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        tittleStr = getIntent().getStringExtra("tittleStr");

        mDataBinding.mistakeReadListTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mDataBinding.mistakeReadListRecycleView.setLayoutManager(mLayoutManager);
        //添加分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();

        mDataBinding.mistakeReadListRecycleView.addItemDecoration(divider);
        mAdapter = new MistakeAuditionListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.mistakeReadListRecycleView.setAdapter(mLRecyclerViewAdapter);
        //设置刷新进度动画
        mDataBinding.mistakeReadListRecycleView.setRefreshProgressStyle(23);
        mDataBinding.mistakeReadListRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多动画
        mDataBinding.mistakeReadListRecycleView.setLoadingMoreProgressStyle(22);
        mDataBinding.mistakeReadListRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 0 with an empty adapter, so the counter and the
                // shown rows match the pages that follow.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.initHttpData(pageIndex, pageSize, tittleStr, 4);
            }
        });
        mDataBinding.mistakeReadListRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked case: with a count of 23 and pages of 10, pages 0, 1 and 2 bring the
                // counter to 10, 20 and 23; the next load-more finds 23 not below 23 and marks the
                // list as having no more rows.
                if (mCurrentCounter < TOTAL_COUNTER) {

                    // The page index is raised before the request and rolled back in onError,
                    // so a failed page is requested again by the next load-more.
                    pageIndex=pageIndex+1;
                    // 请求接口
                    mViewModel.initHttpData(pageIndex, pageSize,tittleStr, 4);
                } else {
                    mDataBinding.mistakeReadListRecycleView.setNoMore(true);
                }
            }
        });
        //设置头部加载颜色
        mDataBinding.mistakeReadListRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        //设置底部加载颜色
        mDataBinding.mistakeReadListRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        //设置底部加载文字提示
        mDataBinding.mistakeReadListRecycleView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        //加载数据
        mDataBinding.mistakeReadListRecycleView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data list directly; an empty list or a null entry
                // ends the click without navigation.
                List<MistakeListEntity.ListBean> dataList = mAdapter.getDataList();
                if (dataList == null || dataList.size() <= 0) return;
                MistakeListEntity.ListBean mEntity = dataList.get(position);
                if (mEntity == null) return;

                MistakeAuditionActivity.runActivity(MistakeAuditionListActivity.this, mEntity.getId(), mEntity.getPropositionId());
                // This list finishes when an entry opens, so going back from the audition screen
                // does not return here.
                finish();
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelMistakeReadList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mistake_read_list;
    }

    @Override
    protected MistakeReadListViewModel createViewModel() {
        return new MistakeReadListViewModel(getApplication());
    }

    @Override
    public void initViewData(MistakeListEntity listEntity) {
        // The indicator is stopped before the null check, so a null response still ends the
        // refresh or load.
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
        if (listEntity != null) {
            // The server count replaces the ceiling on every response, including later pages.
            TOTAL_COUNTER = listEntity.getCount();
            // An empty page adds nothing and leaves mCurrentCounter unchanged, so load-more keeps
            // asking while the counter is below the count.
            if (!GlobalTools.listIsEmpty(listEntity.getList())) {
                addItems(listEntity.getList());
            }
        }
    }

    private void addItems(List<MistakeListEntity.ListBean> list) {
        mAdapter.addAll(list);
        // The counter grows by the rows actually received, not by pageSize, so a short last page
        // is counted exactly.
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // Stops the indicator and undoes a raised page index; the list and row counter are left
        // as they were.
        if (pageIndex > 0) pageIndex = pageIndex - 1;
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
    }
}
