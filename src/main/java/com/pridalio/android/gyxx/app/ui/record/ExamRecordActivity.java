/*
 * Shows a paged, pull-to-refresh list of exam records, with LRecyclerViewAdapter wrapping
 * ExamRecordAdapter. A refresh resets the page and counters, clears the rows and requests page 0
 * from ExamRecordViewModel. Load-more requests the next page while the number of loaded records is
 * below the server's total. The view model replies through ExamRecordActivityNavigator:
 * initViewData appends a page or shows the empty view, and onError steps pageIndex back. Tapping a
 * row opens ExamRecordDetailActivity with the record's proposition id and title as extras.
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
import com.pridalio.android.gyxx.app.data.entity.ExamRecordEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityExamRecordBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.record.adapter.ExamRecordAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class ExamRecordActivity extends BaseActivity<ActivityExamRecordBinding, ExamRecordViewModel> implements ExamRecordActivityNavigator {

    private ExamRecordAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Upper bound for load-more. It starts high so paging is not blocked before any response, then
     * initViewData replaces it with record.getCount().
     */
    private int TOTAL_COUNTER = 1000;
    /**
     * Passed to refreshComplete after each response as the page size.
     */
    private final int REQUEST_COUNT = 10;
    /**
     * Records appended since the last refresh, compared with TOTAL_COUNTER to decide whether
     * another page exists.
     */
    private int mCurrentCounter;

    //默认页0，可随需求修改
    private int pageIndex = 0;
    // 一页请求个数
    private int pageSize = 10;

    public static void runActivity(Context context){
        context.startActivity(new Intent(context,ExamRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before refresh() below starts the first request, so that the callbacks reach
        // this activity.
        mViewModel.setNavigator(this);

        mDataBinding.selfRecordTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamRecordActivity.this.finish();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mDataBinding.selfRecordRecycleView.setLayoutManager(mLayoutManager);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();

        mDataBinding.selfRecordRecycleView.addItemDecoration(divider);

        mAdapter = new ExamRecordAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.selfRecordRecycleView.setAdapter(mLRecyclerViewAdapter);
        mDataBinding.selfRecordRecycleView.setRefreshProgressStyle(23);
        mDataBinding.selfRecordRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mDataBinding.selfRecordRecycleView.setLoadingMoreProgressStyle(22);

        mDataBinding.selfRecordRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: refreshing after pages 0 to 2 puts pageIndex and the counter back to 0
                // and empties the rows first, so the new page 0 is not appended onto the old rows.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex,pageSize);
            }
        });

        mDataBinding.selfRecordRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: a total count of 25 with pageSize 10 gives a counter of 25 after pages
                // 0, 1 and 2; 25 is not below 25, so the footer shows no more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex ++;
                    mViewModel.requestData(pageIndex,pageSize);
                } else {
                    mDataBinding.selfRecordRecycleView.setNoMore(true);
                }
            }
        });

        mDataBinding.selfRecordRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60 ,R.color.common_color_FF333333 ,android.R.color.transparent );
        mDataBinding.selfRecordRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333 ,android.R.color.transparent);
        mDataBinding.selfRecordRecycleView.setFooterViewHint("拼命加载中","我是有底线的","网络不给力啊，点击再试一次吧");
        // Placed after the refresh and load-more listeners are registered, so the first load runs
        // through onRefresh above.
        mDataBinding.selfRecordRecycleView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from LRecyclerViewAdapter indexes the adapter's data list directly.
                List<ExamRecordEntity.ListBean> dataList = mAdapter.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    ExamRecordEntity.ListBean listBean = dataList.get(position);
                    if (listBean != null) {
                        Intent intent = new Intent(ExamRecordActivity.this, ExamRecordDetailActivity.class);
                        intent.putExtra("propositionId",listBean.getPropositionid());
                        intent.putExtra("tittle",listBean.getTitle());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelExamRecord;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_record;
    }

    @Override
    protected ExamRecordViewModel createViewModel() {
        return new ExamRecordViewModel(getApplication());
    }

    @Override
    public void initViewData(ExamRecordEntity record) {
        // Ends the refresh or load-more state on every response, including a null one.
        mDataBinding.selfRecordRecycleView.refreshComplete(REQUEST_COUNT);
        if (record != null) {
            // The server's total replaces the starting bound, so onLoadMore stops at the real
            // count.
            TOTAL_COUNTER = record.getCount();
            mDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.GONE);
            if (!GlobalTools.listIsEmpty(record.getList())) {
                addItems(record.getList());
            } else {
                // An empty page fills in and shows the empty view only when it is the first page;
                // an empty later page leaves the loaded rows as they are.
                if (pageIndex == 0) {
                    mDataBinding.setGuoContent(record.getChina());
                    mDataBinding.setWeiContent(record.getWei());
                    mDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addItems(List<ExamRecordEntity.ListBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // Undoes the increment from onLoadMore so a retry asks for the same page. The check
        // against 0 keeps a failed refresh at page 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        mDataBinding.selfRecordRecycleView.refreshComplete(REQUEST_COUNT);
    }
}
