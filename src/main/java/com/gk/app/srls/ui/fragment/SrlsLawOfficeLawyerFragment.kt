/*
 * Shows a law office's lawyers in a two-column grid with pull-to-refresh and paging, driven by a
 * presenter keyed on the uid argument. initView reads uid, then wires refresh to
 * getSimpleListLawyer and load-more to loadDataMore. The first page loads when the fragment first
 * becomes visible. The presenter reports back through loadDataSuccess for a fresh first page,
 * loadMoreDataSuccess for further pages, setLoadMoreEnable to switch paging, and hideRefresh and
 * hideLoadMore to end the animations. Tapping a lawyer routes to the lawyer detail page with that
 * lawyer's uid, and the presenter's work is released when the view is destroyed.
 */
package com.gk.app.srls.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.LawOfficeLawyerBean
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.presenter.SrlsLawOfficeLawyerPresenter
import com.gk.app.srls.ui.adapter.SrlsLawOfficeLawyerAdapter
import com.gk.app.srls.ui.widget.GridLayoutDecoration
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 律所律师页面
 */
class SrlsLawOfficeLawyerFragment : BaseLazyMvpFragment<SrlsLawOfficeDetailsContract.SrlsLawOfficeLawyerView, SrlsLawOfficeLawyerPresenter>(),
    SrlsLawOfficeDetailsContract.SrlsLawOfficeLawyerView {

    /**
     * Created only when a context is attached; while it is null, results and clicks are ignored.
     */
    private var mAdapter: SrlsLawOfficeLawyerAdapter? = null
    /**
     * Read from the arguments in initView and sent with both the first-page and the load-more
     * requests.
     */
    private var uid = ""

    companion object {
        /**
         * Stores the values in the arguments bundle; initView reads uid back under the same "uid"
         * key.
         */
        fun newInstance(Id: Int, uid: String): SrlsLawOfficeLawyerFragment {
            return SrlsLawOfficeLawyerFragment().apply {
                arguments = bundleOf(
                    "Id" to Id,
                    "uid" to uid
                )
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_law_office_lawyer
    }

    override fun createPresenter(): SrlsLawOfficeLawyerPresenter {
        return SrlsLawOfficeLawyerPresenter()
    }


    override fun initView(rootView: View) {
        arguments?.let { bundle ->
            uid = bundle.getString("uid", "")
        }
        // Load-more starts disabled; setLoadMoreEnable is the only place it is turned back on.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            // Each refresh disables load-more first, so a page-append cannot run against the old
            // list while the first page reloads.
            requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.getSimpleListLawyer(uid)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener { mPresenter.loadDataMore(uid) }
        // Two columns; the decoration below is given the same span count of 2 so its spacing lines
        // up with the grid.
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).addItemDecoration(
            GridLayoutDecoration(2, SizeUtils.dp2px(15f), SizeUtils.dp2px(11f))
        )
        mAdapter = context?.let { SrlsLawOfficeLawyerAdapter(it) }
        // The position is resolved to an item; if the item or its uid is null nothing happens,
        // otherwise the uid is passed to the detail route under "lsUid".
        mAdapter?.setOnItemClickListener { i->
            mAdapter?.getItem(i)?.let { bean->
                bean.uid?.let { uid ->
                    SkipRouterUtil.skip("/srls/user_my_ls_deatil", Bundle().apply { putString("lsUid", uid) })
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first page is requested only when the fragment is first shown, not in initView.
        mPresenter.getSimpleListLawyer(uid)
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    override fun onDestroyView() {
        // Released before super so that no late callback reaches requireView() after the view is
        // gone, which would throw.
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }


    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<LawOfficeLawyerBean>?) {
        // The presenter's firstEmpty flag chooses the branch, not the size of beans; when it is
        // true the adapter is cleared so stale lawyers cannot reappear, and otherwise reSetList
        // replaces the whole list.
        if (firstEmpty) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
            mAdapter?.clearList()
        } else {
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.GONE
            mAdapter?.reSetList(beans)
        }
    }

    /**
     * Shows the empty layout but leaves the adapter's items in place.
     */
    override fun loadDataError() {
        requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
    }

    override fun loadMoreDataSuccess(beans: ArrayList<LawOfficeLawyerBean>) {
        // Appends after the existing rows without changing visibility, because the list is already
        // shown once a first page has loaded.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }
}
