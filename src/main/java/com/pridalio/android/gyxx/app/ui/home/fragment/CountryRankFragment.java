/*
 * Shows a paged ranking list with pull-to-refresh and load-more. It also fills a highlighted row
 * from the response's getCountry entry and hands a top-three summary to a listener. A refresh
 * resets the page counters and clears the adapter before asking the view model for page 0, while
 * load-more works out the next page from the rows already held. Each entity the view model emits
 * updates the total and appends rows, then pushes the first three rows to the
 * DataCallBackListener. A separate status event ends the loading animation whether the request
 * succeeded or failed.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CountryRankEntity;
import com.pridalio.android.gyxx.app.data.entity.RankBean;
import com.pridalio.android.gyxx.app.databinding.FragmentCountryNoticeBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.home.DataCallBackListener;
import com.pridalio.android.gyxx.app.ui.home.adapter.CountryRankingAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class CountryRankFragment extends BaseFragment<FragmentCountryNoticeBinding, CountryRankFragmentViewModel> {
    private LRecyclerView mLRecyclerView;
    private CountryRankingAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Starts at 1000 so that load-more is allowed before any answer arrives; each response
     * overwrites it with getTotal(), and load-more stops once the rows held reach it.
     */
    private int TOTAL_COUNTER   = 1000; //服务器返回的数据总条数
    /**
     * Sent as the page size with every request, and also passed to refreshComplete when a request
     * ends.
     */
    private final int REQUEST_COUNT    = 10; //每次请求条数

    private int pageIndex;
    private int pageSize = REQUEST_COUNT;
    /**
     * Number of rows appended since the last refresh; it drives both the next page index and the
     * end-of-list check.
     */
    private int mCurrentCounter;
    /**
     * Receives the top three rows; while it is null no summary is built.
     */
    private DataCallBackListener callBackListener;

    @Override
    protected CountryRankFragmentViewModel getViewModel() {
        return new CountryRankFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelCountryRank;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country_notice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mLRecyclerView = mViewDataBinding.fragmentPersonLearnRecycleView;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mLRecyclerView.setLayoutManager(linearLayoutManager);

        DividerDecoration divider = new DividerDecoration.Builder(getBaseActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();
        mLRecyclerView.addItemDecoration(divider);

        mAdapter = new CountryRankingAdapter(getBaseActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);

        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroes the counters and empties the list before requesting page 0, so a refresh
                // replaces the rows instead of appending to them; the wrapper adapter is notified
                // because it is the one attached to the view.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex,pageSize);
            }
        });

        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // Integer division turns the rows held into the next zero-based page: with 20
                    // rows and pageSize 10 it asks for page 2, the third page.
                    pageIndex = mCurrentCounter / pageSize;
                    mViewModel.requestData(pageIndex,pageSize);
                } else {
                    // Once the total is reached, for example 23 rows held of a total of 23, no
                    // request is made and the footer shows its end-of-list hint.
                    mLRecyclerView.setNoMore(true);
                }
            }
        });

        //设置头部加载颜色
        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF5E5656 ,android.R.color.white);
        //设置底部加载颜色
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF5E5656 ,android.R.color.white);
        //设置底部加载文字提示
        mLRecyclerView.setFooterViewHint("拼命加载中","我是有底线的","网络不给力啊，点击再试一次吧");

        // Called after the refresh listener is set, so the first load runs through the same
        // reset-and-request path as a pull-to-refresh.
        mLRecyclerView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mViewModel.countryRankELiveData.observe(this, new Observer<CountryRankEntity>() {
            @Override
            public void onChanged(CountryRankEntity countryRankEntity) {
                if (countryRankEntity != null) {
                    // Taken from every non-null response, so the load-more check uses the latest
                    // total.
                    TOTAL_COUNTER = countryRankEntity.getTotal();
                    mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.GONE);
                    if (!GlobalTools.listIsEmpty(countryRankEntity.getData())) {
                        addItems(countryRankEntity.getData());
                        refreshPersonUI(countryRankEntity.getCountry());
                    } else {
                        // Only an empty first page shows the empty view, with the two bound texts;
                        // an empty later page leaves the rows already shown.
                        if (pageIndex == 0) {
                            mViewDataBinding.setGuoContent(countryRankEntity.getGuoyu());
                            mViewDataBinding.setWeiContent(countryRankEntity.getWeiyu());
                            mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs on every emission, including a null entity, so the listener always receives
                // the current top three.
                initCallbackUI();
            }
        });

        mViewModel.requestStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean is ignored, so both success and error end the refresh or load-more
                // animation.
                mLRecyclerView.refreshComplete(REQUEST_COUNT);
            }
        });
    }

    /**
     * Appends a page and advances mCurrentCounter by its size, which load-more then divides to get
     * the next page index.
     */
    private void addItems(List<CountryRankEntity.DataBean> countryRankEntity) {
        mAdapter.addAll(countryRankEntity);
        mCurrentCounter += countryRankEntity.size();
    }

    /**
     * Fills the highlighted row from one entry, and a null entry leaves the row as it was. Sort
     * values 1 to 3 show the gold, silver and copper badge images. Any other value hides the image
     * and shows the number as text, so sort 7 shows "7".
     */
    public void refreshPersonUI(CountryRankEntity.DataBean personal) {
        if (personal == null) return;

        mViewDataBinding.fragmentPersonRankingLearnTime.setText(String.valueOf(personal.getAverageScore()));
        mViewDataBinding.fragmentPersonRankingName.setText(personal.getDepartName());
        mViewDataBinding.fragmentPersonRankingNameW.setText(personal.getWeiName());

        // Both views are reset on each call because an earlier call's last branch may have swapped
        // which one is visible.
        mViewDataBinding.fragmentPersonRankingTitle.setVisibility(View.VISIBLE);
        mViewDataBinding.fragmentPersonRankingTitlePosition.setVisibility(View.GONE);
        int sort = personal.getSort();
        if (sort == 1) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_gold_title);
        } else if (sort == 2) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_silver_title);
        } else if (sort == 3) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_copper_title);
        } else {
            mViewDataBinding.fragmentPersonRankingTitle.setVisibility(View.GONE);
            mViewDataBinding.fragmentPersonRankingTitlePosition.setVisibility(View.VISIBLE);
            mViewDataBinding.fragmentPersonRankingTitlePosition.setText(String.valueOf(sort));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initCallbackUI();
        }
    }

    /**
     * Builds RankBeans from at most the first three adapter rows, copying getDepartName,
     * getWeiName and the average score. An empty adapter still reaches the listener, as an empty
     * list.
     */
    private void initCallbackUI() {
        if (callBackListener != null) {
            List<CountryRankEntity.DataBean> dataList = mAdapter.getDataList();
            List<RankBean> rankList = new ArrayList<>();
            if (!GlobalTools.listIsEmpty(dataList)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i < 3) {
                        CountryRankEntity.DataBean dataBean = dataList.get(i);
                        RankBean rankBean = new RankBean();
                        rankBean.setName(dataBean.getDepartName());
                        rankBean.setWeiName(dataBean.getWeiName());
                        rankBean.setNumber(dataBean.getAverageScore());
                        rankList.add(rankBean);
                    }
                }
            }
            callBackListener.callBack(rankList);
        }
    }

    public void setDataCallBackListener(DataCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
