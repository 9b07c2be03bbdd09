/*
 * Shows live broadcasts in a two-column grid, filled through LiveSearchPresenter and refreshed or
 * paged with the smartT layout. The category `type` comes from the launch extras, while `liveType`
 * stays "1". Both values go to every presenter request and to the search screen. The presenter
 * answers through the view callbacks below: `loadSuccess` fills the adapter, `hideRefresh` and
 * `hideLoadMore` stop the spinners, `setLoadMoreEnable` turns paging on or off, and `firstPageNo`
 * swaps between the empty view and the list. Tapping an item enters that live room.
 */
package com.gk.app.live.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.lib.enterLiveRoom

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.contract.LiveSearchContract
import com.gk.app.live.mvp.presenter.LiveSearchPresenter
import com.gk.app.live.ui.adapter.LiveBroadcastAdapter
import com.gk.app.live.ui.helper.LiveConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.live_activity_online.*

/**========================================
 * 描 述： 在线直播列表
 *========================================*/
class LiveOnLineActivity : BaseMvpActivity<LiveSearchContract.ILiveSearchView, LiveSearchPresenter>(),
    LiveSearchContract.ILiveSearchView {

    private val liveBroadcastAdapter by lazy { LiveBroadcastAdapter(this) }

    //直播类型
    private var liveType = "1"

    /**
     * type 直播分类（标签）
     */
    private var type  = "1"

    override fun initData() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.live_activity_online
    }

    override fun getBundleExtras(extras: Bundle?) {
        // With no extras or no such key, the value falls back to "1", the same as the field's
        // start value.
        this.type = extras?.getString(LiveConfig.liveType) ?: "1"
    }

    override fun initView() {
        iv_search.click {  //搜索
            val bundle = Bundle()
            bundle.putString(LiveConfig.liveSearchType, this.liveType)
            bundle.putString(LiveConfig.liveType, this.type)
            SkipRouterUtil.skip("/live/search", bundle)
        }
        iv_close.click {  //退出
            onBackPressed()
        }
        //初始化上拉刷新
        this.smartT.setEnableAutoLoadMore(false)
        // Load-more stays off until the presenter turns it on through `setLoadMoreEnable`.
        this.smartT.setEnableLoadMore(false)
        this.smartT.setOnRefreshListener {
            // Each refresh turns paging off again, so only a fresh presenter answer can turn it
            // back on for the new first page.
            this.smartT.setEnableLoadMore(false)
            getList(1)
        }
        this.smartT.setOnLoadMoreListener {
            getList(2)
        }
        //初始化数据
        getList(1)
        // adapter
        online_recyclerView.layoutManager = GridLayoutManager(this, 2)
        online_recyclerView.adapter = liveBroadcastAdapter
        //监听
        liveBroadcastAdapter?.setmListener { convertView, bean ->
            actionDebounceHandle({clickV(bean)}, 1000L)
        }

    }

    // Reached only through the 1000 ms debounce in the adapter listener, so quick repeated taps do
    // not open the room twice in a row.
    fun clickV(bean: DefaultLive) {
        enterLiveRoom(this, bean.id, null)
    }

    /**
     * 加载数据：1 刷新，其他为加载更多
     */
    private fun getList(type: Int) {
        // A value of 1 means refresh, and any other value means load more. The first presenter
        // argument is always an empty string here.
        if (type == 1) {
            mPresenter.refreshData("",this.liveType,this.type)
        } else {
            mPresenter.loanMoreData("",this.liveType,this.type)
        }
    }

    override fun loadSuccess(dataSource: List<DefaultLive>) {
        // Replaces the adapter contents with whatever list the presenter hands over, for refresh
        // and for load-more alike.
        liveBroadcastAdapter?.setList(dataSource)
    }

    override fun hideRefresh(success: Boolean) {
        this.smartT.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        this.smartT.finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        this.smartT.setEnableLoadMore(enable)
    }

    override fun firstPageNo(ok: Int?) {
        // Only the value 1 shows the empty view. Null or any other value shows the list.
        if (ok != null && ok == 1) {
            this.rl_empty.visibility = View.VISIBLE
            this.online_recyclerView.visibility = View.GONE
        }else {
            this.rl_empty.visibility = View.GONE
            this.online_recyclerView.visibility = View.VISIBLE
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun createPresenter(): LiveSearchPresenter = LiveSearchPresenter()

    override fun showCommonTitleLayout(): Boolean = false

    override fun getTitleId(): Int = 0

    override fun showDataErrorDialog() {

    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the base class tears down the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
