/*
 * Lists Record items for one status value and convention id in a RecyclerView, with
 * pull-to-refresh and load-more handled by BaseFragment. The arguments set by newInstance are read
 * lazily into status and conventionId, which feed every presenter requestInfo call, and the
 * presenter answers through provideData. Pull and load-more requests first call initCount on the
 * host GkhwSignDetailActivity, so the fragment must be hosted by that activity. Refresh results
 * replace the adapter's list and switch between the list and the no-data view, while load-more
 * results are appended.
 */
package com.gk.app.gkhw.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.Record
import com.gk.app.gkhw.mvp.contract.GkhwSignContract
import com.gk.app.gkhw.mvp.presenter.GkhwSignPresenter
import com.gk.app.gkhw.ui.activity.GkhwSignDetailActivity
import com.gk.app.gkhw.ui.adapter.GkhwSignAdapter
import com.dorvarex.lib.config.platform.base.BaseFragment

class GkhwSignedFragment : BaseFragment<GkhwSignContract.IGkhwSignView, GkhwSignPresenter>(),
    GkhwSignContract.IGkhwSignView {

    companion object {
        private const val STATUS = "STATUS"
        private const val CONVENTION_ID = "CONVENTION_ID"
        /**
         * Packs both values into the arguments bundle so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(status: Int, conventionId: String): GkhwSignedFragment {
            return GkhwSignedFragment().apply {
                arguments = bundleOf(STATUS to status, CONVENTION_ID to conventionId)
            }
        }
    }

    private val status: Int by lazy {
        // Falls back to 1 when the bundle lacks STATUS, and to 0 when there are no arguments at
        // all.
        arguments?.getInt(STATUS, 1) ?: 0
    }

    private val conventionId: String by lazy {
        arguments?.getString(CONVENTION_ID, "") ?: ""
    }

    private val adapter: GkhwSignAdapter by lazy {
        GkhwSignAdapter(status)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_fragment_signed
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    /**
     * The cast throws ClassCastException if the host activity is any other type; this request
     * differs from the pull request only in passing false as its last argument.
     */
    override fun handleRefreshLoadMoreData() {
        (activity as GkhwSignDetailActivity).initCount()
        mPresenter.requestInfo(
            conventionId, status.toString(),
            "", "", false
        )
    }

    override fun handleRefreshPullData() {
        (activity as GkhwSignDetailActivity).initCount()
        mPresenter.requestInfo(
            conventionId, status.toString(),
            "", "", true
        )
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun needAutoRefreshPullMode(): Boolean = true

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Only finishes a refresh that is actually running, so a call while nothing is refreshing does
     * nothing.
     */
    override fun hideRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun hideLoadMore() {
        if (loadMoreRefreshLayout != null && loadMoreRefreshLayout.isLoading) {
            loadMoreRefreshLayout.finishLoadMore(true)
        }
    }

    override fun initView(rootView: View?) {
        mPresenter.requestInfo(
            conventionId, status.toString(),
            "", "", true
        )
        // The !! turns a missing view or rv_container into an immediate NullPointerException.
        view?.findViewById<RecyclerView>(R.id.rv_container)!!.setHasFixedSize(true)
        adapter.also {
            it.status = status
            view?.findViewById<RecyclerView>(R.id.rv_container)!!.adapter = it
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.requestInfo(
            conventionId, status.toString(),
            "", "", true
        )
    }

    override fun createPresenter(): GkhwSignPresenter {
        return GkhwSignPresenter()
    }

    /**
     * With isRefresh, the whole list is replaced by a mutable copy of data, and an empty result
     * shows no_data_text and hides the list. Load-more data is only appended and leaves visibility
     * alone, so an empty next page keeps the existing rows on screen.
     */
    override fun provideData(data: List<Record>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                view?.findViewById<RecyclerView>(R.id.rv_container)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.no_data_text)?.visibility = View.GONE
            } else {
                view?.findViewById<RelativeLayout>(R.id.no_data_text)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.rv_container)?.visibility = View.GONE
            }
        } else {
            adapter.addData(data)
        }
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
