/*
 * Shows a paged list of attendance records for the class id passed in the intent, with
 * pull-to-refresh and load-more provided by LRecyclerView. The listeners ask
 * AttenceViewModel.requestData for a page, and results come back through the AttenceNavigator
 * methods: initViewData appends rows and onError rolls the page back. Tapping a row asks the view
 * model for that student's detail, and getDetailResult then opens AttenceDetailActivity.
 * pageIndex, mCurrentCounter and TOTAL_COUNTER are shared between the listeners and these
 * callbacks. Search and face clock-in buttons open other screens.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.adapter.AttenceAdapter;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import io.rong.imkit.widget.DebouncedOnClickListener;

import java.util.List;

public class AttenceListActivity extends BaseActivity<ActivitysAttenceListBinding, AttenceViewModel> implements AttenceNavigator {

    private String mClassId;
    private AttenceAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mLRecyclerView;
    /**
     * Count of rows added since the last refresh. onLoadMore compares it with TOTAL_COUNTER to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Starts at 1000 so that a load-more before any response is not cut off. initViewData
     * overwrites it with the server's total.
     */
    private int TOTAL_COUNTER = 1000;
    private final int pageSize = 15;
    private final int pageStart = 1;
    /**
     * One-based page number. It is incremented before each load-more request and decremented again
     * in onError, so a retry asks for the same page.
     */
    private int pageIndex = pageStart;

    @Override
    protected int getBindingVariable() {
        return BR.viewModelAttenceList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_attence_list;
    }

    @Override
    protected AttenceViewModel createViewModel() {
        return new AttenceViewModel(getApplication());
    }

    /**
     * The parameter clockIntime is stored under the key "clocktime". onCreate reads that key for
     * the left title.
     */
    public static void runActivity(Context context, String classId, String className, String clockIntime){
        Intent intent = new Intent(context, AttenceListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("clocktime", clockIntime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before refresh() is called below, so that the first page's response reaches
        // initViewData.
        mViewModel.setNavigator(this);
        mClassId = getIntent().getStringExtra("classId");
        mDataBinding.titleLeft.setText(getIntent().getStringExtra("clocktime"));
        // Left empty until the first response fills it with the num/total text.
        mDataBinding.titleRight.setText("");
        mDataBinding.titleTv.setText(getIntent().getStringExtra("className"));

        mDataBinding.layoutSearch.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AttenceSearchActivity.runActivity(AttenceListActivity.this, mClassId);
            }
        });

        mDataBinding.layoutSign.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                StuRegisterFaceActivity.runActivity(AttenceListActivity.this, StuRegisterFaceActivity.ATTENDANCE_CLOCK);
            }
        });

        mLRecyclerView = mDataBinding.recycleView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(mLayoutManager);
        DividerDecoration divider = new DividerDecoration.Builder(this)
            .setHeight(R.dimen.default_divider_height_1)
            .setPadding(R.dimen.default_divider_padding)
            .setColorResource(R.color.common_color_FFF0F0F0)
            .build();
        mLRecyclerView.addItemDecoration(divider);
        mAdapter = new AttenceAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the page and the counter, and clears the adapter before requesting, so
                // that page 1 replaces the old rows instead of being appended to them.
                pageIndex = 1;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize, mClassId, "");
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with a total of 40 and 15 rows per page, the counter is 30 after
                // two pages, so page 3 is requested. After that page it is 40, and the next
                // load-more marks the list as having no more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex++;
                    mViewModel.requestData(pageIndex, pageSize, mClassId, "");
                } else {
                    mLRecyclerView.setNoMore(true);
                }
            }
        });
        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60 ,R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60 ,R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewHint("拼命加载中","我是有底线的","网络不给力啊，点击再试一次吧");
        // Called after both the refresh and load-more listeners are registered.
        mLRecyclerView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data list directly. The checks skip an empty list
                // and null entries before the detail request, whose result arrives in
                // getDetailResult.
                List<AttenceListEntity.AttenceBean> dataList = mAdapter.getDataList();
                if(dataList != null && dataList.size() > 0){
                    AttenceListEntity.AttenceBean currentEnity = dataList.get(position);
                    if(currentEnity != null){
                       mViewModel.getStudentDetail(currentEnity.getStudentid());
                    }
                }
            }
        });
    }


    /*------------------------------------network response-------------------------------------*/
    @Override
    public void initViewData(AttenceListEntity stuResult) {
        // Called before the null check, so the refresh or load-more indicator stops even when no
        // result arrives.
        mLRecyclerView.refreshComplete(pageSize);
        if(stuResult == null){
            return;
        }
        // The server total replaces the initial limit, and the right title shows num/total.
        TOTAL_COUNTER = stuResult.getTotal();
        mDataBinding.titleRight.setText(stuResult.getNum() + "/" + TOTAL_COUNTER);
        if(!GlobalTools.listIsEmpty(stuResult.getList())){
            mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
            addItems(stuResult.getList());
        }else{
            // An empty page shows the empty view only on page 1. An empty later page leaves the
            // rows already shown.
            if(pageIndex == 1) {
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
                mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据");
            }
        }
    }

    /**
     * Called by the view model with the detail fetched after a row tap. It passes the entity
     * straight to the detail screen.
     */
    @Override
    public void getDetailResult(AttenceDetailEntity entity) {
        AttenceDetailActivity.runActivity(this, entity);
    }

    /**
     * Advances mCurrentCounter by the rows added, which is the value onLoadMore compares with the
     * total.
     */
    private void addItems(List<AttenceListEntity.AttenceBean> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // The page is rolled back only above pageStart, so a failed first page stays at 1. A
        // failed page 3 returns to 2, and the next load-more asks for page 3 again.
        if (pageIndex > pageStart){
            pageIndex--;
        }
        mLRecyclerView.refreshComplete(pageSize);
    }
}
