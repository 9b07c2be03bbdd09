/*
 * Shows a searchable list of live rooms in a two-column staggered grid, and opens a room when an
 * item is tapped. Pull-to-refresh, pull-up and each visibility change call the presenter's
 * getSearchLive with a refresh flag and searchString. The presenter answers through the view
 * callbacks: provideLiveData fills the adapter and switches between the list and the empty view,
 * and hideRefresh and hideLoadMore end the spinners. onDestroy releases the presenter's
 * subscriptions before the base teardown runs.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.circle

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.rongcloud.rce.lib.enterLiveRoom
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainCircleContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainCirclePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkCircleLiveAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkfwtc_fragment_circle_live.*

class GkCircleLiveFragment :
    BaseLazyMvpFragment<GkMainCircleContract.GkMainCircleView, GkMainCirclePresenter>(),
    GkMainCircleContract.GkMainCircleView {

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_fragment_circle_live
    }

    // Lazy, so requireActivity runs on first use in initView, after the fragment is attached; it
    // throws if called before that.
    private val adapter by lazy { GkCircleLiveAdapter(requireActivity()) }

    private var searchString:String = ""


    override fun initView(rootView: View?) {

        // With auto load off, the next page is requested only when the user pulls up, not when
        // scrolling reaches the end.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        // false asks for the next page, which provideLiveData appends.
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.getSearchLive(false, searchString)
        }

        // true asks for the first page, which provideLiveData uses to replace the list.
        gkfwtc_refreshLayout.setOnRefreshListener {
            mPresenter.getSearchLive(true, searchString)
        }

        rv_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapter
        // Tapping a live item opens its live room
        adapter.setOnItemClickListener { position, bean ->
            bean.id?.let {
                enterLiveRoom(activity, it, null)
            }

        }

    }

    // isVisible is not checked, so the first page reloads when the fragment is shown and also when
    // it is hidden.
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)

        mPresenter.getSearchLive(true, searchString)
    }


    override fun createPresenter(): GkMainCirclePresenter {
        return GkMainCirclePresenter()
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)

    }

    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        gkfwtc_refreshLayout.finishRefresh()
    }

    override fun provideWorkData(
        data: List<PersonalFxDataRecord>,
        isRefresh: Boolean
    ) {

    }

    var mList = ArrayList<PersonalCenterLiveListRecord>()
    override fun provideLiveData(
        data: List<PersonalCenterLiveListRecord>,
        isRefresh: Boolean
    ) {
        // A refresh replaces the list, and an empty result swaps in the empty view.
        if (isRefresh) {
            adapter.setList(data.toMutableList())

            if (data.isNotEmpty()) {
                // A full page suggests more pages exist. For example, with rows 10, a page of 10
                // enables load more and a page of 7 disables it.
                if (data.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }

                rv_list?.run {
                    visibility = View.VISIBLE
                }
                rl_empty?.run {
                    setVisibility(View.GONE)
                }
            } else {
                rl_empty.setVisibility(View.VISIBLE)
                rv_list.setVisibility(View.GONE)
            }
        } else {
            // Appends without touching the empty view, so an empty extra page only disables load
            // more.
            adapter.addData(data.toMutableList())

            if (data.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun addWorksLikeSuccess(status: Boolean, position: String?) {
    }

    override fun followSaveOrDel(status: Int, position: Int) {
    }

    override fun onDestroy() {
        // Subscriptions are released first so no callback reaches views that are being destroyed.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
