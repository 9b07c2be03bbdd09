/*
 * Shows a pull-to-refresh list of contacts for one project, filled by a presenter that gets the
 * fragment's arguments first. Refresh gestures, item reloads and the fragment becoming visible all
 * call loadData. Load-more calls loadDataMore, but only after the presenter enables it. The
 * presenter answers through the view callbacks at the bottom, which fill the adapter and end the
 * refresh or load-more spinners. Item actions are debounced and are skipped when the fragment has
 * no context.
 */
package com.gk.app.gkty.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeContact
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.mvp.contract.GktyOperationContactContract
import com.gk.app.gkty.mvp.presenter.GktyOperationContactPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeContactAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeContactClickListener
import com.gk.app.gkty.ui.utils.skipPhoneAidl
import com.gk.app.gkty.ui.utils.skipToEvaluateList
import com.gk.app.gkty.ui.utils.skipToImChat
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.gkty_fragment_oprecontact.*

class GktyOperationContactTwoFragment :
    BaseLazyMvpFragment<GktyOperationContactContract.IGktyOperationContactView, GktyOperationContactPresenter>(),
    GktyOperationContactContract.IGktyOperationContactView {

    // Null until initView runs, and stays null if there is no context then, so every use goes
    // through ?.
    private var mAdapter: GktyOpeContactAdapter? = null

    companion object {
        const val PROJECT_ID = "projectId"
        /**
         * The project id is only stored under PROJECT_ID in the arguments bundle, which initView
         * gives to the presenter.
         */
        fun newInstance(projectId: String): GktyOperationContactTwoFragment {
            val fragment = GktyOperationContactTwoFragment()
            fragment.arguments = bundleOf(
                PROJECT_ID to projectId
            )
            return fragment
        }
    }
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_fragment_oprecontact
    }

    override fun createPresenter(): GktyOperationContactPresenter {
        return GktyOperationContactPresenter()
    }

    override fun initView(rootView: View) {
        // The bundle goes to the presenter before any listener can call loadData.
        arguments?.also {
            mPresenter.handleBundleExtras(it)
        }
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        // Load-more starts off, and only setLoadMoreEnable turns it on.
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setOnRefreshListener {
            // Each refresh turns load-more off again until the presenter re-enables it.
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }

        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(activity)
        // With no context the adapter is never created, and the click listener below is never
        // attached.
        mAdapter = context?.run {
            GktyOpeContactAdapter(this)
        }
        mAdapter?.setOnItemClickListener(object : GktyOpeContactClickListener {
            //人事详情页
            override fun personDetail(projectId: String?, uid: String?) {
                // The projectId argument is ignored; only uid is passed on.
                actionDebounceHandle {
                    context?.run {
                        skipToPersonDetail(uid)
                    }
                }
            }

            override fun reload() {
                actionDebounceHandle {
                    // autoRefresh runs the refresh listener above, so this takes the same path as
                    // a manual pull.
                    gkfwtc_refreshLayout.autoRefresh()
                }
            }

            override fun call(phone: String?) {
                actionDebounceHandle {
                    context?.run {
                        skipPhoneAidl(this, phone)
                    }
                }
            }

            override fun chat(uid: String?) {
                actionDebounceHandle {
                    context?.run {
                        skipToImChat(this, uid)
                    }
                }
            }

            override fun evaluateList(bean: GktyOpeContact) {
                actionDebounceHandle {
                    context?.run {
                        skipToEvaluateList(this, bean)
                    }
                }
            }

        })
        gkfwtc_recyclerview.adapter = mAdapter

    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Runs every time the fragment becomes visible, not only the first time.
        if (isVisible) {
            //加载数据
            mPresenter.loadData()
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun loadDataError() {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        // Errors pass state 2 to the adapter and empty the list; success passes state 1.
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    override fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: ArrayList<GktyOpeContact>?
    ) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        // When firstEmpty is true, beans is ignored and the list is cleared.
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            // After a full replacement the list jumps back to the top.
            gkfwtc_recyclerview.scrollToPosition(0)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<GktyOpeContact>?) {
        // Adds a later page to the end of the list without scrolling.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        // Ends the refresh spinner, passing the presenter's success flag to the layout.
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

}
