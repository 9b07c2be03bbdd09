/*
 * Shows a live-streaming square with three lists: popular streams in a horizontal row, online
 * streams and upcoming notices each in a two-column grid. The presenter is asked for page 1 on
 * every resume and on every pull-to-refresh. It answers through the view callbacks below: the
 * load*Data methods fill the matching adapter, firstPageNo toggles section visibility and
 * hideRefresh ends the spinner. Tapping an item opens the live room for that item's id. Tapping a
 * section header routes to its full list.
 */
package com.gk.app.live.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.gk.app.live.ui.adapter.LiveRecommendAdapter
import com.gk.app.live.ui.helper.LiveConfig
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.live_fragment_square.*

class LiveSquareFragment: BaseFragment<ILiveSquareView, LiveSquarePresenter>(), ILiveSquareView {

    companion object {
        fun newInstance(): LiveSquareFragment{
            return LiveSquareFragment()
        }
    }

    // Kept in a field so onDestroy can stop the animation and drop the reference; only
    // setAnimationDrawable assigns it.
    private var animationDrawable: AnimationDrawable? = null

    // Each adapter is null if the fragment has no activity on first access, and lazy then keeps
    // returning that null, so every use goes through a safe call.
    private val liveRecommendAdapter:LiveRecommendAdapter? by lazy {
        activity?.let { LiveRecommendAdapter(it) }
    }
    private val liveBroadcastAdapter:LiveBroadcastAdapter? by lazy {
        activity?.let { LiveBroadcastAdapter(it) }
    }
    private val liveNoiceAdapter:LiveNoticeAdapter? by lazy {
        activity?.let { LiveNoticeAdapter(it) }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.live_fragment_square
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView(rootView: View?) {
        setAnimationDrawable()
        // Only pull-to-refresh is active, and load more starts disabled.
        smartT.setEnableAutoLoadMore(false)//滑到底部时是否自动加载更多
        smartT.setEnableLoadMore(false)//是否启用加载
        smartT.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Every pull reloads page 1 from scratch, with load more kept off.
                smartT.setEnableLoadMore(false)
                mPresenter.refreshData(1)
            }
        })
        smartT.setOnLoadMoreListener(object: OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        tj_Recyclerview.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        tj_Recyclerview.adapter = liveRecommendAdapter
        liveRecommendAdapter?.setmListener(object : LiveRecommendAdapter.OnItemClickListener{
            override fun onClickListener(convertView: View, bean: PopularLive) {
                // Each tap is passed through actionDebounceHandle with a 1000 ms interval before
                // the room is opened.
                actionDebounceHandle({
                    clickV(bean)
                }, 1000L)
            }
        })
        // Online and notice lists share the same two-column grid layout.
        onLine_recyclerView.layoutManager = GridLayoutManager(activity, 2)
        onLine_recyclerView.adapter = liveBroadcastAdapter
        liveBroadcastAdapter?.setmListener(object : LiveBroadcastAdapter.OnItemClickListener{
            override fun onClickListener(convertView: View, bean: DefaultLive) {
                actionDebounceHandle({
                    clickV(bean)
                }, 1000L)
            }
        })
        yg_recyclerView.layoutManager = GridLayoutManager(activity, 2)
        yg_recyclerView.adapter = liveNoiceAdapter
        liveNoiceAdapter?.setmListener(object : LiveNoticeAdapter.OnItemClickListener{
            override fun onClickListener(convertView: View, bean: NoticeLive) {
                actionDebounceHandle({
                    clickV(bean)
                }, 1000L)
            }
        })

        onLine_rl.click {
            val bundle = Bundle()
            // Both header rows send the same liveType value "1" under the LiveConfig.liveType key;
            // only the route path differs.
            bundle.putString(LiveConfig.liveType, "1")
            SkipRouterUtil.skip("/live/online", bundle)
        }
        notice_rl.click {
            val bundle = Bundle()
            bundle.putString(LiveConfig.liveType, "1")
            SkipRouterUtil.skip("/live/notices", bundle)
        }
    }
    // Three overloads with identical bodies, picked at compile time by the bean type. Each passes
    // the possibly null activity, the bean id and null to enterLiveRoom.
    private fun clickV(bean: PopularLive){
        //开启直播SDK
        enterLiveRoom(activity,bean.id,null)
    }
    private fun clickV(bean: DefaultLive){
        //开启直播SDK
        enterLiveRoom(activity,bean.id,null)
    }
    private fun clickV(bean: NoticeLive){
        //开启直播SDK
        enterLiveRoom(activity,bean.id,null)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): LiveSquarePresenter {
        return LiveSquarePresenter()
    }

    override fun showDataErrorDialog() {

    }

    override fun loadOnLineData(dataSource: List<DefaultLive>) {
        liveBroadcastAdapter?.setList(dataSource)
    }

    override fun loadNoticeData(dataSource: List<NoticeLive>) {
        liveNoiceAdapter?.setList(dataSource)
    }

    override fun loadPopData(dataSource: List<PopularLive>) {
        liveRecommendAdapter?.setList(dataSource)
    }

    override fun hideRefresh(success: Boolean) {
        smartT.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        smartT.finishLoadMore(false)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        smartT.setEnableLoadMore(false)
    }

    // Only case 1 and the else branch touch the empty view and live_ll. Cases 3 to 8 each toggle
    // one section and leave everything else as it was. For example, ok = 5 hides just onLine_rl. A
    // null, 2 or any unlisted value falls to else, which hides the empty view and shows the
    // content.
    override fun firstPageNo(ok: Int?) {
        when(ok){
            1->{
                rl_empty.visibility = View.VISIBLE
                live_ll.visibility = View.GONE
            }
            3->{
                pop_ll.visibility = View.GONE
            }
            4->{
                pop_ll.visibility = View.VISIBLE
            }
            5->{
                onLine_rl.visibility = View.GONE
            }
            6->{
                onLine_rl.visibility = View.VISIBLE
            }
            7->{
                notice_rl.visibility = View.GONE
            }
            8->{
                notice_rl.visibility = View.VISIBLE
            }
            else->{
                rl_empty.visibility = View.GONE
                live_ll.visibility = View.VISIBLE
            }
        }
    }

    override fun showToastMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    private fun setAnimationDrawable(){
        live_zbz.setBackgroundResource(R.drawable.live_square_tit)
        // The cast is to a nullable type, so a null background gives null. A background that is
        // not an AnimationDrawable would throw ClassCastException.
        animationDrawable = live_zbz.background as AnimationDrawable?
        animationDrawable?.start()

        // Turning off one-shot makes the frames loop instead of stopping after one pass.
        animationDrawable?.isOneShot = false
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from a live room or a routed list reloads
        // all three sections.
        mPresenter.refreshData(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the horizontal list's adapter while its view is torn down.
        tj_Recyclerview.adapter = null
    }

    override fun onDestroy() {
        animationDrawable?.stop()
        animationDrawable = null
        // The presenter's subscriptions are released before the base class finishes destroying the
        // fragment.
        mPresenter.releaseDispose()
        super.onDestroy()

    }
}
