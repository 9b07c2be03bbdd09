package com.gk.app.gkhw.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.EntranceInfoData
import com.gk.app.gkhw.mvp.contract.GkhwEnterContract
import com.gk.app.gkhw.mvp.presenter.GkhwEnterPresenter
import com.gk.app.gkhw.ui.activity.GkhwEntranceDetailActivity
import com.gk.app.gkhw.ui.adapter.GkhwEnterAdapter
import com.dorvarex.lib.config.platform.base.BaseFragment
import kotlinx.android.synthetic.main.gkhw_fragment_signed.*

class GkhwEnterFragment : BaseFragment<GkhwEnterContract.IGkhwEnterView, GkhwEnterPresenter>(),
    GkhwEnterContract.IGkhwEnterView {
    companion object {
        private const val STATUS = "STATUS"
        private const val CONVENTION_ID = "CONVENTION_ID"
        fun newInstance(status: Int, conventionId: String): GkhwEnterFragment {
            val fragment = GkhwEnterFragment()
            fragment.arguments = bundleOf(STATUS to status, CONVENTION_ID to conventionId)
            return fragment
        }
    }

    private val status: Int by lazy {
        arguments?.getInt(STATUS, 1) ?: 0
    }
    private val conventionId: String by lazy {
        arguments?.getString(CONVENTION_ID, "") ?: ""
    }
    private val adapter: GkhwEnterAdapter by lazy {
        GkhwEnterAdapter(status)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_fragment_signed
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): GkhwEnterPresenter {
        return GkhwEnterPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView(rootView: View) {
        mPresenter.requestEntranceInfo(conventionId, status, true)
        rv_container.setHasFixedSize(true)
        adapter.status = status
        rv_container.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.requestEntranceInfo(conventionId, status, true)
    }

    override fun provideData(data: List<EntranceInfoData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                rv_container?.visibility = View.VISIBLE
                no_data_text?.visibility = View.GONE
            } else {
                no_data_text?.visibility = View.VISIBLE
                rv_container?.visibility = View.GONE
            }
        } else {
            adapter.addData(data)
        }
    }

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

    override fun handleRefreshPullData() {
        (activity as GkhwEntranceDetailActivity).initCount()
        mPresenter.requestEntranceInfo(conventionId, status, true)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun handleRefreshLoadMoreData() {
        (activity as GkhwEntranceDetailActivity).initCount()
        mPresenter.requestEntranceInfo(conventionId, status, false)
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    override fun needAutoRefreshPullMode(): Boolean {
        return true
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
