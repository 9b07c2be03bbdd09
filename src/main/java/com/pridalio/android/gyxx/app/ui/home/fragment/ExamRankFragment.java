/*
 * Shows a paged exam ranking list with pull-to-refresh and load-more, plus a panel for the
 * signed-in user's own rank. initView sets up the list and starts the first refresh. Each page
 * request goes to the view model, which answers through the navigator methods here. The refresh
 * and load-more listeners and the response handler share the paging state (pageIndex,
 * mCurrentCounter, TOTAL_COUNTER). After each list response, and whenever the fragment is shown
 * again, the top three rows go to a registered DataCallBackListener.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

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
import com.pridalio.android.gyxx.app.data.entity.ExamRankEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.RankBean;
import com.pridalio.android.gyxx.app.databinding.FragmentExamRankingBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.home.DataCallBackListener;
import com.pridalio.android.gyxx.app.ui.home.adapter.ExamRankingAdapter;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class ExamRankFragment extends BaseFragment<FragmentExamRankingBinding, ExamRankFragmentViewModel>  implements ExamRankingNavigator {

    private ExamRankingAdapter mAdapter;
    /**
     * Upper bound for load-more. It starts at 1000 and is replaced by the server's total after
     * each non-null response, so load-more stops once mCurrentCounter reaches it.
     */
    private int TOTAL_COUNTER = 1000;
    private LRecyclerView mLRecyclerView;
    /**
     * Number of rows appended since the last refresh; it decides the next page index.
     */
    private int mCurrentCounter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private final int REQUEST_COUNT = 10;
    /**
     * Zero-based page last requested; initViewData checks it to decide whether an empty result
     * means an empty list.
     */
    private int pageIndex;
    private int pageSize = REQUEST_COUNT;
    /**
     * Row whose praise request is in flight; updateDate applies the reply only if that row still
     * holds the same student.
     */
    private int mPosition;
    private LoginUser mLoginUser;
    private DataCallBackListener callBackListener;
    /**
     * True when getIsTea() is 1 and getIsStu() is 0. Such users get no personal rank panel, no
     * personal request and no praise action.
     */
    private boolean onlyManager = false;

    @Override
    protected ExamRankFragmentViewModel getViewModel() {
        return new ExamRankFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelExamRank;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_ranking;
    }

    @Override
    protected void initView() {
        mViewModel.setNavigator(this);
        mLRecyclerView = mViewDataBinding.fragmentPersonLearnRecycleView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        mLRecyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration.Builder(getBaseActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();
        mLRecyclerView.addItemDecoration(divider);
        mLoginUser = LoginUserManager.getInstance().getLoginUserInfo();
        // Assumes a signed-in user is available; onlyManager is fixed for the life of this view.
        if (mLoginUser.getIsTea() == 1 && mLoginUser.getIsStu() == 0) {
            onlyManager = true;
        }
        mAdapter = new ExamRankingAdapter(getBaseActivity(), mLoginUser);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 0 and empties the list before requesting, so the
                // reply fills an empty adapter and the first-page rules in initViewData and the
                // view model apply.
                pageIndex = 0;
                mCurrentCounter = 0;
                // 清理当前数据列表
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize, onlyManager);
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page follows from rows already loaded: 20 rows with pageSize 10 gives
                // 20 / 10 = page 2. Once the count reaches the server total, the footer switches
                // to its no-more state.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    pageIndex = mCurrentCounter / pageSize;
                    mViewModel.requestData(pageIndex, pageSize, onlyManager);
                } else {
                    //the end
                    mLRecyclerView.setNoMore(true);
                }
            }
        });
        mLRecyclerView.setHeaderViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF5E5656, android.R.color.white);
        mLRecyclerView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF5E5656, android.R.color.white);
        mLRecyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        // Fires the refresh listener above, which loads the first page; it runs after all list
        // settings are applied.
        mLRecyclerView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        mAdapter.setPraiseClickListener(new ExamRankingAdapter.PraiseClickListener() {
            @Override
            public void praiseClick(int position) {
                // Praising is off for onlyManager users and ignored when the list is empty. The
                // position is remembered so updateDate can patch the same row.
                if (onlyManager) return;
                List<ExamRankEntity.DataBean> dataBeanList = mAdapter.getDataList();
                if (GlobalTools.listIsEmpty(dataBeanList)) return;
                mPosition = position;
                ExamRankEntity.DataBean dataBean = dataBeanList.get(position);
                mViewModel.requestUpdateData(dataBean.getStudentid());
            }
        });
    }

    @Override
    protected void initData() {

    }

    //网络请求回来使用
    @Override
    public void initViewData(ExamRankEntity rankingEntity) {
        // Ends the refresh or load-more indicator on every reply, including a null entity.
        mLRecyclerView.refreshComplete(REQUEST_COUNT);
        if (rankingEntity != null) {
            // The server total becomes the load-more limit. The empty layout is hidden first, so
            // it reappears only for an empty first page.
            TOTAL_COUNTER = rankingEntity.getTotal();
            //隐藏空布局
            mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.GONE);
            // Non-empty data is appended. An empty result on page 0 shows the empty layout with
            // the two summary values, while an empty later page changes nothing.
            if (!GlobalTools.listIsEmpty(rankingEntity.getData())) {
                addItems(rankingEntity.getData());
            } else {
                if (pageIndex == 0) {
                    mViewDataBinding.setGuoContent(rankingEntity.getGuoyu());
                    mViewDataBinding.setWeiContent(rankingEntity.getWeiyu());
                    //显示空布局状态
                    mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        //回调用于更新callBACK数据
        initCallbackUI();
    }

    private void addItems(List<ExamRankEntity.DataBean> resultDTOList) {
        // The counter grows by the rows actually added, e.g. 10 + 10 + 5 = 25 after three pages.
        mAdapter.addAll(resultDTOList);
        mCurrentCounter += resultDTOList.size();
    }

    @Override
    public void onError() {
        // Only stops the list indicator; the view model shows the error message.
        mLRecyclerView.refreshComplete(REQUEST_COUNT);
    }

    @Override
    public void updateDate(ExamRankEntity.DataBean dataBean) {
        // Replaces the remembered row only if it still exists and belongs to the praised student,
        // so a reply that arrives after a refresh does not overwrite another entry.
        if (mAdapter.getDataList().size() > mPosition) {
            ExamRankEntity.DataBean bean = mAdapter.getDataList().get(mPosition);
            if (bean.getStudentid().equals(dataBean.getStudentid())) {
                mAdapter.setIndexData(dataBean, mPosition);
            }
        }
    }

    @Override
    public void hidePersonUI() {
        mViewDataBinding.layoutRankMy.setVisibility(View.GONE);
    }

    @Override
    public void refreshPersonUI(ExamRankEntity.DataBean dataBean) {
        //只有老师时不显示
        if (onlyManager) return;
        if(dataBean==null) return;
        mViewDataBinding.layoutRankMy.setVisibility(View.VISIBLE);
        mViewDataBinding.fragmentPersonRankingLearnTime.setText(String.valueOf(dataBean.getTotalScore()));
        mViewDataBinding.fragmentPersonRankingName.setText(dataBean.getName());
        mViewDataBinding.fragmentPersonRankingNameW.setText(dataBean.getWeiname());
        mViewDataBinding.fragmentPersonRankingPraiseNum.setText(String.valueOf(dataBean.getPraise()));

        // Ranks 1 to 3 show a gold, silver or copper image. Any other rank hides the image and
        // shows the number instead, e.g. rank 7 shows the text 7.
        int level = dataBean.getSort();
        mViewDataBinding.fragmentPersonRankingTitle.setVisibility(View.VISIBLE);
        mViewDataBinding.fragmentPersonRankingTitlePosition.setVisibility(View.GONE);
        if (level == 1) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_gold_title);
        } else if (level == 2) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_silver_title);
        } else if (level == 3) {
            mViewDataBinding.fragmentPersonRankingTitle.setImageResource(R.mipmap.icon_ranking_copper_title);
        } else {
            mViewDataBinding.fragmentPersonRankingTitle.setVisibility(View.GONE);
            mViewDataBinding.fragmentPersonRankingTitlePosition.setVisibility(View.VISIBLE);
            mViewDataBinding.fragmentPersonRankingTitlePosition.setText(String.valueOf(level));
        }
        // The praise icon is reset first, then set to selected only if the signed-in user's id is
        // in the entry's list of ids.
        mViewDataBinding.fragmentPersonRankingPraise.setImageResource(R.mipmap.icon_praise_normal);
        List<String> praiseList = dataBean.getStuidList();
        if (GlobalTools.listIsEmpty(praiseList)) return;
        for (String id : praiseList) {
            if (id.equals(mLoginUser.getId())) {
                mViewDataBinding.fragmentPersonRankingPraise.setImageResource(R.mipmap.icon_praise_select);
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the current top three again whenever the fragment becomes visible.
        if (!hidden) {
            initCallbackUI();
        }
    }

    /**
     * 把前三名数据回调给监听者
     */
    private void initCallbackUI() {
        // Builds at most three RankBeans from the first rows in adapter order. With no rows the
        // listener still gets an empty list; with no listener nothing happens.
        if (callBackListener != null) {
            List<ExamRankEntity.DataBean> dataBeanList = mAdapter.getDataList();
            List<RankBean> rankBeans = new ArrayList<>();
            if (!GlobalTools.listIsEmpty(dataBeanList)) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (i == 3) break;
                    ExamRankEntity.DataBean dataBean = dataBeanList.get(i);
                    RankBean rankBean = new RankBean();
                    rankBean.setName(dataBean.getName());
                    rankBean.setWeiName(dataBean.getWeiname());
                    rankBean.setNumber(dataBean.getTotalScore());
                    rankBeans.add(rankBean);
                }
            }
            callBackListener.callBack(rankBeans);
        }
    }

    /**
     * Responses that arrive before this is set deliver nothing; onHiddenChanged sends the top
     * three once the fragment is shown again.
     */
    public void setDataCallBackListener(DataCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

}
