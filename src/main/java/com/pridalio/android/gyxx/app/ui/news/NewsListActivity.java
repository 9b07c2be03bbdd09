/*
 * Shows a paged, pull-to-refresh list of news items and opens a tapped item in a web page.
 * onCreate wires the LRecyclerView, whose refresh and load-more listeners call
 * NewsListViewModel.requestData with a page index and page size. The view model answers through
 * initViewData or onError, which this class implements as NewsListNavigator. The listeners and
 * callbacks share pageIndex, mCurrentCounter and TOTAL_COUNTER to choose the next page and decide
 * when to stop. Tapping an item can also ask the view model to record news points.
 */
package com.pridalio.android.gyxx.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityNewsListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.news.adapter.NewsAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.WebUrlUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import java.util.List;

public class NewsListActivity extends BaseActivity<ActivityNewsListBinding, NewsListViewModel> implements NewsListNavigator {

    private NewsAdapter mAdapter;
    private LRecyclerView mLRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Counts the items added since the last refresh; load-more compares it with TOTAL_COUNTER to
     * decide whether another page exists.
     */
    private int mCurrentCounter = 0;
    /**
     * Upper bound used until the first response replaces it with the server's total.
     */
    private int TOTAL_COUNTER = 1000;
    private final int pageSize = 15; //每页数量
    private final int pageStart = 0;
    /**
     * Page numbers sent to the server start at 0. onError steps this back, so a failed page is
     * requested again on the next load-more.
     */
    private int pageIndex = pageStart;
    /**
     * True when the user is a teacher and not a student; in that case, opening an item does not
     * request points.
     */
    private boolean onlyManager = false;

    public static void runActivity(Context mContext) {
        Intent intent = new Intent(mContext, NewsListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel.setNavigator(this);

        // A bottom banner observer is added only when the bottom-bar flag is on and the vendor
        // string matches one of the two values below. Any other vendor gets no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "YOUR_AD_POSITION_ID", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "YOUR_FUSION_AD_POSITION_ID", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        LoginUser loginUser = LoginUserManager.getInstance().getLoginUserInfo();
        // Both conditions must hold, so a user who is both teacher and student still gets points
        // requested.
        if (loginUser.getIsTea() == 1 && loginUser.getIsStu() == 0) {
            onlyManager = true;  // 只是老师隐藏积分服务
        }

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListActivity.this.onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("党建团务");

        mLRecyclerView = mDataBinding.recycleView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewsAdapter(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);

        // Refresh resets paging to the first page and empties the adapter before requesting. The
        // first response then fills a blank list instead of being appended after old items.
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = pageStart;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize);
            }
        });

        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with pageSize 15 and a server total of 40: pages 0, 1 and 2 bring the
                // count to 15, 30 and 40. The next load-more finds 40 not below 40 and shows the
                // no-more footer instead of requesting page 3.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex = pageIndex + 1;
                    mViewModel.requestData(pageIndex, pageSize);
                } else {
                    //the end
                    mLRecyclerView.setNoMore(true);
                }
            }
        });

        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333, android.R.color.transparent);
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // Triggers the refresh listener set above, so the first page loads as soon as the screen
        // is built.
        mLRecyclerView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 新闻资讯
                List<NewsListEntity.NewsEntity> list = mAdapter.getDataList();
                if (list != null && list.size() > 0) {
                    // The click position is used directly as an index into the adapter's data
                    // list.
                    NewsListEntity.NewsEntity newsEntity = list.get(position);
                    if (newsEntity != null) {

                        String mWebUrl = "";
                        // An item without its own URL is opened through a page address built from
                        // its id.
                        if (TextUtils.isEmpty(newsEntity.getUrl())) {
                            mWebUrl = WebUrlUtils.getNewsUrl(newsEntity.getId());
                        } else {
                            mWebUrl = newsEntity.getUrl();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", mWebUrl);
                        bundle.putString("web_title", "党建团务");
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle);

                        if (onlyManager == false) {
                            mViewModel.requestNewsPoints(newsEntity.getId());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelNewsList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected NewsListViewModel createViewModel() {
        return new NewsListViewModel(getApplication());
    }

    @Override
    public void initViewData(NewsListEntity stuResult) {
        // Ends the refresh or load-more indicator whether or not the response carries items.
        mLRecyclerView.refreshComplete(pageSize);

        if (stuResult != null) {
            // The server's total replaces the initial bound and limits later load-more calls.
            TOTAL_COUNTER = stuResult.getTotal();

            if (!GlobalTools.listIsEmpty(stuResult.getData())) {
                mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.GONE);
                addItems(stuResult.getData());
            } else {
                // The empty view is shown only when the first page comes back empty; an empty
                // later page leaves the items already shown in place.
                if (pageIndex == pageStart) {
                    mDataBinding.notifyViewEmpty.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.notifyViewEmpty.emptyText.setText("暂无数据 \n ۋاقىتلىق سانلىق مەلۇمات يوق ");
                }
            }
        }
    }

    @Override
    public void onError() {
        // Undoes the increment made by load-more, without going below the first page, so the same
        // page is retried next time.
        if (pageIndex > pageStart) {
            pageIndex = pageIndex - 1;
        }
        mLRecyclerView.refreshComplete(pageSize);
    }

    /**
     * Appends to the adapter and advances the counter by the number of items received, which
     * load-more compares with the total.
     */
    private void addItems(List<NewsListEntity.NewsEntity> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }
}
