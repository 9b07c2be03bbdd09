/*
 * Shows a project's operation contacts in a list inside a refresh layout, with the presenter doing
 * the loading. The presenter reads the fragment arguments, loads the first page each time the
 * fragment becomes visible, and reports back through the view callbacks below. Pull-to-refresh is
 * owned by the host GktyOperationAreaActivity, while load-more belongs to this fragment and stays
 * off until the presenter enables it. Item clicks are debounced and open a phone call, a person
 * detail, a chat or an evaluation list, or ask the host to reload.
 */
package com.gk.app.gkty.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeContact
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.mvp.contract.GktyOperationContactContract
import com.gk.app.gkty.mvp.presenter.GktyOperationContactPresenter
import com.gk.app.gkty.ui.activity.GktyOperationAreaActivity
import com.gk.app.gkty.ui.adapter.GktyOpeContactAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeContactClickListener
import com.gk.app.gkty.ui.utils.skipPhoneAidl
import com.gk.app.gkty.ui.utils.skipToEvaluateList
import com.gk.app.gkty.ui.utils.skipToImChat
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GktyOperationContactFragment : BaseLazyMvpFragment<GktyOperationContactContract.IGktyOperationContactView, GktyOperationContactPresenter>(), GktyOperationContactContract.IGktyOperationContactView {

    /**
     * Stays null if there is no context during initView; every use goes through ?., so list
     * updates are then skipped.
     */
    private var mAdapter: GktyOpeContactAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_fragment_oprecontact
    }

    override fun createPresenter(): GktyOperationContactPresenter {
        return GktyOperationContactPresenter()
    }

    override fun initView(rootView: View?) {
        //获取参数
        arguments?.apply {
            // The bundle built by newInstance carries the projectId under PROJECT_ID.
            mPresenter.handleBundleExtras(this)
        }

        // Refresh and load-more both start disabled; only setLoadMoreEnable turns load-more back
        // on, and refresh completion is forwarded to the host activity.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        // Fires only after the presenter has enabled load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }

        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(activity)

        mAdapter = context?.let {
            GktyOpeContactAdapter(it).apply {
                this.setOnItemClickListener(object : GktyOpeContactClickListener {
                    override fun call(phone: String?) {
                        // Each click handler runs inside actionDebounceHandle, so rapid repeated
                        // taps are filtered.
                        actionDebounceHandle {
                            context?.let { skipPhoneAidl(it, phone) }
                        }
                    }

                    override fun personDetail(projectId: String?, uid: String?) {
                        actionDebounceHandle {
                            if (context != null) {
                                skipToPersonDetail(uid)
                            }
                        }
                    }

                    // Asks the host activity to refresh; the as? cast makes this do nothing under
                    // any other host.
                    override fun reload(){
                        actionDebounceHandle {
                            (activity as? GktyOperationAreaActivity)?.refreshData(true)
                        }
                    }

                    override fun chat(uid: String?) {
                        actionDebounceHandle {
                            context?.let { skipToImChat(it, uid) }
                        }
                    }

                    override fun evaluateList(bean: GktyOpeContact) {
                        actionDebounceHandle {
                            context?.let { skipToEvaluateList(it, bean) }
                        }
                    }

                })
            }
        }

        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    /**
     * Reloads on every change to visible, not just the first, so returning to this page queries
     * again.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            mPresenter.loadData()
        }
    }

    /**
     * Load-more is switched off before reloading and stays off until the presenter calls
     * setLoadMoreEnable(true).
     */
    fun refreshData(){
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        mPresenter.loadData()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * The list is made visible and set to load state 2 (error), then its items are cleared.
     */
    override fun loadDataError() {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // load state: error
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyOpeContact>?) {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // load state: success
        mAdapter?.updateLoadStateCurr(1)

        // When firstEmpty is true the beans are ignored and the list is emptied; otherwise the
        // items are replaced and the view jumps back to the top.
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Adds the next page after the existing items without scrolling.
     */
    override fun loadMoreDataSuccess(beans: ArrayList<GktyOpeContact>?) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * The refresh indicator lives in the host activity; under another host this call does nothing.
     */
    override fun hideRefresh(success: Boolean) {
        (activity as? GktyOperationAreaActivity)?.hideRefresh(success)
    }

    /**
     * Ends the load-more animation on this fragment's own layout, passing whether the page loaded.
     */
    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    companion object {
        const val PROJECT_ID = "projectId"

        /**
         * projectId may be null; it is stored unchanged under PROJECT_ID for the presenter to read
         * in initView.
         */
        fun newInstance(projectId: String?): GktyOperationContactFragment {
            val fragment = GktyOperationContactFragment()

            fragment.arguments = bundleOf(PROJECT_ID to projectId)

            return fragment
        }
    }
}
