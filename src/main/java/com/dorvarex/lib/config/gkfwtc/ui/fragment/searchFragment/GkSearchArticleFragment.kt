/*
 * Shows the article results of the main search screen in a paged list with pull-to-refresh and
 * load-more, and handles per-row actions to open an article, follow the author or open the
 * author's profile. Every search reads its query from the hosting GkMainSearchActivity, so the
 * fragment must be hosted by that activity because the cast is unchecked. Requests go out through
 * GkMainSearchPresenter.getSearchWork, and results come back through the view callbacks.
 * provideWorkData fills or appends the adapter and toggles load-more and the empty view, while
 * followSaveOrDel updates one row's follow flag.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.skipToArticleDeatil
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainSearchPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkSearchArticleAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GkSearchArticleFragment : BaseLazyMvpFragment<GkMainSearchContract.GkMainSearchView, GkMainSearchPresenter>(), GkMainSearchContract.GkMainSearchView {
    private val adapter by lazy { GkSearchArticleAdapter() }

    /**
     * Holds the query copied from the parent activity just before each refresh or load-more
     * request.
     */
    private var searchString: String = ""
    /**
     * The same work type is sent with every search request made here.
     */
    private var workType = 6
    override fun getContentLayoutId(): Int = R.layout.gkfwtc_fragment_search_article


    override fun initView(rootView: View?) {
        val parent = activity as GkMainSearchActivity
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).apply {
            setEnableAutoLoadMore(false)
            setEnableRefresh(true)

            setOnLoadMoreListener {
                searchString = parent.searchString
                // Paging uses the timestamp of the last loaded record as the cursor, so the next
                // page continues after the newest item already shown.
                mPresenter.getSearchWork(false, searchString, adapter.data[adapter.data.size-1].timestamp!!, workType)
            }

            setOnRefreshListener {
                searchString = parent.searchString
                // A refresh starts from the current time, which asks for the first page again.
                mPresenter.getSearchWork(true, searchString, System.currentTimeMillis(), workType)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // The type argument selects the action: 0 opens the article, 1 follows the author, 2 opens
        // the author's personal center.
        adapter.setOnItemClickListener { position, type, bean ->
            when (type) {
                0 -> skipToArticleDeatil(bean.contentId)
                1 -> {
                    // Follow the author with the current user's stored profile, if not followed yet
                    val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    val nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                    val userGkhNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                    if (!bean.contentId.isNullOrEmpty()) {
                        if (bean.isFollow == "0")
                            // The row position is passed along so that the presenter's
                            // followSaveOrDel callback can update this same row.
                            mPresenter.followSaveOrDel(bean.nickname, 1, username, nickName, bean.username, userGkhNumber, bean.gkNumber, position)
                    }
                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putString("username", bean.username)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
                }
            }
        }
    }

    /**
     * Runs a first-page search with the parent's current query on every visibility change,
     * whatever the value of isVisible.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)

        val parent = activity as GkMainSearchActivity
        mPresenter.getSearchWork(true, parent.searchString, System.currentTimeMillis(), workType)
    }

    override fun createPresenter(): GkMainSearchPresenter {
        return GkMainSearchPresenter()
    }

    override fun showToast(msg: String?) {
       MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore()
    }

    override fun hideRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh()
    }

    /**
     * A refresh replaces the list, and a load-more appends to it.
     */
    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                // Load-more stays enabled only when a full page came back. For example, if rows
                // were 10, a 10-item page keeps it on and a 7-item page turns it off.
                if (data.size >= mPresenter.rows) requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
                else requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
                view?.findViewById<RecyclerView>(R.id.rv_list)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
            } else {
                // An empty first page swaps the list for the empty-state layout.
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
            }
        } else {
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
            else requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        }
    }

    override fun followSaveOrDel(status: Int, position: Int) {
        // The bounds check skips the update when the list has changed size since the follow
        // request was sent.
        if (position in 0 until adapter.data.size) {
            adapter.data[position].isFollow = status.toString()
            adapter.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        // Releases the presenter's pending work before the fragment is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * The product, people, live and like callbacks serve other search tabs and do nothing here.
     */
    override fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean) {}

    override fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean) {}

    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {}

    override fun addWorksLikeSuccess(status: Boolean, workId: String?) {}

}
