/*
 * Shows a two-column grid of live entries, loaded through LiveSearchPresenter with liveType fixed
 * at "3" and type taken from the launching bundle (default "1"). Pull-to-refresh requests page
 * mode 1 and load-more mode 2. The presenter reports back through the view callbacks, which end
 * the refresh or load-more animation, toggle load-more, fill the adapter and swap in the empty
 * view. Item taps are debounced for 1000 ms before entering the room, and the presenter is
 * released on destroy.
 */
package com.gk.app.live.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.lib.enterLiveRoom

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.contract.LiveSearchContract.ILiveSearchView
import com.gk.app.live.mvp.presenter.LiveSearchPresenter
import com.gk.app.live.ui.adapter.LiveBroadcastAdapter
import com.gk.app.live.ui.helper.LiveConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.live_activity_notices.*

class LiveNoticesActivity : BaseMvpActivity<ILiveSearchView, LiveSearchPresenter>(), ILiveSearchView {
    private val liveBroadcastAdapter: LiveBroadcastAdapter? by lazy { LiveBroadcastAdapter(this) }
    private var type: String = "1"
    // Passed as both the search type for the search screen and the second argument of every list
    // request.
    private var liveType: String = "3"

    override fun getTitleId(): Int = 0
    override fun showCommonTitleLayout(): Boolean = false
    override fun getContentLayoutId(): Int = R.layout.live_activity_notices
    override fun createPresenter(): LiveSearchPresenter = LiveSearchPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        type = extras?.getString(LiveConfig.liveType) ?: "1"
    }

    override fun initData() {
    }

    override fun initView() {
        iv_search.click {
            val bundle = Bundle()
            bundle.putString(LiveConfig.liveSearchType, liveType)
            bundle.putString(LiveConfig.liveType, type)

            SkipRouterUtil.skip("/live/search", bundle)
        }
        iv_close.click {
            onBackPressed()
        }
        // Load-more starts off; it is switched on only through setLoadMoreEnable from the
        // presenter.
        smartT.setEnableAutoLoadMore(false)
        smartT.setEnableLoadMore(false)
        smartT.setOnRefreshListener {
            // Each refresh turns load-more off again until the presenter allows it for the new
            // first page.
            smartT.setEnableLoadMore(false)
            getList(1)
        }
        smartT.setOnLoadMoreListener {
            getList(2)
        }
        // The first page is requested before the grid is set up; the adapter is lazy, so
        // loadSuccess can fill it either way.
        getList(1)
        yg_recyclerView.layoutManager = GridLayoutManager(this, 2)
        yg_recyclerView.adapter = liveBroadcastAdapter
        liveBroadcastAdapter?.setmListener(object : LiveBroadcastAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: DefaultLive) {
                // Repeated taps within 1000 ms are collapsed by actionDebounceHandle, so one room
                // entry follows.
                actionDebounceHandle({
                    clickV(bean)
                }, 1000L)
            }
        })
    }

    private fun clickV(bean: DefaultLive) {
        enterLiveRoom(this, bean.id, null)
    }

    // The parameter shadows the type field, so the bundle value is read through this.type; 1 means
    // refresh and any other value means load more.
    private fun getList(type: Int) {
        if (type == 1) {
            mPresenter.refreshData("", liveType, this.type)
        } else {
            mPresenter.loanMoreData("", liveType, this.type)
        }
    }

    override fun showDataErrorDialog() {
    }

    override fun loadSuccess(dataSource: List<DefaultLive>) {
        liveBroadcastAdapter?.setList(dataSource)
    }

    override fun hideRefresh(success: Boolean) {
        smartT.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        smartT.finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        smartT.setEnableLoadMore(enable)
    }

    override fun firstPageNo(ok: Int?) {
        // Only the value 1 shows the empty view; null or any other value shows the grid.
        if (ok == 1) {
            rl_empty.visibility = View.VISIBLE
            yg_recyclerView.visibility = View.GONE
        } else {
            rl_empty.visibility = View.GONE
            yg_recyclerView.visibility = View.VISIBLE
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // Presenter disposal happens before super.onDestroy so pending work is released while the
        // view still exists.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
