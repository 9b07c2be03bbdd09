/*
 * Shows a paged notice list with pull-to-refresh and load-more, and opens a profile or detail
 * screen when a row is tapped. initData asks for the first page. Each refresh or load-more gesture
 * calls refresh, which asks the presenter's queryNoticePage for a page, passing isRefresh and the
 * fixed value 2. The presenter answers through getListSuccess with the rows and through
 * finishRefresh to close the indicators. Rows collect in the fragment's own mList, which is
 * cleared on refresh, extended on load-more and handed to the adapter whole each time.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.skipToArticleDeatil
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMessageLikeData
import com.gk.app.mine.mvp.contract.MineMessageLikeContract
import com.gk.app.mine.mvp.presenter.MineMessageLikePresenter
import com.gk.app.mine.ui.adapter.MineMessageLikeAdapter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.mine_fragment_message_like.*

class MineMessageLikeFragment : BaseFragment<MineMessageLikeContract.MineMessageLikeView, MineMessageLikePresenter>(),MineMessageLikeContract.MineMessageLikeView {
    override fun getContentLayoutId(): Int {
        return R.layout.mine_fragment_message_like
    }

    // Set in initView and read by the click handler and getListSuccess, so a list result must not
    // arrive before initView has run.
    private lateinit var mAdapter:MineMessageLikeAdapter

    // Holds every page loaded so far: a first page of 10 rows plus one load-more of 10 gives 20
    // rows here.
    private val mList = ArrayList<MineMessageLikeData.MineMessageLikeBean>()

    override fun initView(rootView: View) {
        refreshLayout.setEnableRefresh(true)
            .setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(PCOnRefreshListener())
        refreshLayout.setOnLoadMoreListener(PCOnLoadMoreListener())
        rlv.setLayoutManager(LinearLayoutManager(requireActivity()))

        mAdapter= MineMessageLikeAdapter()
        // Only views registered here send clicks to the child click listener below, so a new
        // clickable view in the row layout must also be added here.
        mAdapter.addChildClickViewIds(R.id.tx,R.id.lltItem)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tx -> {
                    val bundle = Bundle()
                    // Casts the tapped row to its bean and passes its username under the
                    // "username" key to the personal-center route.
                    bundle.putString("username", (mAdapter.data[position] as MineMessageLikeData.MineMessageLikeBean).username)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
                }
                R.id.lltItem ->
                {
                    // Items without a content type are works; the rest open as articles
                    if ((mAdapter.data[position] as MineMessageLikeData.MineMessageLikeBean).otherContent?.type == null) {

                        val bundle = Bundle()
                        // If otherContent is null, the safe call stores a null worksId in the
                        // bundle.
                        bundle.putString("worksId", (mAdapter.data[position] as MineMessageLikeData.MineMessageLikeBean).otherContent?.worksId)
                        bundle.putBoolean("isWorks", false)

                        // Both the /mine/shoucang and /gkfwtc/work_deatil routes are passed with
                        // the bundle, and ModuleSkipUtils decides which one is opened.
                        ModuleSkipUtils.handleNeedLoginSkip(requireActivity(),
                            "/mine/shoucang",
                            "/gkfwtc/work_deatil",bundle)

                    } else {

                        skipToArticleDeatil((mAdapter.data[position] as MineMessageLikeData.MineMessageLikeBean).otherContent?.worksId)

                    }

                }
            }

        }
        rlv.setAdapter(mAdapter)
    }

    override fun createPresenter(): MineMessageLikePresenter {
        return MineMessageLikePresenter()
    }


    override fun initData(savedInstanceState: Bundle?) {
        refresh(true)
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    fun refresh(isRefresh:Boolean)
    {
        // Passes the gesture's isRefresh flag and the fixed value 2 to the presenter; the reply
        // list calls the same method with 1.
        mPresenter.queryNoticePage(isRefresh,2)
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    companion object {
        fun newInstance(): MineMessageLikeFragment {
            return MineMessageLikeFragment()
        }
    }

    inner class PCOnLoadMoreListener : OnLoadMoreListener {
        override fun onLoadMore(layout: RefreshLayout) {
            // Loads the next page only while the layout reports it is loading, so a callback
            // outside that state does nothing.
            if (layout.isLoading) {
                refresh(false)
            }
        }
    }

    inner class PCOnRefreshListener : OnRefreshListener {
        override fun onRefresh(layout: RefreshLayout) {
            // Reloads from the first page only while the layout is actually in its refreshing
            // state.
            if (layout.isRefreshing) {
                refresh(true)
            }
        }
    }


    override fun finishRefresh() {

        // Both indicators are closed because this callback does not say whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh(true)
        refreshLayout.finishLoadMore(true)

    }

    override fun getListSuccess(data: MineMessageLikeData, isRefresh: Boolean) {

        // A null list leaves mList and the adapter as they were, so a failed refresh keeps the old
        // rows on screen.
        if (null != data.list) {
            if (isRefresh) {
                mList.clear()
            }
            mList.addAll(data.list!!)
            // The same mList instance is passed every time, so the adapter always receives the
            // complete accumulated list.
            mAdapter.setList(mList)


        }
    }
}
