/*
 * Shows a searchable, paged list of institutions, lets the user pick one and returns it to the
 * calling activity as a result. initView connects pull-to-refresh, load-more, the search box and
 * the clear button to the presenter's getList(isRefresh, keyword). The presenter answers through
 * placeSuccess, which replaces or extends both mList and the adapter. The choice is stored as the
 * isSelect flag on the items, and the confirm button sends back the selected item under the extra
 * "bean". Callers open the screen through launch with a request code.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.contract.GktyInstitutionSearchContract
import com.gk.app.gkty.mvp.presenter.GktyInstitutionSearchPresenter
import com.gk.app.gkty.ui.adapter.GktyInstitutionSearchAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.disposables.Disposable

import java.io.Serializable

import kotlinx.android.synthetic.main.gkty_activity_search_project_select.*

class GktyAllInstitutionSearchActivity : BaseMvpActivity<GktyInstitutionSearchContract.GktyInstitutionSearchView, GktyInstitutionSearchPresenter>(), GktyInstitutionSearchContract.GktyInstitutionSearchView {

    // Created in initView; every use goes through a null-safe call.
    private var adapter: GktyInstitutionSearchAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search_project_select
    }

    // Never assigned in this class; onDestroy still hands it to RxSubscriptions.remove.
    private var disposable: Disposable? = null
    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getProJect(data: java.util.ArrayList<GktyInstitutionSearchData>, isRefresh: Boolean) {
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        StatusBarCompat.setStatusBarColor(this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        )
        // A refresh reloads from the first page with the current keyword, and load-more passes
        // false to ask for the next page.
        smartRefreshLayout.setOnRefreshListener { refreshData(true) }
        smartRefreshLayout.setOnLoadMoreListener { refreshData(false) }
        // Resets keyword directly and reloads; afterTextChanged also sees the empty text and hides
        // this button.
        imgDel.setOnClickListener {
            editSearch.setText("")
            keyword = ""
            mPresenter.getList(true,keyword)
        }
        iv_close.setOnClickListener {
            finish()
        }
        mPresenter.getList(true,keyword)
        rv_list.setHasFixedSize(true)

        adapter = GktyInstitutionSearchAdapter()
        adapter?.setOnItemClickListener(object : GktyInstitutionSearchAdapter.GktyInstitutionSearchClickListener{
            override fun tabClick(bean: GktyInstitutionSearchData) {
                // Single choice: each item's flag is recomputed by comparing usernames. Tapping
                // "b" in [a, b, c] leaves only b selected, but items that share the tapped
                // username would all be flagged.
                adapter?.data?.forEach {
                    it.isSelect = it.username == bean.username
                }
                adapter?.notifyDataSetChanged()
            }
        })
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = manager
        rv_list.adapter = adapter
        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action runs a query; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@GktyAllInstitutionSearchActivity.hideSoftInputFromWindow()
                    refreshData(true)
                    return true
                }
                return false
            }
        })
        editSearch.addTextChangedListener(object : TextWatcher {
            // Typing only updates keyword and the clear button, and queries run only on search,
            // refresh or clear.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    imgDel.visibility = View.VISIBLE
                } else {
                    imgDel.visibility = View.GONE
                }
                keyword = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        select_check_ok.click {
            // The adapter holds the same item objects as mList because toMutableList copies
            // references, so flags set by tabClick show here. With nothing selected the button
            // does nothing.
            val item = mList.lastOrNull { it.isSelect }
            if (item != null) {
                val intent = Intent()
                // The cast fails at runtime if the bean type is not Serializable.
                intent.putExtra("bean", item as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun refreshData(b: Boolean) {
        mPresenter.getList(b,keyword)
    }

    // Mirrors the adapter's contents so the selection can be read without going through the
    // adapter.
    private var mList = arrayListOf<GktyInstitutionSearchData>()
    private var keyword: String = ""

    override fun showDataNullView(tag: Int?) {

    }

    override fun createPresenter(): GktyInstitutionSearchPresenter {
        return GktyInstitutionSearchPresenter()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Subscriptions are released before super.onDestroy tears down the activity.
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The picked item comes back in onActivityResult with this code, under the extra "bean".
         */
        fun launch(activity: Activity,code : Int){
            activity.startActivityForResult(Intent(activity, GktyAllInstitutionSearchActivity::class.java),code)
        }
    }
    // isRefresh true replaces the list and false appends a page. Load-more stays enabled only when
    // a full page arrived: with a page size of 20, receiving 20 rows enables it and receiving 7
    // disables it.
    override fun placeSuccess(data: ArrayList<GktyInstitutionSearchData>, isRefresh: Boolean) {
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            adapter?.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= mPresenter.mPageSize) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
                invite_user_rl.visibility = View.VISIBLE
            } else {
                // An empty first page swaps the list for the empty view and hides invite_user_rl.
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
                invite_user_rl.visibility = View.GONE
            }
        } else {
            // An empty later page leaves the existing rows visible and only turns load-more off.
            invite_user_rl.visibility = View.VISIBLE
            mList.addAll(data)
            adapter?.addData(data.toMutableList())
            if (data.size >= mPresenter.mPageSize) {
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    // The flag is ignored; the refresh spinner is always stopped.
    override fun hideRefresh(b: Boolean) {
        smartRefreshLayout.finishRefresh()
    }

    override fun hideLoadMore(b: Boolean) {
        smartRefreshLayout.finishLoadMore()
    }

    override fun showDataErrorDialog(message: String?) {
        // Errors are shown only as a toast and leave the current list unchanged.
        MyToastUtil.show(message)
    }

}
