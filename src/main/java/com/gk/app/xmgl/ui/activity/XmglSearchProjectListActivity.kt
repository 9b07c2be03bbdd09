/*
 * Search screen for projects: typing shows or hides a clear icon, and the keyboard's search action
 * hands the typed text to the presenter and starts a pull-to-refresh. The refresh listener asks
 * the presenter for the first page. The presenter reports back through loadDataSuccess,
 * loadMoreDataSuccess, setLoadMoreEnable, hideRefresh and hideLoadMore, which update the adapter
 * and the refresh layout. Load-more stays off until the presenter turns it on, and tapping a row
 * opens the project detail screen.
 */
package com.gk.app.xmgl.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProjectInfoResult
import com.gk.app.xmgl.mvp.contract.XmglProjectListContract
import com.gk.app.xmgl.mvp.presenter.XmglSearchProjectListPresenter
import com.gk.app.xmgl.ui.adapter.XmglProjectListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 搜索项目列表
 */
class XmglSearchProjectListActivity : BaseMvpActivity<XmglProjectListContract.IXmglProjectListView, XmglSearchProjectListPresenter>(),
    XmglProjectListContract.IXmglProjectListView {
    /**
     * Built in initView and null until then, which is why the callbacks reach it with ?. calls.
     */
    private var mAdapter: XmglProjectListAdapter? = null
    override fun createPresenter(): XmglSearchProjectListPresenter {
        return XmglSearchProjectListPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_search_project_list
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * The screen has no common title bar; its own layout supplies the close button iv_close.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { finish() }
        // Load-more starts disabled and is only turned on through setLoadMoreEnable from the
        // presenter.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // Each refresh turns load-more off again before loadData, so paging for a new query starts
        // only once the presenter re-enables it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData()
            hideSoftInputFromWindow(this)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        findViewById<RecyclerView>(R.id.rv_project).layoutManager = LinearLayoutManager(this)
        mAdapter = XmglProjectListAdapter(this)
        // Set before the adapter is attached to the RecyclerView, so every row is bound with the
        // flag already on.
        mAdapter?.setSearchFlag(true)
        mAdapter?.setOnItemClickListener(object : XmglProjectListAdapter.OnItemClickListener {
            override fun onItemClick(bean: XmglProjectInfoResult?, position: Int) {
                // When bean is null, projectUid is passed on as null.
                XmglProjectDetailActivity.navigator(this@XmglSearchProjectListActivity, bean?.projectUid)
            }
        })
        findViewById<RecyclerView>(R.id.rv_project).adapter = mAdapter
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; other actions return false so the EditText
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchString = (findViewById<EditText>(R.id.et_search)).text.toString()
                    // The key must reach the presenter before autoRefresh, because autoRefresh
                    // fires the refresh listener above, and its loadData call runs the search.
                    mPresenter.updateSearchKey(searchString)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                    hideSoftInputFromWindow(this@XmglSearchProjectListActivity)
                    return true
                }
                return false
            }

        })
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "a" into an empty box shows the clear icon, and deleting that last
                // character hides it again.
                if (s!!.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_right_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_right_clear).visibility = View.GONE
                }
            }
        })
        findViewById<ImageView>(R.id.iv_right_clear).click {
            // Setting empty text fires onTextChanged, which hides the icon; the presenter's key
            // and the shown results stay as they were until the next search action.
            findViewById<EditText>(R.id.et_search).setText(Editable.Factory.getInstance().newEditable(""))
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Presenter work is released before super.onDestroy tears the activity down.
        mPresenter?.releaseDispose()
        hideSoftInputFromWindow(this)
        super.onDestroy()
    }

    /**
     * If firstEmpty is true the list is emptied and beans are ignored; otherwise the list is
     * replaced and scrolled to the top, so a new query starts at its first item.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<XmglProjectInfoResult>?) {
        findViewById<RecyclerView>(R.id.rv_project).visibility = View.VISIBLE
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            findViewById<RecyclerView>(R.id.rv_project).scrollToPosition(0)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<XmglProjectInfoResult>?) {
        // Adds the next page after the rows already shown.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * Ends the refresh animation; success is passed straight to the layout.
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(success)
    }
    /**
     * The last text submitted with the search action; it does not change on each keystroke.
     */
    private var searchString = ""
}
