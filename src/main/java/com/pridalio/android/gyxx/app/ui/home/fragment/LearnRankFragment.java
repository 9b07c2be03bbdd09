/*
 * Shows a paged study-time ranking in a pull-to-refresh list, with a separate panel for the
 * logged-in user's own entry and a praise button on rows. initView wires the list and calls
 * refresh(), whose listener resets paging and asks the view model for page 0. The view model
 * answers through the navigator methods below. Paging state (pageIndex, mCurrentCounter,
 * TOTAL_COUNTER) is shared by the refresh and load-more listeners and initViewData. After each
 * page reply, and whenever the fragment is shown again, the first three loaded rows go to an
 * optional DataCallBackListener.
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
import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.RankBean;
import com.pridalio.android.gyxx.app.databinding.FragmentLearnRankingBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.home.DataCallBackListener;
import com.pridalio.android.gyxx.app.ui.home.adapter.PersonLearnAdapter;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnRankFragment extends BaseFragment<FragmentLearnRankingBinding, LearnRankFragmentViewModel> implements LearnRankingNavigator {

    private PersonLearnAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mLRecyclerView;
    /**
     * TOTAL_COUNTER starts at 1000 only so the first load-more check passes; initViewData replaces
     * it with the server total. mCurrentCounter counts rows added since the last refresh and
     * decides the next page index.
     */
    private int TOTAL_COUNTER = 1000, mCurrentCounter;
    /**
     * Passed to refreshComplete after every ranking reply or error to end the header or footer
     * loading state.
     */
    private final int REQUEST_COUNT = 10;
    private LoginUser mLoginUser;

    private int pageIndex;
    private int pageSize = 10;
    /**
     * Row index of the last tapped praise, kept so updateDate can patch that row; a second tap
     * before the reply overwrites it.
     */
    private int mPosition;
    /**
     * True for a teacher who is not a student: praise taps are ignored, the personal panel is
     * never filled, and the view model skips the personal request.
     */
    private boolean onlyManager = false;
    private DataCallBackListener callBackListener;


    @Override
    protected void initData() {

    }

    @Override
    protected LearnRankFragmentViewModel getViewModel() {
        return new LearnRankFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnRank;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_ranking;
    }

    @Override
    protected void initView() {

        mViewModel.setNavigator(this);

        mLRecyclerView = mViewDataBinding.fragmentPersonLearnRecycleView;
        //初始化布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mLRecyclerView.setLayoutManager(mLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration.Builder(getBaseActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFE1E1E1)
                .build();
        mLRecyclerView.addItemDecoration(itemDecoration);
        // The result is dereferenced on the next line, so a logged-in user must already exist when
        // this view is built.
        mLoginUser = LoginUserManager.getInstance().getLoginUserInfo(); // 获取登录的用户信息
        if (mLoginUser.getIsTea() == 1 && mLoginUser.getIsStu() == 0) { // 只是老师、不是学生
            onlyManager = true;
        }
        mAdapter = new PersonLearnAdapter(getBaseActivity(), mLoginUser);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        //setAdapter
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingMoreProgressStyle(22);
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 0 and empties the adapter before requesting, so old
                // rows never mix with the new first page. Page 0 also lets initViewData show the
                // empty view and makes the view model fetch the personal record.
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex, pageSize, onlyManager);
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more until the rows held reach the server total, then marks the footer as
                // having no more.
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
        // Starts the first load through the refresh listener set above, so that listener has to be
        // in place before this call.
        mLRecyclerView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // 点赞回调
        mAdapter.setPraiseClickListener(new PersonLearnAdapter.PraiseClickListener() {
            @Override
            public void praiseClick(int position) {
                if (mLoginUser != null) {
                    // Teacher-only users cannot praise, so the tap does nothing.
                    if (onlyManager) {
                        return;
                    }
                    List<LearnRankEntity.DataBean> list = mAdapter.getDataList();
                    if (!GlobalTools.listIsEmpty(list)) {
                        // Stored before the request so updateDate knows which row the reply
                        // belongs to.
                        mPosition = position;
                        LearnRankEntity.DataBean dataBean = list.get(position);
                        mViewModel.requestUpdateData(dataBean.getStudentid());
                    }
                }
            }
        });

    }

    @Override
    public void initViewData(LearnRankEntity entity) {
        // Called first so the loading indicator stops even when entity is null.
        mLRecyclerView.refreshComplete(REQUEST_COUNT);

        if (entity != null) {
            // With the real total, load-more stops once all rows are in, e.g. total 23 ends after
            // pages of 10, 10 and 3.
            TOTAL_COUNTER = entity.getTotal();
            mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.GONE);
            if (!GlobalTools.listIsEmpty(entity.getData())) {
                addItems(entity.getData());
            } else {
                // An empty later page leaves the list unchanged; only an empty first page shows
                // the empty view with the guoyu and weiyu text.
                if (pageIndex == 0) { // 第一页无数据时显示空视图
                    mViewDataBinding.setGuoContent(entity.getGuoyu());
                    mViewDataBinding.setWeiContent(entity.getWeiyu());
                    mViewDataBinding.selfRecordViewEmpty.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs even when entity is null, re-sending whatever rows the adapter already holds.
        initCallbackUI();
    }

    private void addItems(List<LearnRankEntity.DataBean> list) {
        // Keeps mCurrentCounter equal to the rows added since the last refresh, which the
        // load-more check relies on.
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    @Override
    public void onError() {
        // All three view model requests call this on failure, including praise and personal-record
        // errors; it only ends the loading state.
        mLRecyclerView.refreshComplete(REQUEST_COUNT);
    }

    @Override
    public void updateDate(LearnRankEntity.DataBean dataBean) {
        // The list may have been refreshed between the tap and the reply, so the row is replaced
        // only if it still exists and has the same student id; otherwise the reply is dropped.
        if (mAdapter.getDataList().size() > mPosition) {
            LearnRankEntity.DataBean data = mAdapter.getDataList().get(mPosition);
            if (data.getStudentid().equals(dataBean.getStudentid())) {
                mAdapter.setIndexData(dataBean, mPosition);
            }
        }
    }

    @Override
    public void hidePersonUI() {
        mViewDataBinding.layoutRankMy.setVisibility(View.GONE);
    }

    @Override
    public void refreshPersonUI(LearnRankEntity.DataBean dataBean) {
        // Teacher-only users have no personal entry, and a null reply leaves the panel as it was.
        if (onlyManager) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        mViewDataBinding.layoutRankMy.setVisibility(View.VISIBLE);
        // 刷新UI
        mViewDataBinding.fragmentPersonRankingLearnTime.setText(StringUtil.formatHourMinute(dataBean.getMintime()));
        mViewDataBinding.fragmentPersonRankingName.setText(dataBean.getName());
        mViewDataBinding.fragmentPersonRankingNameW.setText(dataBean.getWeiname());
        mViewDataBinding.fragmentPersonRankingPraiseNum.setText(String.valueOf(dataBean.getPraise()));
        // 设置奖牌标签
        mViewDataBinding.fragmentPersonRankingTitle.setVisibility(View.VISIBLE);
        mViewDataBinding.fragmentPersonRankingTitlePosition.setVisibility(View.GONE);
        // Places 1 to 3 show a gold, silver or copper image; any other value hides the image and
        // shows the number instead, e.g. 7 shows "7".
        int sort = dataBean.getSort();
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
        // 设置点赞的状态
        mViewDataBinding.fragmentPersonRankingPraise.setImageResource(R.mipmap.icon_praise_normal);
        List<String> list = dataBean.getStuidList();
        if (!GlobalTools.listIsEmpty(list)) {
            for (String id : list) {
                if (id.equals(mLoginUser.getId())) {
                    mViewDataBinding.fragmentPersonRankingPraise.setImageResource(R.mipmap.icon_praise_select);
                    break;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-sends the top rows each time the fragment becomes visible, so the listener sees the
        // current list after tab switches.
        if (!hidden) {
            initCallbackUI();
        }
    }

    private void initCallbackUI() {
        if (callBackListener != null) {
            List<LearnRankEntity.DataBean> list = mAdapter.getDataList();
            List<RankBean> objectList = new ArrayList<>();
            if (!GlobalTools.listIsEmpty(list)) {
                // Stops after three rows or at the end of the list, e.g. two loaded rows give two
                // beans; with no rows an empty list is still delivered.
                for (int i = 0; i < list.size() && i != 3; i++) { // 只显示前三
                    LearnRankEntity.DataBean dataBean = list.get(i);
                    RankBean rankBean = new RankBean();
                    rankBean.setName(dataBean.getName());
                    rankBean.setWeiName(dataBean.getWeiname());
                    // The number sent for each row is its mintime value.
                    rankBean.setNumber(dataBean.getMintime());
                    objectList.add(rankBean);
                }
            }
            callBackListener.callBack(objectList);
        }
    }

    /**
     * Can be set at any time; while it is null, initCallbackUI sends nothing.
     */
    public void setDataCallBackListener(DataCallBackListener listener) {
        this.callBackListener = listener;
    }
}
