/*
 * Shows a paged, pull-to-refresh list of mistakes for one title and type, opened from an intent
 * carrying both. Refresh clears the adapter and requests page 0, and load-more requests the next
 * page while fewer items are shown than the server's reported total. Responses return through
 * initViewData, which updates the total and appends items, or through onError, which undoes the
 * page advance; both end the list's loading state. Tapping an item opens the character or word
 * test screen for its ids, chosen by type, and closes this list.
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
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeCharWordAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class MistakeWordCharListActivity extends BaseActivity<ActivityMistakeReadListBinding, MistakeReadListViewModel> implements MistakeReadListNavigator {

    /**
     * Zero-based page number; refresh resets it to 0, and load-more advances it before each
     * request.
     */
    private int pageIndex;
    private MistakeCharWordAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Number of items appended since the last refresh, compared with TOTAL_COUNTER to decide when
     * paging stops.
     */
    private int mCurrentCounter;
    /**
     * Starts at 1000 so load-more is not blocked before the first response; initViewData then
     * overwrites it with the server's count.
     */
    private int TOTAL_COUNTER = 1000;
    private final int REQUEST_COUNT = 10;

    private String tittleStr;
    private int type;
    private int pageSize = 10;//每页的数据列数

    public static void runActivity(Context context, String tittleStr, int type) {
        Intent intent = new Intent(context, MistakeWordCharListActivity.class);
        intent.putExtra("tittleStr", tittleStr);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel.setNavigator(this);

        tittleStr = getIntent().getStringExtra("tittleStr");
        // Defaults to -1 when the extra is missing; that value matches neither branch of the item
        // click handler, so a tap only closes the list.
        type = getIntent().getIntExtra("type", -1);

        mDataBinding.mistakeReadListTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDataBinding.mistakeReadListRecycleView.setLayoutManager(layoutManager);
        //构建Item分割线
        new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)//分割线线宽
                .setPadding(R.dimen.default_divider_padding)//分割线两侧间距
                .setColorResource(R.color.common_color_FFE1E1E1)//分割线颜色
                .build();
        mAdapter = new MistakeCharWordAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.mistakeReadListRecycleView.setAdapter(mLRecyclerViewAdapter);
        //设置下拉刷新进度样式
        mDataBinding.mistakeReadListRecycleView.setRefreshProgressStyle(23);
        //设置下拉刷新箭头图标
        mDataBinding.mistakeReadListRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多进度样式
        mDataBinding.mistakeReadListRecycleView.setLoadingMoreProgressStyle(22);

        //下拉刷新
        mDataBinding.mistakeReadListRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page, the counter and the adapter are reset together before the request, so
                // page 0 is not appended after stale rows.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.initHttpData(pageIndex, pageSize, tittleStr, type);
            }
        });
        //上拉加载
        mDataBinding.mistakeReadListRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a server count of 23 and pages of 10, pages 0, 1 and 2 bring
                // mCurrentCounter to 23, so the next load-more shows the end hint instead of
                // making a request.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // The index is advanced before the request, and a failed page is rolled back
                    // in onError, so a retry asks for the same page.
                    pageIndex += 1;
                    mViewModel.initHttpData(pageIndex, pageSize, tittleStr, type);
                } else {
                    //显示加载到底的提示
                    mDataBinding.mistakeReadListRecycleView.setNoMore(true);
                }
            }
        });

        //设置头部加载颜色
        mDataBinding.mistakeReadListRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60
                , R.color.common_color_FF333333, android.R.color.transparent);
        //设置底部加载颜色
        mDataBinding.mistakeReadListRecycleView.setFooterViewColor(R.color.common_color_FFD81B60
                , R.color.common_color_FF333333, android.R.color.transparent);
        //设置底部加载文字提示
        mDataBinding.mistakeReadListRecycleView.setFooterViewHint("拼命加载中"
                , "我是有底线的", "网络不给力啊，点击再试一次吧");
        //一进入页面就自动触发下拉刷新
        mDataBinding.mistakeReadListRecycleView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<MistakeListEntity.ListBean> dataList = mAdapter.getDataList();
                // An empty adapter ignores taps, which guards the get below against an empty list.
                if (dataList == null || dataList.size() <= 0) return;

                MistakeListEntity.ListBean listBean = dataList.get(position);

                if (listBean != null) {
                    if (type == 1) {// 字测试

                        MistakeCharActivity.runActivity(MistakeWordCharListActivity.this, listBean.getId(), listBean.getPropositionId());

                    } else if (type == 2) {// 词测试

                        MistakeWordActivity.runActivity(MistakeWordCharListActivity.this, listBean.getId(), listBean.getPropositionId());
                    }

                    // The list finishes after launching the test, so returning from the test does
                    // not come back here.
                    finish();
                }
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
        // The loading indicator is ended before the data check, so it stops even when the response
        // or its list is null.
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
        if (listEntity != null) {
            // The total is updated even for an empty page, so a smaller count from the server can
            // end paging at once.
            TOTAL_COUNTER = listEntity.getCount();
            if (!GlobalTools.listIsEmpty(listEntity.getList())) {
                addItems(listEntity.getList());
            }
        }
    }

    /**
     * Appends to the adapter and grows mCurrentCounter by the same amount, keeping the two in step
     * for the load-more check.
     */
    private void addItems(List<MistakeListEntity.ListBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // The rollback stops at 0, so a failed refresh keeps requesting page 0.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        mDataBinding.mistakeReadListRecycleView.refreshComplete(REQUEST_COUNT);
    }
}
