/*
 * Paged list of students filled through StuListViewModel, which reports back through the
 * StuNavigator methods this activity implements. Paging state lives in pageIndex, mCurrentCounter
 * and totalCounter. loadPageOne resets them, each non-empty page adds its size to mCurrentCounter,
 * and load-more asks for the next page only while fewer items are shown than the server total.
 * onResume reloads page one, so the list is fresh after returning from registering, searching or
 * viewing details. A tapped row asks the view model for details, and getDetailResult opens the
 * detail screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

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
import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.StudentListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.adapter.StudentAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

/**
 * Student management (学员管理): the students of the teacher's classes page by page; a tap opens a
 * student's details, the search field opens the search and "新增" registers a student.
 */
public class StuListActivity extends BaseActivity<ActivitysStuListBinding, StuListViewModel> implements StuNavigator {

    /**
     * Page size sent with each request and given to refreshComplete.
     */
    private static final int PAGE_SIZE = 10;

    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private StudentAdapter mAdapter;
    /**
     * The 1-based page last requested; onError rolls it back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Items loaded so far, compared with totalCounter to decide whether more pages exist.
     */
    private int mCurrentCounter = 0;
    private int totalCounter = 0;

    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, StuListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator must be set before any request, because results arrive through it.
        mViewModel.setNavigator(this);
        mDataBinding.titleTv.setText("学员管理");
        mDataBinding.backLayout.setOnClickListener(v -> finish());
        mDataBinding.titleRight.setText("新增");
        mDataBinding.titleRight.setOnClickListener(v -> StuRegisterActivity.runActivity(this));
        mDataBinding.layoutSearch.setOnClickListener(v -> StuSearchActivity.runActivity(this));
        mDataBinding.layoutFilter.setVisibility(View.GONE);

        mLRecyclerView = mDataBinding.recycleView;
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StudentAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageOne();
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a total of 23 and 10 per page, the counter is 20 after pages 1 and 2, and
                // 20 < 23, so page 3 is requested. Page 3 adds 3 and brings the counter to 23, so
                // the next load-more marks the end.
                if (mCurrentCounter < totalCounter) {
                    pageIndex++;
                    mViewModel.requestData(pageIndex, PAGE_SIZE, "");
                } else {
                    mLRecyclerView.setNoMore(true);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            List<StudentListEntity.StudentBean> dataList = mAdapter.getDataList();
            // Guards against a position outside the loaded rows, for example a tap during a reload
            // after clear().
            if (position >= 0 && position < dataList.size()) {
                mViewModel.getStudentDetail(dataList.get(position).getStudentid());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also comes from here, since onResume follows onCreate.
        loadPageOne();
    }

    private void loadPageOne() {
        pageIndex = 1;
        mCurrentCounter = 0;
        // Clearing first means page 1 replaces the list instead of being appended to it.
        mAdapter.clear();
        mViewModel.requestData(pageIndex, PAGE_SIZE, "");
    }

    @Override
    public void initViewData(StudentListEntity stuResult) {
        // Ends the refresh or load-more indicator even when the result is null.
        mLRecyclerView.refreshComplete(PAGE_SIZE);
        if (stuResult == null) {
            return;
        }
        // The total is read from every page, so it follows changes on the server between pages.
        totalCounter = stuResult.getTotal();
        mDataBinding.tvAll.setText("全部(" + totalCounter + ")");
        if (!GlobalTools.listIsEmpty(stuResult.getList())) {
            mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
            mAdapter.addAll(stuResult.getList());
            mCurrentCounter += stuResult.getList().size();
        } else if (pageIndex == 1) {
            mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
            mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据");
        }
    }

    @Override
    public void getDetailResult(StudentDetailEntity detailEntity) {
        StuDetailActivity.runActivity(this, detailEntity);
    }

    @Override
    public void onError() {
        // Undoes the increment made by load-more, so the same page is asked for again next time.
        // Page 1 stays 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mLRecyclerView.refreshComplete(PAGE_SIZE);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_list;
    }

    @Override
    protected StuListViewModel createViewModel() {
        return new StuListViewModel(getApplication());
    }
}
