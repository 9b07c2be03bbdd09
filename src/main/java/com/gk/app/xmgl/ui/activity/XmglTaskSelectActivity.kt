/*
 * Lets the user pick one parent task and hands it back to the screen that opened this one. Opening
 * the screen loads the list at once with the field's current text, and the keyboard search action
 * or pull-to-refresh loads it again. The adapter keeps the selection. The title bar's right text
 * confirms: it returns the adapter's selectBean under "selectBean" with RESULT_OK and finishes,
 * and does nothing while no bean is selected. The screen can be started for a result from an
 * Activity or from a Fragment.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.contract.XmglTaskSelectContract.IXmglTaskSelectView
import com.gk.app.xmgl.mvp.presenter.XmglTaskSelectPresenter
import com.gk.app.xmgl.ui.adapter.XmglTaskSelectAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.ArrayList

class XmglTaskSelectActivity : BaseMvpActivity<IXmglTaskSelectView,
        XmglTaskSelectPresenter>(), IXmglTaskSelectView {

    companion object {
        /**
         * The result comes back to the calling Activity's onActivityResult under requestCode.
         */
        fun navigator(context: Activity, projectId: String?, requestCode: Int) {
            val intent = Intent(context, XmglTaskSelectActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * context only builds the Intent; starting through the fragment sends the result to that
         * fragment's onActivityResult.
         */
        fun navigator(context: Context, fragment: Fragment, projectId: String?, requestCode: Int) {
            val intent = Intent(context, XmglTaskSelectActivity::class.java)
            intent.putExtra("projectId", projectId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set in initView; the confirm action reads the selection from it.
     */
    var mAdapter: XmglTaskSelectAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_task_select
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        // Unlike the search screen, this one uses the shared title layout, with the text from
        // getTitleString and titleRightTextView as the confirm button.
        return true
    }

    override fun getTitleString(): String {
        return "父任务"
    }

    override fun createPresenter(): XmglTaskSelectPresenter {
        return XmglTaskSelectPresenter()
    }

    override fun initData() {
        // Loads at once with whatever text et_search holds at that point, so a fresh field sends
        // an empty query.
        mPresenter.loadData(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
        titleRightTextView.text = "确认"
        // A null selectBean skips the block, so the screen stays open with no result set until a
        // bean is chosen.
        titleRightTextView.click {
            if (null != mAdapter) {
                mAdapter?.selectBean?.apply {
                    val result = this
                    // The caller must read the bean back with the key "selectBean" and the type it
                    // was put as.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("selectBean", result)
                    })
                    finish()
                }
            }
        }
        // Loading more is off and refresh is on; pull-to-refresh reruns the current text and hides
        // the keyboard.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            mPresenter.loadData(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
            hideSoftInputFromWindow()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        // The adapter holds the selected bean between taps and the confirm.
        mAdapter = XmglTaskSelectAdapter(this)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_SEARCH is consumed; any other action returns false and falls
                // through to default handling.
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
                // The clear icon is VISIBLE while the text length is above 0 and GONE when it is
                // empty.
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
            // Clearing the text hides the clear icon through onTextChanged but does not reload;
            // the old results stay until the next search or refresh.
            findViewById<AppCompatEditText>(R.id.et_search).text = Editable.Factory.getInstance().newEditable("")
        }
    }

    override fun loadDataResult(beans: ArrayList<XmglTaskParentBean>?) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // A null list goes straight to resetAll; the list is made VISIBLE and scrolled to the top.
        mAdapter?.resetAll(beans)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
    }

    /**
     * Ends the refresh animation with the presenter's success flag, whichever path started the
     * load.
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun onDestroy() {
        // The presenter is released and the keyboard hidden before super.onDestroy.
        mPresenter?.releaseDispose()
        hideSoftInputFromWindow()
        super.onDestroy()
    }
}
