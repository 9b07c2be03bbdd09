/*
 * Shows a searchable, paged list of project members and returns the one the user picks to the
 * caller. The companion launchers pass projectUid and title as extras and start the screen for a
 * result. initView wires search, pull-to-refresh and load-more to presenter.getMemberList, passing
 * a refresh flag, projectUid and the current keyword. The presenter answers through
 * getMemberListSuccess and hideRefresh. mList is shared by the adapter, the single-selection click
 * handler and the confirm button, which sends back the checked member's userUid, userName and
 * portraitUrl with RESULT_OK.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskPrincipalContract
import com.gk.app.xmgl.mvp.presenter.XmglTaskPrincipalPresenter
import com.gk.app.xmgl.ui.adapter.XmglTaskPrincipalAdapter
import com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.MySearchView
import kotlinx.android.synthetic.main.xmgl_activity_task_principal.*

class XmglTaskPrincipalActivity : BaseMvpActivity<XmglTaskPrincipalContract.IXmglTaskPrincipalView,XmglTaskPrincipalPresenter>(), XmglTaskPrincipalContract.IXmglTaskPrincipalView {


    companion object {
        /**
         * Starts the picker from an activity; the result arrives in that activity's
         * onActivityResult under requestCode.
         */
        fun lunch(activity: Activity, projectUid: String?, title: String?, requestCode: Int) {
            val intent = Intent(activity, XmglTaskPrincipalActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("title", title)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same extras, but the result goes to the fragment's onActivityResult; context is only
         * used to build the intent.
         */
        fun launch(context: Context, fragment: Fragment, projectUid: String?, title: String?, requestCode: Int) {
            val intent = Intent(context, XmglTaskPrincipalActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("title", title)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
    private val adapter = XmglTaskPrincipalAdapter()
    // Refresh replaces the contents and load-more appends to them; each item's isCheck flag marks
    // the current selection.
    private val mList = ArrayList<GetMemberListBean.GetMemberListData>()
    // Holds the last submitted search text, so refresh and load-more keep paging the same filtered
    // query; it also picks the empty-state variant.
    private var keyword: String = ""
    // Read lazily, on first use, from the extra set by the launchers.
    private val projectUid: String? by lazy {
        intent.getStringExtra("projectUid")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_task_principal
    }

    override fun getTitleId(): Int {
        return R.string.xmgl_title_task_principal
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, common_color_FFFFFFFF))
        //标题
        titleCenterTextView.text = intent.getStringExtra("title")
        // Submitting a search restarts from the first page (refresh = true) with the new keyword.
        sv.setOnEditorActionListener(object : MySearchView.OnEditorActionListener {
            override fun onEditorAction(content: String) {
                keyword = content
                mPresenter.getMemberList(true, projectUid, keyword)
            }
        })
        //确定
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        // Returns the first checked member and closes; if nothing is checked, the tap does nothing
        // and the screen stays open.
        titleRightTextView.setOnClickListener {
            for (data in mList) {
                if (data.isCheck) {
                    var intent = Intent()
                    intent.putExtra("userUid", data.userUid)
                        .putExtra("userName", data.userName)
                        .putExtra("portraitUrl", data.portraitUrl)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    break
                }
            }
        }
        adapter.addChildClickViewIds(R.id.cltItem)
        // Keeps a single selection by unchecking the first checked item and then checking the
        // tapped one. For example, if item 0 is checked and item 2 is tapped, item 0 becomes false
        // and item 2 true. The lambda's adapter parameter shadows the field.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cltItem) {
                for (data in mList) {
                    if (data.isCheck) {
                        data.isCheck = false
                        break
                    }
                }
                mList[position].isCheck = true
                adapter.notifyDataSetChanged()
            }
        }
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rlv.setLayoutManager(manager)
        rlv.setAdapter(adapter)
        adapter.setList(mList)
        // Pull-down reloads the first page with the current keyword.
        refreshLayout.setOnRefreshListener {
            mPresenter.getMemberList(true, projectUid, keyword)
        }
        // Load-more passes false, so the next page is appended rather than replacing the list.
        refreshLayout.setOnLoadMoreListener {
            mPresenter.getMemberList(false, projectUid, keyword)
        }
    }

    override fun initData() {
        mPresenter.getMemberList(true, projectUid, keyword)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getRightTitleString(): String {
        return "确定"
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): XmglTaskPrincipalPresenter {
        return XmglTaskPrincipalPresenter()
    }

    // The flag matches the one sent to getMemberList, so only the indicator that was started is
    // stopped.
    override fun hideRefresh(refresh: Boolean) {
        if (refresh) {
            refreshLayout.finishRefresh(true)
        } else {
            refreshLayout.finishLoadMore(true)
        }
    }

    override fun getMemberListSuccess(refresh: Boolean, bean: GetMemberListBean) {
        // A refresh clears old rows first; if result or data is null, nothing is added, and an
        // empty refresh shows the empty state.
        if (refresh) {
            mList.clear()
        }
        mList.addAll(bean.result?.data ?: ArrayList())
        adapter.setList(mList)
        noDataShow()
    }

    private fun noDataShow() {
        // With a blank keyword, the general empty image and description are shown; otherwise the
        // search-empty image is shown and the description is hidden.
        if (mList.size == 0) {
            cltNoData.visibility = View.VISIBLE
            rlv.visibility = View.GONE
            if (keyword.isBlank()) {
                imgNoData.setBackgroundResource(R.drawable.xmgl_black_white_emport)
                tvNoData.text = "这里什么也没有～"
                tvNoDataDes.visibility = View.VISIBLE
            } else {
                imgNoData.setBackgroundResource(R.drawable.xmgl_black_white_search_emport)
                tvNoData.text = "暂无搜索结果～"
                tvNoDataDes.visibility = View.GONE
            }
        } else {
            cltNoData.visibility = View.GONE
            rlv.visibility = View.VISIBLE
        }
    }

}
