/*
 * Shows a search field and lists the tasks that match what the user typed. A search runs in three
 * ways: the keyboard's search action, pull-to-refresh, or a detail screen returning with a
 * mustRefresh flag. Each of these reads the current et_search text, passes it to the presenter's
 * loadData and hides the keyboard. The presenter answers through loadDataResult, which fills the
 * adapter, and through hideRefresh, which ends the refresh animation. Nothing loads when the
 * screen opens; instead the field takes focus and the keyboard is shown.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglTaskListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskSearchContract.IXmglTaskSearchView
import com.gk.app.xmgl.mvp.presenter.XmglTaskSearchPresenter
import com.gk.app.xmgl.ui.adapter.XmglTaskListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.ArrayList

class XmglTaskSearchActivity : BaseMvpActivity<IXmglTaskSearchView,
        XmglTaskSearchPresenter>(), IXmglTaskSearchView {

    companion object {
        /**
         * Puts projectId under the key "projectId" even when it is null; getBundleExtras later
         * passes these extras to the presenter.
         */
        fun navigator(context: Activity, projectId: String?) {
            val intent = Intent(context, XmglTaskSearchActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initView runs, so the safe call in loadDataResult does nothing before then.
     */
    var mAdapter: XmglTaskListAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_task_search
    }

    override fun getTitleId(): Int {
        // No title resource is given, and the shared title layout is turned off below; the
        // layout's own iv_close button handles going back.
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): XmglTaskSearchPresenter {
        return XmglTaskSearchPresenter()
    }

    /**
     * Left empty, so the list stays empty on open until the user searches or pulls to refresh.
     */
    override fun initData() {
    }

    /**
     * The presenter gets the whole Bundle, and handleBundleExtras is skipped when the screen was
     * started without extras.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }
        // Loading more is off and refresh is on, so each query is a single load and
        // pull-to-refresh reruns the text currently in the field.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            mPresenter.loadData(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
            hideSoftInputFromWindow()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        // Item taps open the detail screen for a result, so that screen's mustRefresh answer can
        // trigger a reload here.
        mAdapter = XmglTaskListAdapter(this, true, false)
        mAdapter!!.setOnItemClickListener(object : XmglTaskListAdapter.OnTaskItemClick {
            override fun onTaskDetail(bean: XmglTaskListBean) {
                actionDebounceHandle {
                    // The launch goes through actionDebounceHandle, and REQUEST_CODE_DETAIL (2002)
                    // is checked again in onActivityResult.
                    XmglTaskDetailActivity.launch(this@XmglTaskSearchActivity, bean.uid, REQUEST_CODE_DETAIL)
                }
            }
        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_SEARCH is consumed; any other action returns false so the
                // default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.loadData(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
                    hideSoftInputFromWindow()
                    return true
                }
                return false
            }
        })
        findViewById<AppCompatEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the field has text: typing "a" makes it VISIBLE,
                // and deleting back to empty makes it GONE.
                if (s?.length!! > 0) {
                    findViewById<AppCompatImageView>(R.id.iv_right_clear).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatImageView>(R.id.iv_right_clear).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<AppCompatImageView>(R.id.iv_right_clear).click {
            // Setting an empty Editable calls onTextChanged with length 0, which hides this icon
            // again; the list is not reloaded.
            findViewById<AppCompatEditText>(R.id.et_search).text = Editable.Factory.getInstance().newEditable("")
        }

        findViewById<AppCompatEditText>(R.id.et_search).isFocusable = true;
        findViewById<AppCompatEditText>(R.id.et_search).isFocusableInTouchMode = true;
        findViewById<AppCompatEditText>(R.id.et_search).requestFocus()
        // Focus is requested first, then showSoftInput with flags 0 is posted on the field to run
        // 400 ms later.
        findViewById<AppCompatEditText>(R.id.et_search).postDelayed({
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                findViewById<AppCompatEditText>(R.id.et_search),
                0
            )
        }, 400)
    }

    /**
     * This instance value is used both when launching the detail screen and when matching
     * requestCode on return.
     */
    val REQUEST_CODE_DETAIL = 2002
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when all three hold: RESULT_OK, this request code, and mustRefresh is true;
        // a null Intent or a missing extra counts as false.
        when (resultCode) {
            RESULT_OK -> {
                if (requestCode == REQUEST_CODE_DETAIL) {
                    if (data?.getBooleanExtra("mustRefresh", false) == true) {
                        mPresenter.loadData(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
                        hideSoftInputFromWindow()
                    }
                }
            }
        }
    }

    /**
     * A null list goes straight to reSetList; the list is made VISIBLE and scrolled to the top so
     * new results start at the first item.
     */
    override fun loadDataResult(beans: ArrayList<XmglTaskListBean>?) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.reSetList(beans)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
    }

    /**
     * Ends the pull-to-refresh animation with the presenter's success flag, also when the load
     * came from a keyboard search.
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun onDestroy() {
        // The presenter is released and the keyboard hidden before super.onDestroy tears the
        // activity down.
        mPresenter?.releaseDispose()
        hideSoftInputFromWindow()
        super.onDestroy()
    }
}
