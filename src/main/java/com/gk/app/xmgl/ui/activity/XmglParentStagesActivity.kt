/*
 * Shows a project's stages as a flat list of path names, lets the user pick one, and returns it to
 * the caller. The "from" extra sets the title and the type sent to getStageList. The search view,
 * pull-to-refresh and initData all issue the same request with the current keyword.
 * getStageListSuccess rebuilds mList from the stage tree and hands it to the adapter. Row clicks
 * move the check mark, and the title-bar confirm returns the checked item's name and uid with
 * RESULT_OK.
 */
package com.gk.app.xmgl.ui.activity

import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.bean.GetStageListBean.GetStageListData
import com.gk.app.xmgl.mvp.contract.XmglParentStagesContract.IXmglParentStagesView
import com.gk.app.xmgl.mvp.presenter.XmglParentStagesPresenter
import com.gk.app.xmgl.ui.adapter.XmglParentStagesAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.MyRecyclerView
import com.dorvarex.lib.sdk.widgets.MySearchView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.ArrayList

class XmglParentStagesActivity :
    BaseMvpActivity<IXmglParentStagesView, XmglParentStagesPresenter>(),
    IXmglParentStagesView {

    /**
     * Click positions are used as indexes into mList, which relies on the adapter showing mList in
     * the same order.
     */
    private var adapter = XmglParentStagesAdapter()
    private var mList = arrayListOf<GetStageListData>()
    /**
     * Last submitted search text. Refresh reuses it, so results stay filtered, and it decides
     * which empty-state variant shows.
     */
    private var keyword = ""
    /**
     * Set in initView: 1 when from is 0, otherwise 0. It is sent as the second argument of
     * getStageList.
     */
    private var type = 1
    private val projectUid by lazy { intent.getStringExtra("projectUid") }
    /**
     * Defaults to 0, the same value the create-stage screen passes.
     */
    private val from by lazy { intent.getIntExtra("from", 0) }

    override fun getContentLayoutId(): Int = R.layout.xmgl_activity_parent_stages

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getTitleId(): Int = R.string.xmgl_title_parent_stages

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        if (from == 0) {
            titleCenterTextView.text = getString(R.string.xmgl_title_parent_stages)
            type = 1
        } else {
            titleCenterTextView.text = getString(R.string.xmgl_title_project_stages)
            type = 0
        }
        findViewById<MySearchView>(R.id.sv).setOnEditorActionListener(object :
            MySearchView.OnEditorActionListener {
            override fun onEditorAction(content: String) {
                // Storing the keyword before reloading lets later pull-to-refresh calls repeat the
                // same search.
                keyword = content
                mPresenter.getStageList(projectUid, type, keyword)
            }

        })
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        titleRightTextView.setOnClickListener {
            // Returns the first checked item, whose name is the path-joined name from
            // setAdapterList. If nothing is checked, the tap does nothing.
            for (item in mList) {
                if (item.isCheck) {
                    setResult(RESULT_OK, Intent().putExtra("name", item.name).putExtra("uid", item.uid))
                    finish()
                    break
                }
            }
        }

        adapter.addChildClickViewIds(R.id.cltItem)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cltItem -> {
                    // Unchecks only the first checked item. That is enough while clicks leave at
                    // most one item checked.
                    for (item in mList) {
                        if (item.isCheck) {
                            item.isCheck = false
                            break
                        }
                    }
                    mList[position].isCheck = true
                    // A full refresh, because both the old row and the new row change.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        findViewById<MyRecyclerView>(R.id.rlv).apply {
            layoutManager = LinearLayoutManager(this@XmglParentStagesActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@XmglParentStagesActivity.adapter
        }

        // Binds the still-empty list before any response arrives.
        adapter.setList(mList)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getStageList(projectUid, type, keyword)
        }
        // The whole list comes in one response, so only refresh is enabled.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    override fun initData() {
        mPresenter.getStageList(projectUid, type, keyword)
    }

    override fun createPresenter(): XmglParentStagesPresenter = XmglParentStagesPresenter()

    override fun getStageListSuccess(bean: GetStageListBean) {
        // Cleared before the rebuild, so a new search or refresh replaces the old rows and check
        // marks.
        mList.clear()
        bean.list?.let {
            setAdapterList(it, null)
        }
        adapter.setList(mList)
        // Must run after mList is refilled, because it decides visibility from mList.size.
        noDataShow()
    }

    // Flattens the stage tree into mList, prefixing each name with its parent's path.
    private fun setAdapterList(it: ArrayList<GetStageListData>, parentName: String?) {
        // Depth-first, with names rewritten in place. A parent A with child B with child C becomes
        // A, A/B, A/B/C, in that order.
        it.forEach { data ->
            if (parentName != null) {
                data.name = "$parentName/${data.name}"
                mList.add(data)
            } else {
                mList.add(data)
            }
            data.children?.also {
                setAdapterList(it, data.name)
            }
        }
    }

    private fun noDataShow() {
        // With a blank keyword this shows the plain empty state and its description. With a search
        // it shows the no-results variant and hides the description.
        if (mList.size == 0) {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<MyRecyclerView>(R.id.rlv).visibility = View.GONE
            if (keyword.isNullOrBlank()) {
                findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.xmgl_black_white_emport)
                findViewById<AppCompatTextView>(R.id.tvNoData).text = "这里什么也没有～"
                findViewById<AppCompatTextView>(R.id.tvNoDataDes).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.xmgl_black_white_search_emport)
                findViewById<AppCompatTextView>(R.id.tvNoData).text = "暂无搜索结果～"
                findViewById<AppCompatTextView>(R.id.tvNoDataDes).visibility = View.GONE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            findViewById<MyRecyclerView>(R.id.rlv).visibility = View.VISIBLE
        }
    }

    override fun hideRefresh() {
        // Ends the pull-to-refresh animation and marks it as successful.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
    }

    override fun getRightTitleString(): String = "确定"
    override fun showCommonTitleLayout(): Boolean = true
}
