/*
 * Lets the user search entries by keyword, mark one row and hand that row back to the calling
 * screen. Every trigger sends the current keyword to the presenter's getProjectList: the keyboard
 * search action, pull-to-refresh, the clear button and the first load pass true, and load-more
 * passes false. The presenter replies through getProJect, hideRefresh and hideLoadMore. Rows live
 * in mList, which both the row-click marking and the confirm button read. Confirming finishes with
 * RESULT_OK and four extras only when every one of them is non-empty.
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

import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.contract.GktyInstitutionSearchContract
import com.gk.app.gkty.mvp.presenter.GktyInstitutionSearchPresenter
import com.gk.app.gkty.ui.adapter.GktyInstitutionSearchAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.gkty_activity_search_project_select.*

class GktyInstitutionSearchActivity : BaseMvpActivity<GktyInstitutionSearchContract.GktyInstitutionSearchView, GktyInstitutionSearchPresenter>(),
    GktyInstitutionSearchContract.GktyInstitutionSearchView {
    override fun placeSuccess(data: ArrayList<GktyInstitutionSearchData>, isRefresh: Boolean) {
    }

    // isRefresh is not read, so every response, load-more pages included, replaces the whole list
    // rather than appending to it.
    override fun getProJect(data: ArrayList<GktyInstitutionSearchData>, isRefresh: Boolean) {
        mList.clear()
        if (data.isNotEmpty()) {
            rv_list?.visibility = View.VISIBLE
            rl_empty?.visibility = View.GONE
            // The bar under invite_user_rl is shown only while there are rows, and hidden together
            // with the list when the result is empty.
            invite_user_rl.visibility = View.VISIBLE
        } else {
            rl_empty.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
            invite_user_rl.visibility = View.GONE
        }
        mList.addAll(data)
        // Rebinds the adapter to the refilled mList, so all earlier selections are gone after each
        // load.
        adapter?.setNewInstance(mList)
    }

    // Ends the refresh animation whether or not the request succeeded.
    override fun hideRefresh(isSuccess: Boolean) {
        smartRefreshLayout.finishRefresh()
    }

    override fun hideLoadMore(isSuccess: Boolean) {
        smartRefreshLayout.finishLoadMore()
    }

    // Kept in step with the text field by the TextWatcher, so refresh and load-more use whatever
    // is typed even if search was never pressed.
    private var keyword = ""
    private var mList: ArrayList<GktyInstitutionSearchData> = ArrayList()
    private var adapter: GktyInstitutionSearchAdapter? = null

    companion object {
        /**
         * projectUid goes in as an extra, which getBundleExtras later hands to the presenter; the
         * caller reads the chosen row in onActivityResult under the given code.
         */
        fun launch(activity: Activity, projectUid: String, code: Int) {
            val intent = Intent(activity, GktyInstitutionSearchActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            activity.startActivityForResult(intent, code)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search_project_select
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {
        // With no extras, the presenter is not called.
        extras?.let { mPresenter.handleBundleExtras(extras) }
    }

    override fun initView() {
        // Panning keeps the layout at full size when the keyboard opens instead of squeezing the
        // list.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        )
        smartRefreshLayout.setOnRefreshListener {
            refreshData(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            refreshData(false)
        }
        // setText("") also fires afterTextChanged, which hides this button; the list then reloads
        // from its first page with an empty keyword.
        imgDel.setOnClickListener {
            editSearch.setText("")
            keyword = ""
            mPresenter.getProjectList(true, keyword)
        }
        iv_close.setOnClickListener {
            finish()
        }
        rv_list.setHasFixedSize(true)
        adapter = GktyInstitutionSearchAdapter()
        adapter?.setOnItemClickListener(object : GktyInstitutionSearchAdapter.GktyInstitutionSearchClickListener {
            override fun tabClick(bean: GktyInstitutionSearchData) {
                // A row counts as chosen only if both communityId and username match the tapped
                // one: with rows (c1,u1) and (c1,u2), tapping the second marks only it. All other
                // rows are cleared, then every row is redrawn.
                adapter?.data?.forEach {
                    it.isSelect = it.communityId == bean.communityId&&it.username == bean.username
                }
                adapter?.notifyDataSetChanged()
            }
        })
        rv_list.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        rv_list.adapter = adapter
        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the search key; any other action returns false and gets
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputFromWindow(this@GktyInstitutionSearchActivity)
                    refreshData(true)
                    return true
                }
                return false
            }
        })
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    imgDel.visibility = View.VISIBLE
                } else {
                    imgDel.visibility = View.GONE
                }
                keyword = s.toString()
            }
        })
        select_check_ok.click {
            //获取选中的项目对象
            var upkeepUid: String? = ""
            var upkeepName: String? = ""
            var communityUid: String? = ""
            var branchName: String? = ""
            mList.forEach {
                if (it.isSelect) {
                    upkeepUid = it.username
                    upkeepName = it.nickname
                    branchName = it.communityName
                    communityUid = it.communityId
                }
            }
            // If any field is null or empty, the tap does nothing: no message is shown and the
            // screen stays open.
            if (!upkeepUid.isNullOrEmpty() && !upkeepName.isNullOrEmpty() && !communityUid.isNullOrEmpty() && !branchName.isNullOrEmpty()) {
                val intent = Intent()
                intent.putExtra("upkeepUid", upkeepUid)
                intent.putExtra("upkeepName", upkeepName)
                intent.putExtra("communityUid", communityUid)
                intent.putExtra("branchName", branchName)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // The first load runs with an empty keyword.
        mPresenter.getProjectList(true, keyword)
    }

    private fun refreshData(isRefresh: Boolean) {
        mPresenter.getProjectList(isRefresh, keyword)
    }

    /**
     * 数据加载失败
     */
    override fun showDataErrorDialog(message: String?) {
        MyToastUtil.show(message)
    }

    override fun showDataNullView(tag: Int?) {
    }


    override fun getTitleId(): Int = 0

    override fun initData() {
    }

    override fun createPresenter(): GktyInstitutionSearchPresenter = GktyInstitutionSearchPresenter()
    private var disposable: Disposable? = null
    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        // The presenter's subscriptions are released before super.onDestroy.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
