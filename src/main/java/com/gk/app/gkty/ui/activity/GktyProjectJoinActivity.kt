/*
 * Shows a pull-to-refresh list of projects for the project uid passed in the launch intent, and
 * lets the user join one. The presenter gets the bundle extras and loads the list at start, on
 * pull-to-refresh and when a screen this one started returns RESULT_OK. It hands rows back through
 * setData and stops the spinner through hideRefresh. A join tap first asks GkfwtcTask whether the
 * row's project exists, then handles the success or failure. initData attaches the empty view that
 * initView inflates, so initView must run first.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.handleYwCheckFail
import cn.rongcloud.rce.kit.agk.util.handleYwCheckSuccess
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import cn.rongcloud.rce.lib.net.HttpClientHelper
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyProjectJoinContract
import com.gk.app.gkty.mvp.presenter.GktyProjectJoinPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectJoinAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkty_activity_project_join.*

class GktyProjectJoinActivity :
    BaseMvpActivity<GktyProjectJoinContract.GktyProjectJoinView, GktyProjectJoinPresenter>(),
    GktyProjectJoinContract.GktyProjectJoinView {

    // Read lazily, on first use. If the extra is missing or empty, initData finishes the activity
    // before any list request, and the later !! uses rely on that.
    private val mProjectUid by lazy {
        intent.getStringExtra(KEY_PROJECT_UID)
    }

    private lateinit var mAdapter: GktyProjectJoinAdapter
    private lateinit var mEmptyView: View
    override fun getContentLayoutId(): Int = R.layout.gkty_activity_project_join

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }


    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = true

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleCenterTextView?.text = mPresenter.getTranStr("关联" + GktyConstants.TRAN_TXT_TAG)
        // Inflated with a null parent, so the root's layout params in the XML are not applied.
        mEmptyView = layoutInflater.inflate(R.layout.gkty_activity_empty, null)
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
    }

    override fun initData() {
        if (mProjectUid.isNullOrEmpty()) {
            MyToastUtil.show("ProjectUid is null")
            finish()
            return
        }
        mAdapter = GktyProjectJoinAdapter()
        mAdapter.setEmptyView(mEmptyView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Only pull-to-refresh is enabled here, although hideLoadMore still calls finishLoadMore.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getList(mProjectUid!!)
        }
        mAdapter.addChildClickViewIds(R.id.tvJoin)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvJoin) {
                // Uses the projectUid of the tapped row, not the screen's own mProjectUid.
                GkfwtcTask.getInstance().gkywExistProject(mAdapter.getItem(position).projectUid,
                    object : HttpClientHelper.ResultCallback<GkRTCExistProject> {
                        override fun onSuccess(result: GkRTCExistProject?) {
                            handleYwCheckSuccess(result, 0, 0, "")
                        }

                        override fun onFail(errorCode: RceErrorCode, result: GkRTCExistProject?) {
                            // Only error code 16005 passes the returned result to
                            // handleYwCheckFail. Any other code just shows its message as a toast.
                            if (errorCode.value == 16005) {
                                handleYwCheckFail(result, 0)
                            } else {
                                MyToastUtil.show(errorCode.message)
                            }
                        }
                    })
            }
        }
        // First load. Later loads come from pull-to-refresh or a RESULT_OK return.
        mPresenter.getList(mProjectUid!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.getList(mProjectUid!!)
        }
    }

    override fun createPresenter(): GktyProjectJoinPresenter {
        return GktyProjectJoinPresenter()
    }

    override fun setData(list: List<GktyProjectBean>) {
        // Copies the list into a new mutable list that replaces the adapter's contents. An empty
        // list shows mEmptyView.
        mAdapter.setNewInstance(list.toMutableList())
    }

    override fun hideRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun hideLoadMore() {
        refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base class teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {

        const val KEY_PROJECT_UID = "key_project_uid"

        /**
         * This activity reads only the uid extra directly. It never reads projectType itself.
         */
        fun launch(context: Context, projectUid: String, projectType: Int) {
            context.startActivity(Intent(context, GktyProjectJoinActivity::class.java)
                .putExtra(KEY_PROJECT_UID, projectUid)
                .putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType))
        }

    }

}
