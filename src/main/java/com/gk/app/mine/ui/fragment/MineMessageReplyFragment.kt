/*
 * Shows a paged list of reply notices with pull-to-refresh and load-more, and opens a profile or
 * detail screen when a row is tapped. initData and the two gestures call refresh, which asks the
 * presenter's queryNoticePage for a page, passing isRefresh and the fixed value 1. The presenter
 * answers through getListSuccess and finishRefresh. This fragment keeps no list of its own:
 * MineXXAdapter holds the rows, and getListSuccess either replaces them or appends to them
 * depending on isRefresh.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.skipToArticleDeatil
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMessageData
import com.gk.app.mine.bean.MineMessageList
import com.gk.app.mine.mvp.contract.MineMessageReplyContract
import com.gk.app.mine.mvp.presenter.MineMessageReplyPresenter
import com.gk.app.mine.ui.adapter.MineXXAdapter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.mine_fragment_message_reply.*

class MineMessageReplyFragment : BaseFragment<MineMessageReplyContract.MineMessageReplyView, MineMessageReplyPresenter>(),
    MineMessageReplyContract.MineMessageReplyView {

    override fun getContentLayoutId(): Int {
        return R.layout.mine_fragment_message_reply
    }


    // Assigned in initView; getListSuccess and the click listener depend on it, so results must
    // come after initView.
    private lateinit var mAdapter:MineXXAdapter


    override fun initView(rootView: View) {
        refreshLayout.setEnableRefresh(true)
            .setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(PCOnRefreshListener())
        refreshLayout.setOnLoadMoreListener(PCOnLoadMoreListener())
        rlv.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is built with the hosting activity, so the fragment must be attached to one
        // when initView runs.
        mAdapter= MineXXAdapter(requireActivity())
        rlv.adapter = mAdapter

        // MineXXAdapter reports taps through its own listener with the clicked view, and the
        // branches below pick the route from that view's id.
        mAdapter.setOnItemClickListener(object : MineXXAdapter.ItemClickListener {

            override fun onClick(view: View, position: Int) {

                when (view.id) {
                    R.id.tx -> {

                        val bundle = Bundle()
                        // Reads the row from the adapter's dataList and forwards its username to
                        // the personal-center route.
                        bundle.putString("username", (mAdapter.dataList[position] as MineMessageList).username)
                        SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)

                    }

                    R.id.lltItem ->
                    {
                        // Items without other content are works; the rest open as articles
                        if (null == (mAdapter.dataList[position] as MineMessageList).otherContent?.type) {

                            val bundle = Bundle()
                            // A null otherContent gives a null worksId in the bundle.
                            bundle.putString("worksId", (mAdapter.dataList[position] as MineMessageList).otherContent?.worksId)
                            bundle.putBoolean("isWorks", false)
                            // Hands both the /mine/shoucang and /gkfwtc/work_deatil routes plus
                            // the bundle to ModuleSkipUtils, which chooses the one to open.
                            ModuleSkipUtils.handleNeedLoginSkip(requireActivity(),
                                "/mine/shoucang",
                                "/gkfwtc/work_deatil",bundle)

                        } else {

                            skipToArticleDeatil((mAdapter.dataList[position] as MineMessageList).otherContent?.worksId)


                        }

                    }
                }

            }
        })


    }


    override fun initData(savedInstanceState: Bundle?) {
        refresh(true)
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    fun refresh(isRefresh:Boolean)
    {
        // Same presenter call as the like list, but with the value 1 and with isRefresh passed
        // through.
        mPresenter.queryNoticePage(isRefresh,1)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }


    override fun createPresenter(): MineMessageReplyPresenter {
        return MineMessageReplyPresenter()
    }

    inner class PCOnLoadMoreListener : OnLoadMoreListener {
        override fun onLoadMore(layout: RefreshLayout) {
            // Fetches the next page only while the layout reports it is in its loading state.
            if (layout.isLoading) {
                refresh(false)
            }
        }
    }

    inner class PCOnRefreshListener : OnRefreshListener {
        override fun onRefresh(layout: RefreshLayout) {
            // Reloads from the start only while the layout is refreshing.
            if (layout.isRefreshing) {
                refresh(true)
            }
        }
    }


    override fun finishRefresh() {

        // Closes both indicators, since the callback cannot tell which gesture made the request.
        refreshLayout.finishRefresh(true)
        refreshLayout.finishLoadMore(true)

    }

    override fun getListSuccess(data: MineMessageData, isRefresh: Boolean) {

        // A refresh replaces the adapter's rows and a load-more appends to them. data.list goes to
        // the adapter without a null check, so empty or null pages are left to MineXXAdapter to
        // handle.
        if (isRefresh)
        {
            mAdapter.reSetList(data.list)
        }
        else
        {
            mAdapter.appendList(data.list)
        }

    }

    companion object {
        /**
         * Builds a fresh fragment with no arguments; getBundleExtras reads nothing.
         */
        fun newInstance(): MineMessageReplyFragment {
            return MineMessageReplyFragment()
        }
    }
}
