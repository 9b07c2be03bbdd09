/*
 * Lists a project's archived tasks and lets the user search, refresh and open them. The project id
 * is read lazily from the "projectUid" extra. Every fetch goes through getArchiveList(projectUid,
 * keyword): the first load in initData, a search submit, a pull-to-refresh, and an OK return from
 * a task detail. Results replace mList and go to the adapter, and then noDataShow switches between
 * the list and the empty-state panel. hideRefresh stops the pull-down spinner.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskArchiveContract.IXmglTaskArchiveView
import com.gk.app.xmgl.mvp.presenter.XmglTaskArchivePresenter
import com.gk.app.xmgl.ui.adapter.XmglTaskArchiveAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.MyRecyclerView
import com.dorvarex.lib.sdk.widgets.MySearchView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 任务归档 界面
 */
class XmglTaskArchiveActivity : BaseMvpActivity<IXmglTaskArchiveView, XmglTaskArchivePresenter>(), IXmglTaskArchiveView {
    private var adapter:XmglTaskArchiveAdapter= XmglTaskArchiveAdapter()
    /**
     * Holds the current results; row taps look up the task by position here.
     */
    private var mList= arrayListOf<GetArchiveListBean>()
    /**
     * Starts empty and keeps the last submitted search, so refreshes and returns repeat the same
     * query.
     */
    private var keyword = ""
    /**
     * Read on first use. If the extra is absent, null is passed on to the presenter.
     */
    private val projectUid by lazy { intent.getStringExtra("projectUid") }

    /**
     * Extras are ignored here because projectUid comes straight from the intent.
     */
    override fun getBundleExtras(extras: Bundle?) {

    }
    override fun showCommonTitleLayout() = true

    override fun getTitleId() = R.string.xmgl_title_task_archive

    override fun getContentLayoutId()= R.layout.xmgl_activity_task_archive

    override fun initData() {
        // The first load uses the empty keyword.
        mPresenter.getArchiveList(projectUid, keyword)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        findViewById<MySearchView>(R.id.sv).setOnEditorActionListener(object :MySearchView.OnEditorActionListener{
            override fun onEditorAction(content: String) {
                // The submitted text is kept as the keyword, so later refreshes also use it.
                keyword = content
                mPresenter.getArchiveList(projectUid, keyword)
            }
        })
        adapter.addChildClickViewIds(R.id.cltItem)
        // The position i indexes mList, which matches the list last given to the adapter.
        adapter.setOnItemChildClickListener{ _, view, i ->
            when(view.id){
                R.id.cltItem ->{
                    // Request code 100 is the value onActivityResult checks before reloading.
                    XmglTaskDetailActivity.launch(this, mList[i].uid, 100)
                }
            }
        }
        val lm= LinearLayoutManager(this)
        lm.orientation= LinearLayoutManager.VERTICAL
        findViewById<MyRecyclerView>(R.id.rlv).layoutManager=lm
        findViewById<MyRecyclerView>(R.id.rlv).adapter=adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getArchiveList(projectUid, keyword)
        }
        // Load-more is off; each request returns the whole list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    override fun createPresenter()= XmglTaskArchivePresenter()
    
    /**
     * With an empty list and a blank keyword, the panel shows the generic empty message and its
     * description. With an empty list after searching, for example "abc", it shows the no-results
     * image and text and hides the description. A non-empty list hides the panel.
     */
    private fun noDataShow(){
        if (mList.size==0){
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility= View.VISIBLE
            findViewById<MyRecyclerView>(R.id.rlv).visibility= View.GONE
            if (keyword.isBlank()){
                findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.xmgl_black_white_emport)
                findViewById<AppCompatTextView>(R.id.tvNoData).text="这里什么也没有～"
                findViewById<AppCompatTextView>(R.id.tvNoDataDes).visibility= View.VISIBLE
            }else{
                findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.xmgl_black_white_search_emport)
                findViewById<AppCompatTextView>(R.id.tvNoData).text="暂无搜索结果～"
                findViewById<AppCompatTextView>(R.id.tvNoDataDes).visibility= View.GONE
            }
        }else{
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility= View.GONE
            findViewById<MyRecyclerView>(R.id.rlv).visibility= View.VISIBLE
        }
    }

    override fun getArchiveListSuccess(bean: ArrayList<GetArchiveListBean>) {
        // Clearing first makes each response replace the old results instead of adding to them.
        mList.clear()
        mList.addAll(bean)
        adapter.setList(mList)
        noDataShow()
    }

    override fun hideRefresh() {
        // Ends the pull-to-refresh animation and marks it as successful.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新列表
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100){
            mPresenter.getArchiveList(projectUid, keyword)
        }
    }
}
