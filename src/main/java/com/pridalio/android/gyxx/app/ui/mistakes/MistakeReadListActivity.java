/*
 * Lists mistake-book entries in a paged pull-to-refresh LRecyclerView and opens
 * MistakeReadActivity for the tapped one. Pull-to-refresh resets paging and requests page 0.
 * Load-more requests the next page until the number of loaded items reaches the total the server
 * reports. MistakeReadListViewModel answers through initViewData or onError, and both end the
 * loading indicator. pageIndex and mCurrentCounter are the paging state shared by the listeners
 * and these callbacks.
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
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeReadListAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class MistakeReadListActivity extends BaseActivity<ActivityMistakeReadListBinding, MistakeReadListViewModel> implements MistakeReadListNavigator {

    private MistakeReadListAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Number of rows loaded so far, compared with TOTAL_COUNTER to decide whether another page
     * exists.
     */
    private int mCurrentCounter = 0;
    /**
     * Starts at 1000 so load-more is allowed before the first response, then replaced by the count
     * the server reports.
     */
    private int TOTAL_COUNTER = 1000;
    /**
     * Page size of each request, also passed to refreshComplete.
     */
    private final int REQUEST_COUNT = 10;
    private String tittleStr;
    /**
     * Zero-based page number; refresh always starts again at 0.
     */
    private int pageIndex;
    private int pageSize = REQUEST_COUNT;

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
        //设置管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mDataBinding.mistakeReadListRecycleView.setLayoutManager(manager);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();
        mDataBinding.mistakeReadListRecycleView.addItemDecoration(divider);
        mAdapter = new MistakeReadListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.mistakeReadListRecycleView.setAdapter(mLRecyclerViewAdapter);
        mDataBinding.mistakeReadListRecycleView.setRefreshProgressStyle(23);
        mDataBinding.mistakeReadListRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mDataBinding.mistakeReadListRecycleView.setLoadingMoreProgressStyle(22);
        //下拉刷新
        mDataBinding.mistakeReadListRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // All loaded rows are dropped before page 0 is requested, so rows from an earlier
                // load never mix with the new ones.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.initHttpData(pageIndex, pageSize, tittleStr, 3);
            }
        });
        //上拉加载
        mDataBinding.mistakeReadListRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a reported count of 23, pages 0, 1 and 2 bring 10, 10 and 3 rows;
                // once mCurrentCounter reaches 23, the next load-more shows the no-more footer
                // instead of sending a request.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // pageIndex is incremented before the request and rolled back in onError,
                    // so a failed page is requested again on the next attempt.
                    pageIndex++;
                    mViewModel.initHttpData(pageIndex, pageSize, tittleStr, 3);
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
        //自动刷新
        mDataBinding.mistakeReadListRecycleView.refresh();
        //添加item点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's bean supplies id and propositionId for the detail screen, and
                // this list activity finishes itself right after starting it.
                List<MistakeListEntity.ListBean> mStringList = mAdapter.getDataList();
                if (mStringList != null && mStringList.size() > 0) {
                    MistakeListEntity.ListBean stringList = mStringList.get(position);
                    if (stringList != null) {
                        MistakeReadActivity.runActivity(MistakeReadListActivity.this, stringList.getId(), stringList.getPropositionId());
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initViewData(MistakeListEntity listEntity) {
        //上刷新完成
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
        if (listEntity != null) {
            // The server's count replaces TOTAL_COUNTER on every response, later pages included.
            TOTAL_COUNTER = listEntity.getCount();
            if (!GlobalTools.listIsEmpty(listEntity.getList())) {
                addItems(listEntity.getList());
            }
        }
    }

    //加载更多
    private void addItems(List<MistakeListEntity.ListBean> stringList) {
        // Rows are appended, and mCurrentCounter grows by the number received, so it tracks the
        // total loaded across pages.
        mAdapter.addAll(stringList);
        mCurrentCounter += stringList.size();
    }


    @Override
    public void onError() {
        //上数据加载错误的时候调用，不要删除这行代码
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
        // The guard keeps a failed refresh at page 0 instead of going negative.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Opens the list; tittleStr is forwarded with every page request.
     */
    public static void runActivity(Context context, String tittleStr) {
        Intent mIntent = new Intent(context, MistakeReadListActivity.class);
        mIntent.putExtra("tittleStr", tittleStr);
        context.startActivity(mIntent);
    }
}
