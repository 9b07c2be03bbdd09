/*
 * Shows a paged, pull-to-refresh list of test records and opens a record's detail screen when a
 * row is tapped. The list's refresh and load-more listeners call TestRecordViewModel.requestData,
 * which answers later through initViewData or onError of the navigator interface. The page index
 * and a running row count are shared between those listeners and callbacks: refresh resets both to
 * zero, load-more advances the page while fewer rows than the server-reported total are loaded,
 * and onError steps the page back. An empty first page shows the empty view with two bound text
 * values instead of rows.
 */
package com.pridalio.android.gyxx.app.ui.record;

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
import com.pridalio.android.gyxx.app.data.entity.TestRecordEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityTestRecordBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.record.adapter.TestRecordAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class TestRecordActivity extends BaseActivity<ActivityTestRecordBinding, TestRecordViewModel>
        implements TestRecordActivityNavigator {

    /**
     * Server-reported total record count; it starts high so load-more is allowed until a response
     * replaces it with getCount().
     */
    private int TOTAL_COUNTER = 1000;
    private final int REQUEST_COUNT = 10; // 每页的数据是10条

    /**
     * Rows added since the last refresh; compared with TOTAL_COUNTER to decide whether another
     * page exists.
     */
    private int mCurrentCounter = 0;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private TestRecordAdapter mAdapter;
    /**
     * Zero-based index of the last requested page; page 0 is the only page where an empty result
     * shows the empty view.
     */
    private int pageIndex;
    private int pageSize = 10;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, TestRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelTestRecord;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_record;
    }

    @Override
    protected TestRecordViewModel createViewModel() {
        return new TestRecordViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        mDataBinding.selfRecordTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestRecordActivity.this.finish();
            }
        });
        //初始化RecycleView
        //线性布局LinearLayoutManager，网格布局GridLayoutManager，瀑布流布局StaggeredGridLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mDataBinding.selfRecordRecycleView.setLayoutManager(manager);
        //RecycleView 分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();
        mDataBinding.selfRecordRecycleView.addItemDecoration(divider);
        //初始化适配器
        mAdapter = new TestRecordAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.selfRecordRecycleView.setAdapter(mLRecyclerViewAdapter);
        mDataBinding.selfRecordRecycleView.setRefreshProgressStyle(23);
        mDataBinding.selfRecordRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mDataBinding.selfRecordRecycleView.setLoadingMoreProgressStyle(22);
        mDataBinding.selfRecordRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 with an emptied adapter, so no old rows remain when
                // the first page arrives.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize);
            }
        });
        mDataBinding.selfRecordRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // E.g. with a total of 23 and 20 rows loaded after pages 0 and 1, page 2 is
                // requested; once 23 rows are loaded the footer switches to its no-more state.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex = pageIndex + 1;
                    mViewModel.requestData(pageIndex, pageSize);
                } else {
                    //显示没有更多数据了
                    mDataBinding.selfRecordRecycleView.setNoMore(true);
                }
            }
        });

        mDataBinding.selfRecordRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mDataBinding.selfRecordRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mDataBinding.selfRecordRecycleView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // No other line in onCreate requests data, so this refresh call starts the first page
        // load.
        mDataBinding.selfRecordRecycleView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the adapter's own list so the clicked position maps to a loaded record;
                // its elid and start time go to the detail screen as the propositionId and
                // tittleStr extras.
                List<TestRecordEntity.ListBean> dataList = mAdapter.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    TestRecordEntity.ListBean bean = dataList.get(position);
                    if (bean != null) {
                        //跳转详情页面
                        Intent intent = new Intent(TestRecordActivity.this, TestRecordDetailsActivity.class);
                        intent.putExtra("propositionId", bean.getElid());
                        intent.putExtra("tittleStr", bean.getStartTime());
                        startActivity(intent);
                    }
                }

            }
        });

    }

    @Override
    public void initViewData(TestRecordEntity testRecordEntity) {
        // Ends the refresh or load-more indicator before the result is checked, so it also stops
        // when the entity is null.
        mDataBinding.selfRecordRecycleView.refreshComplete(REQUEST_COUNT);
        if (testRecordEntity != null) {
            // Replacing the total lets the load-more check stop once every reported record is
            // loaded.
            TOTAL_COUNTER = testRecordEntity.getCount();
            mDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.GONE);
            if (!GlobalTools.listIsEmpty(testRecordEntity.getList())) {
                addItems(testRecordEntity.getList());
            } else {
                // An empty later page adds nothing and leaves the loaded rows in place; only an
                // empty first page swaps in the empty view with the two bound contents.
                if (pageIndex == 0) {
                    mDataBinding.setGuoContent(testRecordEntity.getChina());
                    mDataBinding.setWeiContent(testRecordEntity.getWei());
                    mDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Appends one page to the adapter and advances the running count used by the load-more check.
     */
    private void addItems(List<TestRecordEntity.ListBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // Undoes the page advance made by load-more, so the next attempt requests the page that
        // failed; page 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
        mDataBinding.selfRecordRecycleView.refreshComplete(REQUEST_COUNT);
    }
}
