/*
 * Student search screen: the user enters a key and starts a search with the search button, the
 * keyboard's search action or pull-to-refresh, and each of these resets paging through
 * doLoadPageOne and asks the view model for page one. The view model answers through the
 * StuNavigator callbacks initViewData, onError and getDetailResult. These append rows, count them
 * against the total the server reports, and roll back the page number when a request fails.
 * Scrolling to the end requests the next page with the saved key until the count reaches the
 * total, and tapping a row fetches that student's details and opens the detail screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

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
import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.StudentListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuSearchBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.adapter.StudentAdapter;
import com.pridalio.android.gyxx.app.utils.ActivityUtils;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import io.rong.imkit.widget.DebouncedOnClickListener;

import java.util.List;

public class StuSearchActivity extends BaseActivity<ActivitysStuSearchBinding, StuSearchViewModel> implements StuNavigator {

    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Number of rows appended since the last reset, compared with TOTAL_COUNTER to decide whether
     * another page is requested.
     */
    private int mCurrentCounter;
    /**
     * Starts at 1000 so load-more is allowed before any response arrives, then is overwritten with
     * the total from each non-null list response.
     */
    private int TOTAL_COUNTER = 1000;
    private StudentAdapter mAdapter;
    private final int pageSize = 15;
    private final int pageStart = 1;
    /**
     * Page last requested: reset to 1 by doLoadPageOne, incremented before a load-more request and
     * decremented by onError so a failed page is asked for again on the next scroll.
     */
    private int pageIndex = 1;
    /**
     * Key of the current result set; load-more reuses it instead of reading the text field, so
     * text edited after a search only takes effect on the next fresh search.
     */
    private String mSearchKey = "";

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void runActivity(Context context){
        Intent intent = new Intent(context, StuSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在这里初始化界面
        mViewModel.setNavigator(this);

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                StuSearchActivity.this.onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("搜索");

        //设置搜索监听事件
        mDataBinding.tvSearch.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                doLoadPageOne();
            }
        });

        // Only the IME search action starts a search and returning true consumes it; any other
        // action returns false and gets the default handling.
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
        // The keyboard is shown from a delayed post after requestFocus rather than directly inside
        // onCreate.
        mDataBinding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mDataBinding.etKey, 0);
            }
        }, 400);

        mLRecyclerView = mDataBinding.recycleView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(manager);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height_1)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFF0F0F0)
                .build();

        mLRecyclerView.addItemDecoration(divider);

        mAdapter = new StudentAdapter(this);

        // The StudentAdapter is wrapped so LRecyclerView can add its refresh header and load-more
        // footer, while rows are still added and cleared through mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doLoadPageOne();
            }
        });

        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked example: with a total of 40 and pages of 15, the counter goes 15, 30, 40
                // over pages 1 to 3, and the next scroll finds 40 not below 40 and shows the end
                // footer instead of requesting page 4.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    //加载更多页
                    pageIndex++;
                    mViewModel.requestData(pageIndex,pageSize,mSearchKey);
                } else {
                    //显示加载到底的提示
                    mLRecyclerView.setNoMore(true);
                }
            }
        });

        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes mAdapter's list directly, and a click is ignored
                // while that list is null or empty or the row at that position is null.
                List<StudentListEntity.StudentBean> dataList = mAdapter.getDataList();
                if(dataList != null && dataList.size() > 0){
                    StudentListEntity.StudentBean studentBean = dataList.get(position);
                    if(studentBean != null){
                        mViewModel.getStudentDetail(studentBean.getStudentid());
                    }
                }
            }
        });

    }

    /**
     * Starts a fresh search: it resets the page and counter, clears the rows and captures the
     * current text as mSearchKey before requesting page 1, so later pages reuse the same key.
     */
    private void doLoadPageOne(){
        //隐藏软键盘
        ActivityUtils.hideSoftInputFromWindow(this);
        pageIndex = 1;
        mCurrentCounter = 0;
        mAdapter.clear();
        mSearchKey = mDataBinding.etKey.getText().toString();
        mViewModel.requestData(pageIndex,pageSize,mSearchKey);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuSearch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_search;
    }

    @Override
    protected StuSearchViewModel createViewModel() {
        return new StuSearchViewModel(getApplication());
    }

    /**
     * Handles each list response: it ends the refresh or load-more indicator and stores the
     * server's total. A non-empty page is appended and hides the empty view, an empty page 1 shows
     * the empty view, and an empty later page leaves the rows as they are. A null result only ends
     * the indicator.
     */
    @Override
    public void initViewData(StudentListEntity stuResult) {
        mDataBinding.layoutHead.setVisibility(View.VISIBLE);
        mLRecyclerView.refreshComplete(pageSize);
        if(stuResult != null){
            TOTAL_COUNTER = stuResult.getTotal();
            if(!GlobalTools.listIsEmpty(stuResult.getList())){
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
                addItems(stuResult.getList());
            }else if(pageIndex == 1){
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
                mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据 \n ۋاقىتلىق سانلىق مەلۇمات يوق ");
            }
        }
    }

    @Override
    public void getDetailResult(StudentDetailEntity detailEntity) {
        StuDetailActivity.runActivity(this,detailEntity);
    }

    /**
     * Keeps mCurrentCounter equal to the number of rows handed to the adapter since the last
     * reset.
     */
    private void addItems(List<StudentListEntity.StudentBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    /**
     * Undoes the increment made by load-more so the same page is requested again; the guard keeps
     * pageIndex from dropping below 1, and the indicator is ended either way.
     */
    @Override
    public void onError() {
        if(pageIndex > 1){
            pageIndex--;
        }
        mLRecyclerView.refreshComplete(pageSize);
    }
}
