/*
 * Shows a paged announcement list in a pull-to-refresh recycler view. Pages are loaded through
 * NotifyViewModel, which reports back through the NotifyActivityNavigator callbacks initViewData
 * and onError. pageIndex and noMore are shared by the refresh and load-more listeners and by those
 * callbacks. Refresh resets to page 0 and clears the list. Load-more advances one page unless the
 * last page came back short, and onError steps the index back. Tapping a row opens
 * NotifyDetailActivity with that row's bean, and the list refreshes once on creation.
 */
package com.pridalio.android.gyxx.app.ui.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityNotifyBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.notify.adapter.NotifyAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class NotifyActivity extends BaseActivity<ActivityNotifyBinding, NotifyViewModel> implements NotifyActivityNavigator {

    /**
     * This is the zero-based page number sent to the server: refresh sets it to 0, load-more adds
     * one, and onError takes one back.
     */
    private int pageIndex; // 页逻辑
    /**
     * Sent as the page size, used to detect the last page, and passed to refreshComplete.
     */
    private int pageSize = 10; // 页逻辑

    private NotifyAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Becomes true once a page returns fewer than pageSize items, and only a refresh clears it.
     */
    private boolean noMore = false;

    public static void runActivity(Context activity) {
        activity.startActivity(new Intent(activity, NotifyActivity.class));
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelNotify;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected NotifyViewModel createViewModel() {
        return new NotifyViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator must be set before the refresh below, because the responses call back
        // through getNavigator.
        mViewModel.setNavigator(this);

        mDataBinding.notifyTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.notifyTittleBar.getTitleView().setText("通知公告");


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDataBinding.notifyRecycleView.setLayoutManager(layoutManager);

        mAdapter = new NotifyAdapter(this);
        // The wrapper adds the header and footer around NotifyAdapter, which is why item clicks
        // are registered on the wrapper rather than on mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.notifyRecycleView.setAdapter(mLRecyclerViewAdapter);

        // 刷新时，指示器的样式
        mDataBinding.notifyRecycleView.setRefreshProgressStyle(23);
        mDataBinding.notifyRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        mDataBinding.notifyRecycleView.setLoadingMoreProgressStyle(22);
        mDataBinding.notifyRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and redrawn before page 0 is requested, so the items that
                // addItems appends start a fresh list instead of following the old ones.
                pageIndex = 0;
                noMore = false;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize); // 请求数据
            }
        });

        mDataBinding.notifyRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When noMore is set, no request is made and the footer shows its end state. For
                // example, page 0 returns 7 items, 7 is less than 10, noMore becomes true, and the
                // next scroll to the bottom only shows the end hint.
                if (noMore) {
                    mDataBinding.notifyRecycleView.setNoMore(true);
                } else {
                    pageIndex++;
                    mViewModel.requestData(pageIndex, pageSize); // 请求数据
                }
            }
        });
        mDataBinding.notifyRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mDataBinding.notifyRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mDataBinding.notifyRecycleView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // Calling refresh fires the refresh listener above, which loads page 0 on entry.
        mDataBinding.notifyRecycleView.refresh(); // 进入就开始刷新一次

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The click position is used directly as an index into the adapter's data list.
                List<NotifyEntity.DataBean> dataBeanList = mAdapter.getDataList();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    NotifyEntity.DataBean bean = dataBeanList.get(position);
                    if (bean != null) {
                        NotifyDetailActivity.runActivity(NotifyActivity.this, bean);
                    }
                }
            }
        });
    }


    @Override
    public void initViewData(NotifyEntity result) {

        // 停止刷新
        mDataBinding.notifyRecycleView.refreshComplete(pageSize);
        // A null result only stops the indicator. An empty page 0 shows the empty view, while an
        // empty later page leaves the list and noMore as they are.
        if (result != null) {
            if (!GlobalTools.listIsEmpty(result.getData())) {
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
                addItems(result.getData());
            } else {
                if (pageIndex == 0) {
                    mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据 \n ۋاقىتلىق سانلىق مەلۇمات يوق ");
                }
            }
        }
    }

    /**
     * Appends one page and marks the end on a short page. With pageSize 10, a page of 10 items
     * keeps loading, while a page of 3 sets noMore.
     */
    private void addItems(List<NotifyEntity.DataBean> result) {
        mAdapter.addAll(result);
        if (pageSize > result.size()) {
            noMore = true;
        }
    }

    @Override
    public void onError() {
        // 网络出错时使用这个方法恢复pageindex
        if (pageIndex > 0) {
            pageIndex--;
        }
        // Stops the refresh or load-more indicator whether the request was a refresh or a
        // load-more. For example, if load-more raised the index to 2 and failed, it is back at 1,
        // so the next load-more asks for page 2 again.
        mDataBinding.notifyRecycleView.refreshComplete(pageSize);
    }
}
