/*
 * Screen that shows the user's points history as a paged pull-to-refresh list, plus a separate
 * total-points figure. The activity registers itself as the view model's navigator, asks for pages
 * through requestData, and receives results through initViewData, onError and onTotalResult.
 * pageIndex, mCurrentCounter and TOTAL_COUNTER are shared between the refresh and load-more
 * listeners and the callbacks, and together they decide whether another page is fetched.
 */
package com.pridalio.android.gyxx.app.ui.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.PointsListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityPointsListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.points.adapter.PointsAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class PointsListActivity extends BaseActivity<ActivityPointsListBinding, PointsListViewModel> implements PointsListNavigator {
    /**
     * Starts at 1000 so load-more is allowed before any response, then is replaced by the server's
     * total in initViewData.
     */
    private int TOTAL_COUNTER = 1000;
    private final int pageSize = 15;
    private final int pageStart = 1;
    private int pageIndex = 1;

    private LRecyclerView mLRecyclerView;
    private PointsAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Number of rows added since the last refresh, compared with TOTAL_COUNTER to decide if more
     * pages exist.
     */
    private int mCurrentCounter;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, PointsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any request, because the view model's callbacks deliver results through
        // this navigator.
        mViewModel.setNavigator(this);

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.tittleBar.getTitleView().setText("我的积分");

        mLRecyclerView = mDataBinding.recycleView;
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        mLRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new PointsAdapter(this);

        //使用的RecyclerView的适配器
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        //设置适配器
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置下拉刷新箭头
        mLRecyclerView.setLoadingMoreProgressStyle(22);//设置上拉加载更多的样式

        //设置下拉刷新监听
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and empties the adapter, so a reload never appends onto
                // stale rows.
                pageIndex = pageStart;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                //请求数据
                mViewModel.requestData(pageIndex,pageSize);
            }
        });

        //设置上拉加载更多监听
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //有下一页
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex++;
                    mViewModel.requestData(pageIndex,pageSize);
                } else {
                    showToastMsg("系统仅展示最近30天的积分详情");
                    mLRecyclerView.setNoMore(true);
                }
            }
        });

        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        //首次加载数据
        mLRecyclerView.refresh();

        // The points total comes from its own endpoint and is requested once here, not on each
        // refresh.
        mViewModel.requestPointsAll();
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelPointsList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_list;
    }

    @Override
    protected PointsListViewModel createViewModel() {
        return new PointsListViewModel(getApplication());
    }

    /**
     * Appends a page and advances the running count that load-more compares against the server
     * total.
     */
    private void addItems(List<PointsListEntity.PointsEntity> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void initViewData(PointsListEntity result) {
        // Called first so the refresh or load-more indicator stops even when the result is null.
        mLRecyclerView.refreshComplete(pageSize);
        if (result != null) {
            TOTAL_COUNTER = result.getTotal();
            if (!GlobalTools.listIsEmpty(result.getList())) {
                mDataBinding.viewEmpty.emptyView.setVisibility(View.GONE);
                addItems(result.getList());
            } else {
                // The empty placeholder appears only when the first page is empty; an empty later
                // page leaves the loaded rows visible.
                if (pageIndex == 1) {
                    mDataBinding.viewEmpty.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.viewEmpty.emptyText.setText("暂无数据 \n ۋاقىتلىق سانلىق مەلۇمات يوق ");
                }
            }
        }
    }

    @Override
    public void onError() {
        // Rolls back the increment made by load-more so the next attempt asks for the same page;
        // page 1 is never decremented below the start.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mLRecyclerView.refreshComplete(pageSize);
    }

    @Override
    public void onTotalResult(String total) {
        mDataBinding.tvPointsAll.setText(total);
    }
}
