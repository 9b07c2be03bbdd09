/*
 * Builds a live screen of two two-column grids, current broadcasts and notices, filled by
 * LiveSquarePresenter through the ILiveSquareView callbacks. Each onResume and each
 * pull-to-refresh calls refreshData(2); results come back through loadOnLineData and
 * loadNoticeData, refresh ends in hideRefresh, and firstPageNo switches sections on and off by a
 * numeric code. Tapping a card enters that card's live room by id, and each section header opens
 * its full list screen with liveType "2". Load-more stays disabled throughout, so pull-to-refresh
 * is the only manual reload.
 */
package com.gk.app.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.lib.enterLiveRoom

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.bean.NoticeLive
import com.gk.app.live.mvp.bean.PopularLive
import com.gk.app.live.mvp.contract.LiveSquareContract.ILiveSquareView
import com.gk.app.live.mvp.presenter.LiveSquarePresenter
import com.gk.app.live.ui.adapter.LiveBroadcastAdapter
import com.gk.app.live.ui.adapter.LiveNoticeAdapter
import com.gk.app.live.ui.helper.LiveConfig
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LiveFollowFragment :
    BaseFragment<ILiveSquareView, LiveSquarePresenter>(), ILiveSquareView {
    companion object{
        fun newInstance(): LiveFollowFragment {
            return LiveFollowFragment()
        }
    }

    /**
     * If there is no context when one of these is first read, lazy keeps null for the fragment's
     * lifetime and every safe call on it does nothing.
     */
    private val liveBroadcastAdapter:LiveBroadcastAdapter? by lazy { context?.let { LiveBroadcastAdapter(it) } }
    private val liveNoiceAdapter:LiveNoticeAdapter? by lazy { context?.let { LiveNoticeAdapter(it) } }

    /**
     * Handed to the adapters in initView so both grids start empty; no code here adds to these
     * lists, so later data reaches the adapters only through setList in the load callbacks.
     */
    private val liveList = arrayListOf<DefaultLive>()
    private val noiceList = arrayListOf<NoticeLive>()

    override fun getContentLayoutId(): Int {
       return R.layout.live_fragment_follow
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun createPresenter(): LiveSquarePresenter {
       return LiveSquarePresenter()
    }

    override fun initView(rootView: View?) {
        // Load-more is switched off here, again on each refresh and in setLoadMoreEnable, so the
        // empty load-more listener below is never needed.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setOnRefreshListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
            // Uses the same argument 2 as onResume, so a manual refresh requests the same data as
            // returning to the screen.
            mPresenter.refreshData(2)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setOnLoadMoreListener {
        }

        requireView().findViewById<RecyclerView>(R.id.onLine_recyclerView).layoutManager =GridLayoutManager(activity,2)
        requireView().findViewById<RecyclerView>(R.id.onLine_recyclerView).adapter =liveBroadcastAdapter
        liveBroadcastAdapter?.setList(liveList)
        liveBroadcastAdapter?.setmListener(object : LiveBroadcastAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: DefaultLive) {
                // The room is entered through actionDebounceHandle with 1000 rather than directly
                // from the click.
                actionDebounceHandle({ clickV(bean) }, 1000)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.yg_recyclerView).layoutManager =GridLayoutManager(activity,2)
        requireView().findViewById<RecyclerView>(R.id.yg_recyclerView).adapter =liveNoiceAdapter
        liveNoiceAdapter?.setList(noiceList)
        liveNoiceAdapter?.setmListener(object : LiveNoticeAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: NoticeLive) {
                actionDebounceHandle({ clickV(bean) }, 1000)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.notice_rl).click {
            // Both header rows pass liveType "2", the same value this fragment gives refreshData,
            // to the list screen they open.
            SkipRouterUtil.skip("/live/notices",Bundle().apply { putString(LiveConfig.liveType,"2") })
        }
        requireView().findViewById<RelativeLayout>(R.id.onLine_rl).click {
            SkipRouterUtil.skip("/live/online",Bundle().apply { putString(LiveConfig.liveType,"2")})

        }
    }


    /**
     * The two overloads do the same thing, entering the room by the bean's id with null as the
     * third argument; Kotlin picks one by the bean's static type.
     */
    private fun clickV(bean: NoticeLive) {
        enterLiveRoom(activity,bean.id,null)
    }

    private fun clickV(bean: DefaultLive) {
        enterLiveRoom(activity,bean.id,null)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Replaces the online grid's contents with the presenter's list; liveList keeps its own
     * contents.
     */
    override fun loadOnLineData(dataSource: List<DefaultLive>) {
        liveBroadcastAdapter?.setList(dataSource)
    }

    /**
     * Popular data has no section on this screen, so it is dropped.
     */
    override fun loadPopData(dataSource: List<PopularLive>) {

    }

    override fun loadNoticeData(dataSource: List<NoticeLive>) {
        liveNoiceAdapter?.setList(dataSource)
    }

    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        // Passes false whatever success is, in line with load-more being disabled on this screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishLoadMore(false)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
    }

    /**
     * Maps a code to section visibility: 1 shows the empty view and hides the content, 5 and 6
     * hide or show the online section, 7 and 8 hide or show the notice section, and any other
     * value shows the content. For example, null matches no branch and lands in else, hiding
     * rl_empty and showing live_v_ll.
     */
    override fun firstPageNo(it: Int?) {
        when(it){
            1->{
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.live_v_ll).visibility = View.GONE
            }
            5->{
                requireView().findViewById<RelativeLayout>(R.id.onLine_rl).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.onLine_recyclerView).visibility = View.GONE
            }
            6->{
                requireView().findViewById<RelativeLayout>(R.id.onLine_rl).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.onLine_recyclerView).visibility = View.VISIBLE
            }
            7->{
                requireView().findViewById<RelativeLayout>(R.id.notice_rl).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.yg_recyclerView).visibility = View.GONE
            }
            8->{
                requireView().findViewById<RelativeLayout>(R.id.notice_rl).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.yg_recyclerView).visibility = View.VISIBLE
            }

            else->{
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.live_v_ll).visibility = View.VISIBLE
            }
        }

    }

    override fun showDataErrorDialog() {

    }

    override fun showToastMsg(msg: String?) {
       ToastUtils.showShort(msg)
    }

    override fun onResume() {
        super.onResume()
        // With initData empty, this is also the first load, and it repeats on every return to the
        // screen, for example after leaving a live room.
        mPresenter.refreshData(2)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the presenter is released while the base fragment is
        // still intact.
        mPresenter.releaseDispose()
        super.onDestroy()

    }
}
