/*
 * Shows a list of projects the user can tick to relate to one project, with a running ticked count
 * and a select-all toggle in the title bar. In the plain launch, the commit goes to the presenter,
 * which saves the relation. In the for-result launch, the ticked projects are returned to the
 * caller as name/uid pairs. The presenter loads the list on start and on pull-to-refresh, then
 * calls back setData, hideRefresh and commitResult. mTotalCount and mSelectAll mirror the isSelect
 * flags in the adapter data and are recomputed whenever those flags change.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.common.agk.GkTyUitls
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyPrejectResultBean
import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyProjectRelationContract
import com.gk.app.gkty.mvp.presenter.GktyProjectRelationPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectRelationAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * Description : 关联项目
 */
class GktyProjectRelationActivity : BaseMvpActivity<GktyProjectRelationContract.GktyProjectRelationView, GktyProjectRelationPresenter>(),
    GktyProjectRelationContract.GktyProjectRelationView {

    companion object {
        const val KEY_PROJECT_UID = "key_project_uid"
        const val KEY_SELECT_ONLY = "key_select_only"

        /**
         * Request code passed by launchForResult; the caller matches it in onActivityResult and
         * reads the list under SELECT_PROJECT_UID.
         */
        const val REQUEST_CODE = 1001
        const val SELECT_PROJECT_UID = "select_project_uid"

        /**
         * KEY_SELECT_ONLY is not set here, so mSelectOnly reads false and the commit button saves
         * through the presenter.
         */
        fun launch(context: Context, projectUid: String, projectType: Int) {
            context.startActivity(
                Intent(context, GktyProjectRelationActivity::class.java).putExtra(KEY_PROJECT_UID, projectUid)
                                                                        .putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType),
            )
        }

        /**
         * Sets KEY_SELECT_ONLY to true, so the commit button returns the ticked projects via
         * setResult instead of saving them.
         */
        fun launchForResult(activity: Activity, projectUid: String, projectType: Int) {
            activity.startActivityForResult(
                Intent(activity, GktyProjectRelationActivity::class.java).putExtra(KEY_PROJECT_UID, projectUid).putExtra(KEY_SELECT_ONLY, true)
                                                                         .putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType),
                REQUEST_CODE
            )
        }
    }

    /**
     * Null when the extra is missing; initData then shows a toast and finishes before anything
     * else is set up.
     */
    private val mProjectUid: String? by lazy {
        intent.getStringExtra(KEY_PROJECT_UID)
    }

    private val mSelectOnly:Boolean by lazy {
        intent.getBooleanExtra(KEY_SELECT_ONLY,false)
    }

    /**
     * True while the title toggle is in its cancel-all state; the title click flips it and each
     * item click recomputes it.
     */
    private var mSelectAll = false

    private lateinit var mAdapter: GktyProjectRelationAdapter

    private lateinit var mEmptyView: View

    /**
     * Number of items whose isSelect is 1, shown in tvCount together with the project type name.
     */
    private var mTotalCount=0
    override fun getContentLayoutId() = R.layout.gkty_activity_project_relation
    /**
     * Extras are forwarded to the presenter only when non-null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun showCommonTitleLayout() = true
    override fun getTitleId() = 0
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(this@GktyProjectRelationActivity, R.color.common_color_FF4F77FA))
            text = getString(R.string.gkty_select_all)
        }
        // mTotalCount is still 0 here, so the label starts at zero ticked.
        findViewById<TextView>(R.id.tvCount).text = String.format(
            getString(R.string.gkty_relation_select_count),
            mTotalCount,
            GkTyUitls.getNameByPType(mPresenter.getProjectType())
        )
        titleCenterTextView?.text=mPresenter.getTranStr("关联"+GktyConstants.TRAN_TXT_TAG)
        // Inflated with no parent; initData hands it to the adapter through setEmptyView, so it
        // must be assigned before initData runs.
        mEmptyView=layoutInflater.inflate(R.layout.gkty_activity_empty,null)
    }

    override fun initData() {
        // Returns before mAdapter is assigned, so nothing below runs for a missing or empty uid.
        if (mProjectUid.isNullOrEmpty()) {
            MyToastUtil.show("ProjectUid is null")
            finish()
            return
        }
        mAdapter = GktyProjectRelationAdapter()
        mAdapter.setEmptyView(mEmptyView)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Load-more is off, so only a full refresh reloads the list, using the same uid and mode.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getList(mProjectUid!!,mSelectOnly)
        }

        // Toggles isSelect between 0 and 1, then recounts every item. For example, with 3 items
        // and 2 ticked, tapping the third gives a count of 3, which equals the size, so the title
        // shows cancel-all in red.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            item.isSelect = if (mAdapter.data[position].isSelect==1) 0 else 1
            mTotalCount=0
            mAdapter.data.forEach {
                if (it.isSelect==1){
                    mTotalCount++
                }
            }
            findViewById<TextView>(R.id.tvCount).text = String.format(
                    getString(R.string.gkty_relation_select_count),
                    mTotalCount,
                    GkTyUitls.getNameByPType(mPresenter.getProjectType())
                )
            // keep the select-all toggle in step with the current selection
            mSelectAll = mTotalCount==mAdapter.data.size
            if(mTotalCount==mAdapter.data.size){
                titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFEF4D4D))
                titleRightTextView.text = getString(R.string.gkty_cancel_all)
            }else{
                titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
                titleRightTextView.text = getString(R.string.gkty_select_all)
            }
            // Only the tapped row changed, so just that position is redrawn.
            mAdapter.notifyItemChanged(position)
        }

        // Sets every item to the same flag. The count becomes the list size or 0 with no loop over
        // the flags.
        titleRightTextView.setOnClickListener {
            mSelectAll = !mSelectAll
            if (mSelectAll){
                mAdapter.data.forEach {
                    it.isSelect=1
                }
                mTotalCount=mAdapter.data.size
                titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFEF4D4D))
                titleRightTextView.text = getString(R.string.gkty_cancel_all)
            }else{
                mAdapter.data.forEach {
                    it.isSelect=0
                }
                mTotalCount=0
                titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
                titleRightTextView.text = getString(R.string.gkty_select_all)
            }
            findViewById<TextView>(R.id.tvCount).text = String.format(
                    getString(R.string.gkty_relation_select_count),
                    mTotalCount,
                    GkTyUitls.getNameByPType(mPresenter.getProjectType())
                )
            // Every row may have changed, so the whole list is redrawn.
            mAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            if (mSelectOnly) {
                // Null names and uids become empty strings, so each result entry holds non-null
                // values.
                val projectUidList = arrayListOf<GktyPrejectResultBean>()
                mAdapter.data.forEach {
                    if (it.isSelect==1){
                        projectUidList.add(GktyPrejectResultBean(it.projectName?:"",it.projectUid?:""))
                    }
                }
                if (projectUidList.isEmpty()){
                    MyToastUtil.show(mPresenter.getTranStr("至少选择一个"+GktyConstants.TRAN_TXT_TAG))
                }else{
                    // The cast selects the Serializable overload of putExtra; the caller reads the
                    // same key.
                    val intent = Intent().putExtra(SELECT_PROJECT_UID, projectUidList as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } else {
                // Passes the whole list, ticked and unticked, to the presenter.
                mPresenter.commit(mProjectUid!!, mAdapter.data)
            }
        }

        mPresenter.getList(mProjectUid!!, mSelectOnly)
    }

    override fun createPresenter(): GktyProjectRelationPresenter {
        return GktyProjectRelationPresenter()
    }

    /**
     * Replaces the adapter data with a mutable copy of the loaded list.
     */
    override fun setData(list: List<GktyProjectSelectBean>) {
        mAdapter.setNewInstance(list.toMutableList())
    }

    /**
     * Only on success does it post event 25 on RxBus, show a toast and close; on failure the
     * screen stays open.
     */
    override fun commitResult(isSuc: Boolean) {
        if (isSuc) {
            RxBus.getDefault()?.post(RxEventEntity(25))
            MyToastUtil.show(mPresenter.getTranStr("添加关联"+GktyConstants.TRAN_TXT_TAG+"成功!"))
            finish()
        }
    }

    /**
     * Stops the pull-to-refresh animation once the presenter's load ends.
     */
    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun hideLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * The presenter releases its disposables before the base class tears down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
