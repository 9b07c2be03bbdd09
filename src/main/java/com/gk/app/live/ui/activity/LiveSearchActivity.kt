/*
 * Live-broadcast search screen: it shows saved search history first and switches to a two-column
 * result grid once the presenter delivers results. A search starts from the search icon, the
 * keyboard search action, pull-to-refresh or a tapped history chip. getList reads and trims the
 * input, then either saves it to history and asks the presenter for a fresh page, or asks for the
 * next page. The presenter answers through loadSuccess, hideRefresh, hideLoadMore,
 * setLoadMoreEnable and firstPageNo, which toggle the refresh layout, the history panel and the
 * empty view.
 */
package com.gk.app.live.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.lib.enterLiveRoom

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.contract.LiveSearchContract
import com.gk.app.live.mvp.presenter.LiveSearchPresenter
import com.gk.app.live.ui.adapter.LiveBroadcastAdapter
import com.gk.app.live.ui.adapter.LiveSearchHistoryAdapter
import com.gk.app.live.ui.helper.LiveConfig
import com.gk.app.live.ui.helper.SearchHistoryHelper
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.live_activity_search.*

/*
*
* 直播搜索页面
* */
class LiveSearchActivity : BaseMvpActivity<LiveSearchContract.ILiveSearchView, LiveSearchPresenter>(),
    LiveSearchContract.ILiveSearchView {

    private val liveBroadcastAdapter: LiveBroadcastAdapter by lazy { LiveBroadcastAdapter(this) }
    private val liveSearchHistoryAdapter: LiveSearchHistoryAdapter by lazy { LiveSearchHistoryAdapter(this) }

    private var searchString = ""
    // Both filter values are filled by getBundleExtras, fall back to "" when the Bundle or key is
    // missing, and go unchanged with every presenter request.
    private var type: String = ""
    private var liveType: String = ""
    // In-memory copy of the stored history backing the history grid; clear_histroy empties it
    // together with the stored copy.
    private val history = ArrayList<String>()
    override fun getContentLayoutId() = R.layout.live_activity_search

    override fun createPresenter() = LiveSearchPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        liveType = extras?.getString(LiveConfig.liveSearchType) ?: ""
        type = extras?.getString(LiveConfig.liveType) ?: ""
    }

    override fun showCommonTitleLayout() = false

    override fun initData() {
    }

    override fun initView() {
        // History chips sit in three columns; tapping one fills the box, saves the text and
        // refreshes results directly, without going through getList.
        history_recyclerview.layoutManager = GridLayoutManager(this, 3)
        history_recyclerview.adapter = liveSearchHistoryAdapter
        liveSearchHistoryAdapter?.setmListener(object : LiveSearchHistoryAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: String) {
                actionDebounceHandle({
                    search_ev.text = Editable.Factory.getInstance().newEditable(bean)
                    searchString = bean
                    SearchHistoryHelper.saveHistory(searchString)
                    mPresenter.refreshData(searchString, liveType, type)
                })
            }
        })
        smartT.visibility = View.GONE
        history_ll.visibility = View.VISIBLE
        if (!SearchHistoryHelper.getSearchHistory().isNullOrEmpty()) {
            history.addAll(SearchHistoryHelper.getSearchHistory())
            liveSearchHistoryAdapter.setList(history)
        }
        // Load-more stays off until the presenter turns it on via setLoadMoreEnable, and every
        // pull-to-refresh turns it off again before fetching the first page.
        smartT.setEnableAutoLoadMore(false)
        smartT.setEnableLoadMore(false)
        smartT.setOnRefreshListener {
            smartT.setEnableLoadMore(false)
            getList(1)
        }
        smartT.setOnLoadMoreListener {
            // Any argument other than 1 makes getList request the next page.
            getList(2)
        }
        search_recyclerView.layoutManager = GridLayoutManager(this, 2)
        search_recyclerView.adapter = liveBroadcastAdapter
        liveBroadcastAdapter?.setmListener(object : LiveBroadcastAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: DefaultLive) {
                actionDebounceHandle({
                    clickV(bean)
                }, 1000)

            }
        })
        iv_search.click {
            getList(1)
        }
        iv_close.click {
            onBackPressed()
        }
        clear_histroy.click {
            SearchHistoryHelper.clearSearchHistory()
            history.clear()
            liveSearchHistoryAdapter.setList(history)
        }
        search_ev.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                  getList(1)
                    return true
                }
                return false
            }

        })
    }

    fun clickV(bean: DefaultLive) {
        enterLiveRoom(this, bean.id, null)
    }

    // i == 1 starts a new search and saves non-blank text to history; any other value asks for the
    // next page with the same text. Blank input becomes "" and is still sent, so an empty query
    // also refreshes.
    private fun getList(i: Int) {
        searchString = if (search_ev.text.isNullOrBlank()) {
            ""
        } else {
            search_ev.text.toString().trim()
        }
        if (i == 1) {
            if (searchString.isNotBlank()) {
                SearchHistoryHelper.saveHistory(searchString)
            }
            mPresenter.refreshData(searchString, liveType, type)
        } else {
            mPresenter.loanMoreData(searchString, liveType, type)
        }
    }

    // The history panel is hidden from the first result on, and setList replaces the whole grid
    // with dataSource.
    override fun loadSuccess(dataSource: List<DefaultLive>) {
        smartT.visibility = View.VISIBLE
        history_ll.visibility = View.GONE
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

    // The empty view appears only when ok is exactly 1; null or any other value shows the result
    // grid instead.
    override fun firstPageNo(ok: Int?) {
        if (ok != null) {
            if (ok == 1) {
                rl_empty.visibility = View.VISIBLE
                search_recyclerView.visibility = View.GONE
            } else {
                rl_empty.visibility = View.GONE
                search_recyclerView.visibility = View.VISIBLE
            }
        } else {
            rl_empty.visibility = View.GONE
            search_recyclerView.visibility = View.VISIBLE
        }
    }

    override fun showDataErrorDialog() {

    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // Presenter subscriptions are released before the base class tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun getTitleId() = 0
}
