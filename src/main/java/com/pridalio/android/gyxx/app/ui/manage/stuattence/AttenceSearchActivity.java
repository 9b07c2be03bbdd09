/*
 * Runs a search screen over one class's attendance list, showing results a page at a time. The
 * class id comes from the launching intent. A search is started by the search button, the
 * keyboard's search action or pull-to-refresh, and each of these goes through doLoadPageOne. That
 * method resets the paging state and asks the view model for page one. The view model answers
 * through the AttenceNavigator callbacks: initViewData appends rows and onError rolls back the
 * page. Load-more, paging and the empty view all share pageIndex, mCurrentCounter, TOTAL_COUNTER
 * and mSearchKey. Tapping a row fetches that student's detail, and getDetailResult opens the
 * detail screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.AttenceListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceSearchBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.adapter.AttenceAdapter;
import com.pridalio.android.gyxx.app.utils.ActivityUtils;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import io.rong.imkit.widget.DebouncedOnClickListener;

import java.util.List;

public class AttenceSearchActivity extends BaseActivity<ActivitysAttenceSearchBinding, AttenceSearchViewModel> implements AttenceNavigator {
    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AttenceAdapter mAdapter;
    private String mClassId;
    /**
     * Rows added since the last page-one load; load-more compares this with TOTAL_COUNTER to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Starts high so load-more is allowed before any response; initViewData replaces it with the
     * server's total.
     */
    private int TOTAL_COUNTER = 1000;
    private final int pageSize = 15;
    private final int pageStart = 1;
    /**
     * One-based page last requested; load-more advances it before sending, and onError moves it
     * back.
     */
    private int pageIndex = pageStart;
    /**
     * Key captured at the last page-one load; load-more reuses it, so later pages match the first
     * even if the text field was edited since.
     */
    private String mSearchKey = "";

    /**
     * The extra key "classId" must match the one read back in onCreate; a missing extra leaves
     * mClassId null.
     */
    public static void runActivity(Context context, String classId) {
        Intent intent = new Intent(context, AttenceSearchActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator is set before any request can be sent, so list and detail callbacks reach
        // this activity.
        mViewModel.setNavigator(this);
        mClassId = getIntent().getStringExtra("classId");
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("搜索");
        mDataBinding.tvSearch.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                doLoadPageOne();
            }
        });
        // Only IME_ACTION_SEARCH starts a search and is consumed; returning false lets other
        // editor actions keep their default handling.
        mDataBinding.etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doLoadPageOne();
                    return true;
                }
                return false;
            }
        });
        mDataBinding.etKey.setFocusable(true);
        mDataBinding.etKey.setFocusableInTouchMode(true);
        mDataBinding.etKey.requestFocus();
        // The keyboard is shown 400 ms later through the field's message queue, not straight after
        // requestFocus.
        mDataBinding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mDataBinding.etKey, 0);
            }
        }, 400);


        mLRecyclerView = mDataBinding.recycleView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(linearLayoutManager);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height_1)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFF0F0F0)
                .build();
        mLRecyclerView.addItemDecoration(divider);
        /**创建适配器*/
        this.mAdapter = new AttenceAdapter(this);
        // The wrapping adapter holds the refresh header and load-more footer, so click listeners
        // are set on it rather than on mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setRefreshProgressStyle(23);//下拉刷新的进度样式
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//刷新动画的箭头图标
        mLRecyclerView.setLoadingMoreProgressStyle(22);//加载更多的进度样式
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 在指定的网络请求方法中，调用adapter.clear()，清除原有的数据。
                doLoadPageOne();
            }
        });

        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with a total of 40 and 15 per page: after pages 1 and 2 the counter is
                // 30, below 40, so page 3 is requested; after it the counter is 40 and the next
                // load-more sets no-more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    pageIndex += 1;
                    mViewModel.requestData(pageIndex, pageSize, mClassId, mSearchKey);
                } else {
                    mLRecyclerView.setNoMore(true);
                }
            }
        });

        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333,
                android.R.color.transparent); //底部依次为：颜色、字体、背景色
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");


        /**添加点击事件*/
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's data list directly; a row is fetched only
                // when the list is non-empty and the bean is non-null.
                List<AttenceListEntity.AttenceBean> attenceBeans = mAdapter.getDataList();
                if (attenceBeans != null && attenceBeans.size() > 0) {
                    AttenceListEntity.AttenceBean bean = attenceBeans.get(position);
                    if (bean != null) {
                        mViewModel.getStudentDetail(bean.getStudentid());
                    }
                }
            }
        });
    }

    /**
     * The adapter and counters are cleared before the request so the response is appended to an
     * empty list; the key is read from the field only here.
     */
    private void doLoadPageOne() {
        ActivityUtils.hideSoftInputFromWindow(this);
        pageIndex = pageStart;
        mCurrentCounter = 0;
        mAdapter.clear();
        mSearchKey = mDataBinding.etKey.getText().toString();
        mViewModel.requestData(pageIndex, pageSize, mClassId, mSearchKey);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelAttenceSearch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_attence_search;
    }

    @Override
    protected AttenceSearchViewModel createViewModel() {
        return new AttenceSearchViewModel(getApplication());
    }

    /**
     * Called on a successful list response. refreshComplete(pageSize) ends the header or footer
     * loading state, and the total is updated even when the page is empty.
     */
    @Override
    public void initViewData(AttenceListEntity result) {
        mDataBinding.layoutHead.setVisibility(View.VISIBLE);
        mLRecyclerView.refreshComplete(pageSize);
        if (result != null) {
            TOTAL_COUNTER = result.getTotal();
            if (GlobalTools.listIsEmpty(result.getList())) {
                // An empty first page shows the empty view; an empty later page adds nothing and
                // changes no view.
                if (pageIndex == pageStart) {
                    mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据 \n \u06cb\u0627\u0642\u0649\u062a\u0644\u0649\u0642 \u0633\u0627\u0646\u0644\u0649\u0642 \u0645\u06d5\u0644\u06c7\u0645\u0627\u062a \u064a\u0648\u0642 ");
                }
            } else {
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
                addItems(result.getList());
            }
        }
    }

    @Override
    public void getDetailResult(AttenceDetailEntity detailEntity) {
        AttenceDetailActivity.runActivity(this, detailEntity);
    }

    /**
     * The counter grows by the number of rows actually returned, which may be fewer than pageSize
     * on the last page.
     */
    private void addItems(List<AttenceListEntity.AttenceBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    /**
     * Called when the list request fails. Rolling back means the next load-more asks for the same
     * page again; page one is never moved below pageStart.
     */
    @Override
    public void onError() {
        if (pageIndex > pageStart) {
            pageIndex = pageIndex - 1;
        }
        mLRecyclerView.refreshComplete(pageSize);
    }
}
