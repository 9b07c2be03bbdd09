/*
 * Shows the project list in a pull-to-refresh list that the presenter fills through the view
 * callbacks below. initData loads the first page, a pull reloads it, and a load-more gesture asks
 * for the next page. The presenter then replaces or extends the adapter's rows and closes the
 * refresh or load-more spinner. initView registers the activity on the event bus so that a
 * CommonEvent.UpdateProjectEvent reloads the list, and onDestroy unregisters it. Tapping a row
 * opens the project detail, and the header buttons open the create and search screens.
 */
package com.gk.app.xmgl.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProjectInfoResult
import com.gk.app.xmgl.mvp.contract.XmglProjectListContract
import com.gk.app.xmgl.mvp.presenter.XmglProjectListPresenter
import com.gk.app.xmgl.ui.adapter.XmglProjectListAdapter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils

import kotlinx.android.synthetic.main.xmgl_activity_project_list.*

import org.greenrobot.eventbus.Subscribe

/**
 * 项目列表
 */
class XmglProjectListActivity : BaseMvpActivity<XmglProjectListContract.IXmglProjectListView, XmglProjectListPresenter>(), XmglProjectListContract.IXmglProjectListView {

    /**
     * Created in initView; every later use goes through ?. so a callback arriving before initView
     * does nothing.
     */
    private var mAdapter: XmglProjectListAdapter? = null

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_project_list
    }

    override fun createPresenter(): XmglProjectListPresenter {
        return XmglProjectListPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF));
        MyEventUtils.register(this)
        iv_close.setOnClickListener {
            finish()
        }
        // Load-more starts switched off and is only turned on through setLoadMoreEnable.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // Each pull switches load-more off again, so the old list's paging cannot run while
            // the first page reloads.
            refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        rv_project.layoutManager = LinearLayoutManager(this)
        mAdapter = XmglProjectListAdapter(this)
        mAdapter?.apply {
            setOnItemClickListener(object : XmglProjectListAdapter.OnItemClickListener{
                override fun onItemClick(bean: XmglProjectInfoResult?, position: Int) {
                    // The bean may be null, in which case a null projectUid is passed to the
                    // detail screen.
                    XmglProjectDetailActivity.navigator(this@XmglProjectListActivity, bean?.projectUid)
                }
            })
        }
        rv_project.adapter = mAdapter
        xmgl_create_project.setOnClickListener {
            val to = Intent(this@XmglProjectListActivity, XmglCreateProjectActivity::class.java)
            startActivity(to)
        }
        iv_right.setOnClickListener {
            val to = Intent(this@XmglProjectListActivity, XmglSearchProjectListActivity::class.java)
            startActivity(to)
        }
    }

    override fun initData() {
        mPresenter.loadData()
    }

    override fun onDestroy() {
        // Releases the presenter's work before the event bus registration is dropped and the base
        // class tears down.
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<XmglProjectInfoResult>?) {
        rv_project.visibility = View.VISIBLE
        // When firstEmpty is true the rows are cleared and beans is ignored. Otherwise the rows
        // are replaced and the list jumps back to the top to show the new first page.
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            rv_project.scrollToPosition(0)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<XmglProjectInfoResult>?) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        refreshLayout.finishLoadMore(success)
    }

    /**
     * Only delivered while registered, which initView does and onDestroy undoes.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.UpdateProjectEvent) {
        mPresenter.loadData()
    }
}
