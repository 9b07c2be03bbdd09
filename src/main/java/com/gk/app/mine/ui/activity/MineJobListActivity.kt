/*
 * Shows the resume files for one job id in a pull-to-refresh list, with delete and preview
 * actions. initData asks the presenter for the list; the presenter answers through
 * getJobList(list), okViside and finshRefsh. Deleting a file or marking it read comes back through
 * deleteJobFile or readByJobId, and both reload the same job's list. A RESULT_OK from a started
 * screen sets bChange, and the back press then passes RESULT_OK on to this screen's caller.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.agk.util.subTypeTransType
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineJobListAdapter
import com.gk.app.mine.bean.MineJobBean
import com.gk.app.mine.mvp.contract.MineJobListContract
import com.gk.app.mine.mvp.presenter.MineJobListPresenter
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MineJobListActivity : BaseMvpActivity<MineJobListContract.MineJobListView, MineJobListPresenter>(), MineJobListContract.MineJobListView {

    /**
     * Set once any child screen returns RESULT_OK; onBackPressed reads it to decide what result to
     * send back.
     */
    var bChange = false
    private lateinit var mAdapter: MineJobListAdapter
    /**
     * Filled from the "jobId" extra in both getBundleExtras and initView, and empty when the extra
     * is missing.
     */
    private var currentJobId = ""
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_notes_list
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            currentJobId = extras.getString("jobId") ?: ""
        }
    }

    override fun getTitleId(): Int {
        return R.string.mine_resume_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        // Reads the intent directly as well, so the id is set even if no extras bundle was handed
        // to getBundleExtras.
        currentJobId = intent.getStringExtra("jobId") ?: ""

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            mPresenter.getJobList(currentJobId)
        }

        // Load-more is off, so every refresh refetches the whole list for currentJobId.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        mAdapter = MineJobListAdapter()
        findViewById<RecyclerView>(R.id.jobListRecyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.jobListRecyclerview).adapter = mAdapter
        mAdapter.setmListener(object : MineJobListAdapter.OnItemClickListener1 {
            override fun deleteView(bean: MineJobBean) {

                // The file is deleted only after the user confirms; the presenter's deleteJobFile
                // callback then reloads the list.
                XPopup.Builder(this@MineJobListActivity)
                    .asConfirm("", "确定要删除该简历吗？") {
                        mPresenter.deleteJobFile(bean.id)
                    }.show()
            }

            override fun gotoDeatil(bean: MineJobBean) {
                // Marking the file read and opening the preview happen together without waiting
                // for the presenter, and the readByJobId callback reloads the list afterwards.
                mPresenter.readByJobId(bean.id)
                val fileSize = bean.fileSize

                GkFilePreviewActivity.runActivity(
                    this@MineJobListActivity,
                    bean.urlPath,
                    bean.fileName,
                    bean.fileSize.toLong(),
                    subTypeTransType(bean.fileType),
                    bean.fileType
                )
            }
        })
    }

    override fun initData() {
        mPresenter.getJobList(currentJobId)
    }

    override fun createPresenter(): MineJobListPresenter {
        return MineJobListPresenter()
    }

    override fun showDataErrorDialog() {
    }

    override fun getJobList(list: List<MineJobBean>?) {
        // For a null or empty result the adapter keeps its current items and only redraws, so the
        // empty state depends on okViside.
        if (list == null || list.isEmpty()) {
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.setList(list)
        }
    }

    override fun deleteJobFile() {
        mPresenter.getJobList(currentJobId)
    }

    override fun readByJobId() {
        mPresenter.getJobList(currentJobId)
    }

    override fun finshRefsh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun showToastMsg(t: String?) {
        MyToastUtil.show(t)
    }

    /**
     * Switches between the list and nodata_view, so exactly one of them is visible.
     */
    override fun okViside(visiable: Boolean) {
        if (visiable) {
            findViewById<RecyclerView>(R.id.jobListRecyclerview).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.nodata_view).visibility = View.GONE

        } else {
            findViewById<RecyclerView>(R.id.jobListRecyclerview).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.nodata_view).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result from a started screen marks the data as changed and reloads it.
        if (resultCode == RESULT_OK) {
            bChange = true
            initData()
        }
    }

    override fun onBackPressed() {
        // When something changed, finishes with RESULT_OK and an empty intent; otherwise it falls
        // back to the default back behaviour.
        if (bChange) {
            var intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Extra key used by launch, while initView and getBundleExtras read the literal "jobId",
         * so the two match only while this value is left unchanged.
         */
        var jobId = "jobId"

        fun launch(context: Activity, id: String?) {
            val intent = Intent(context, MineJobListActivity::class.java)
            intent.putExtra(jobId, id)
            context.startActivity(intent)
        }
    }

}
