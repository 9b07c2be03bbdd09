/*
 * Shows a refreshable list of audit items in a lazily loaded MVP fragment. Pull-to-refresh and
 * item taps go to the presenter or to detail screens, and the contract's view callbacks fill,
 * append or clear the adapter and stop the refresh animations. initView hands the fragment
 * arguments to the presenter before building the adapter, because the adapter takes the
 * presenter's projectType and type. Each time the fragment becomes visible the list reloads from
 * the first page with load-more switched off until the presenter turns it on through
 * setLoadMoreEnable.
 */
package com.gk.app.gkty.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.mvp.contract.GktyAuditListContract
import com.gk.app.gkty.mvp.presenter.GktyAuditListPresenter
import com.gk.app.gkty.ui.activity.GktyAuditChangeActivity
import com.gk.app.gkty.ui.adapter.GktyAuditListAdapter
import com.gk.app.gkty.ui.interfaces.GktyAuditListClickListener
import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.gk.app.gkty.ui.utils.skipToOpeProcessDetail
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * 功能描述：审核列表fragment
 */
class GktyAuditListFragment : BaseLazyMvpFragment<GktyAuditListContract.IGktyAuditListView, GktyAuditListPresenter>(),
    GktyAuditListContract.IGktyAuditListView {
    /**
     * Stays null until initView, and stays null there too if no context is attached, so every use
     * goes through a safe call.
     */
    private var mAdapter: GktyAuditListAdapter? = null
    /**
     * onActivityResult compares against these codes: 2001 comes back from the plain detail screen
     * and 2002 from either process detail screen.
     */
    val REQUEST_CODE_DETAIL = 2001
    val REQUEST_CODE_DETAIL_SH = 2002

    //点击详情的item位置
    var detailPosition = 0
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_fragment_audit_list
    }

    override fun createPresenter(): GktyAuditListPresenter {
        return GktyAuditListPresenter()
    }

    /**
     * Load-more starts disabled, so its listener only fires after setLoadMoreEnable(true). The
     * presenter must receive the arguments first, or the adapter would be built from unset
     * projectType and type.
     */
    override fun initView(rootView: View) {
        arguments?.let { mPresenter.handleBundleExtras(it) }
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            mPresenter.loadDataMore()
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener(OnRefreshListener {
            mPresenter.loadData()
        })

        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(
            activity
        )
        mAdapter = context?.let {
            GktyAuditListAdapter(
                it,
                0, mPresenter.projectType, mPresenter.type
            )
        }
        mAdapter?.setOnItemClickListener(object : GktyAuditListClickListener {
            override fun goMine(projectId: String?, createId: String?) {
                actionDebounceHandle {
                    context?.let {
                        skipToPersonDetail(createId)
                    }
                }
            }

            override fun copy(content: String?) {

                actionDebounceHandle {
                    if (!TextUtils.isEmpty(content)) {
                        SystemUtils.copyToClipboard(context, content)
                        showToastMsg("复制成功")
                    }
                }

            }

            // The presenter's mType picks the screen. Only type 1 records the tapped position,
            // because its result may remove that row locally. Types 2 and 3 open the process
            // detail with 2 or 1 as the first argument and later trigger a full reload. Any other
            // mType does nothing.
            override fun detail(actionType: Int, position: Int, projectId: String?, requestId: String?) {
                actionDebounceHandle {
                    when (mPresenter.mType) {
                        1 -> {
                            context?.let {
                                detailPosition = position
                                skipToOpeDetail(
                                    it,
                                    this@GktyAuditListFragment,
                                    0, projectId, mPresenter.projectType, requestId, 0, REQUEST_CODE_DETAIL
                                )
                            }
                        }

                        2 -> {
                            context?.let {
                                skipToOpeProcessDetail(
                                    it,
                                    this@GktyAuditListFragment,
                                    2, projectId, mPresenter.projectType, requestId, REQUEST_CODE_DETAIL_SH
                                )
                            }
                        }

                        3 -> {
                            context?.let {
                                skipToOpeProcessDetail(
                                    it,
                                    this@GktyAuditListFragment,
                                    1, projectId, mPresenter.projectType, requestId, REQUEST_CODE_DETAIL_SH
                                )
                            }
                        }
                    }
                }
            }

            // Rebuilds the list from the first page rather than retrying a single item.
            override fun reload() {
                actionDebounceHandle {
                    refreshData()
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter

    }

    /**
     * Load-more is switched off before reloading so the old page state cannot be extended. It
     * comes back only when the presenter calls setLoadMoreEnable.
     */
    fun refreshData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        mPresenter.loadData()
    }

    /**
     * The like, collect, classic and delete callbacks of the contract are left as no-ops in this
     * list.
     */
    override fun handleLikeSuccess(position: Int, status: Int) {

    }

    override fun handleCollectSuccess(position: Int, status: Int) {

    }

    override fun handleClassicSuccess(position: Int, status: Int) {

    }


    override fun handleDeleteSuccess(position: Int) {

    }

    /**
     * A plain detail result only changes the list when it reports eDelete and detailPosition is
     * still inside the list. For example, with 5 rows and detailPosition 2, a returned requestUid
     * matching row 2 removes it and leaves 4 rows. A mismatched uid leaves the list alone. A
     * single-row list is reloaded instead, so the presenter reports the empty state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 从详情页返回
        if (requestCode == REQUEST_CODE_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > detailPosition) {
                        val uid = data.getStringExtra("requestUid") //详情中要删除的item的id
                        val eDelete = data.getBooleanExtra("eDelete", false)
                        if (eDelete) {
                            if (mAdapter?.getDataList()?.size == 1
                                || mAdapter?.getDataList()?.size == 0
                            ) {
                                //数据只有一条或为空时，刷新列表
                                refreshData()
                            } else {
                                //从当前列表移除该条
                                if (uid == mAdapter?.getDataList()!![detailPosition].uid) {
                                    // Removes from the adapter's own backing list and then redraws
                                    // every row.
                                    mAdapter?.getDataList()?.removeAt(detailPosition)
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }else if(requestCode == REQUEST_CODE_DETAIL_SH){
            // Process detail results are never patched into the list and always reload it.
            if (resultCode == Activity.RESULT_OK) {
                refreshData()
            }
        }
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

    }

    /**
     * Reloads on every change to visible, not only on the first, so coming back to the tab always
     * shows fresh data.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            refreshData()
        }
    }

    companion object {
        const val PROJECT_ID : String= "projectId"
        const val TYPE: String = "type"
        /**
         * projectId may be null. The three values go under the keys whose bundle initView passes
         * to handleBundleExtras.
         */
        fun newInstance(projectId: String?, projectType: Int,type:Int): GktyAuditListFragment {
            val fragment = GktyAuditListFragment()
            val args = bundleOf(
                TYPE to type,
                PROJECT_ID to projectId,
                GktyConstants.PARAM_NAME_PROTYPE to projectType)
            fragment.arguments = args
            return fragment

        }
    }

    /**
     * The presenter is released before the view goes away, because the view callbacks below use
     * requireView(), which throws once the view is destroyed.
     */
    override fun onDestroyView() {
        if (mPresenter != null) {
            mPresenter.releaseDispose()
        }
        super.onDestroyView()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * For mType 3 the total is pushed to the host, and the cast throws if the host is not a
     * GktyAuditChangeActivity. Load state 1 is set in both cases. An empty first page clears the
     * list, and otherwise the list is replaced and scrolled back to the top.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: java.util.ArrayList<GktyOpeItemBean>, totalCount: Int) {
        if (mPresenter.mType == 3) {
            (activity as GktyAuditChangeActivity).setAuditCount(
                totalCount
            )

        }
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Appends the next page without scrolling. The host count is updated the same way as on the
     * first page.
     */
    override fun loadMoreDataSuccess(beans: java.util.ArrayList<GktyOpeItemBean>, totalCount: Int) {
        if (mPresenter.mType == 3) {
            (activity as GktyAuditChangeActivity).setAuditCount(
                totalCount
            )
        }
        mAdapter?.appendList(beans)
    }

    /**
     * These overloads without a total are empty, and the variants that take totalCount do the
     * work.
     */
    override fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: java.util.ArrayList<GktyOpeItemBean>
    ) {

    }

    override fun loadMoreDataSuccess(beans: java.util.ArrayList<GktyOpeItemBean>) {

    }


    /**
     * The list is made visible, the load state is set to 2 and the rows are cleared. The adapter
     * decides what to draw for that state.
     */
    override fun loadDataError() {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility=View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    /**
     * Load-more is turned on only through this callback. refreshData turns it off.
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * Ends the pull-to-refresh animation, passing on whether the load succeeded.
     */
    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    /**
     * Ends the load-more footer animation in the same way.
     */
    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)

    }


}
