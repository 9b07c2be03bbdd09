/*
 * Shows a pull-to-refresh list of evaluations for the lsUid given at launch, with the paging and
 * loading handed to SrlsAllEvaluatePresenter. The extras bundle goes to the presenter through
 * getBundleExtras. initData, pull-to-refresh and the retry dialog all call loadData, and load-more
 * calls loadDataMore. The presenter answers through the view callbacks below, which fill or clear
 * the adapter, toggle the empty layout, show the total count and close the refresh or load-more
 * state. onDestroy has the presenter release its work before the activity is torn down.
 */
package com.gk.app.srls.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsPjData
import com.gk.app.srls.mvp.contract.SrlsAllEvaluateContract
import com.gk.app.srls.mvp.presenter.SrlsAllEvaluatePresenter
import com.gk.app.srls.ui.adapter.SrlsUserMyLsPjAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.srls_activity_all_evaluate.*

/**
 * 全部评价
 */
class SrlsAllEvaluateActivity :
    BaseMvpActivity<SrlsAllEvaluateContract.ISrlsAllEvaluateView, SrlsAllEvaluatePresenter>(),
    SrlsAllEvaluateContract.ISrlsAllEvaluateView {

    companion object {

        /**
         * lsUid may be null and is put under the key "lsUid" either way.
         */
        fun launch(context: Context, lsUid: String?) {
            val intent = Intent(context, SrlsAllEvaluateActivity::class.java)
            intent.putExtra("lsUid", lsUid)
            context.startActivity(intent)
        }
    }

    // Assigned only in initView, so any callback that touches the adapter must run after initView.
    private lateinit var mAdapter: SrlsUserMyLsPjAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_all_evaluate
    }

    override fun createPresenter(): SrlsAllEvaluatePresenter {
        return SrlsAllEvaluatePresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.srls_user_all_evaluate
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle is skipped, so the presenter is then never handed any extras.
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        // Load-more starts off and is switched on only when the presenter calls setLoadMoreEnable.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setOnRefreshListener {
            // Each refresh turns load-more off again, so no next page is requested while the first
            // page reloads.
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }

        gkfwtc_refreshLayout.setOnLoadMoreListener { mPresenter.loadDataMore() }

        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SrlsUserMyLsPjAdapter(mContext)
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData()
    }

    /**
     * 加载数据成功
     */
    override fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: ArrayList<SrlsUserMyLsPjData>?
    ) {
        // An empty first page only shows the empty layout and leaves the adapter's items as they
        // are; clearing them is done in loadDataClear.
        if (firstEmpty) {
            gkfwtc_empty_layout.visibility = View.VISIBLE
        } else {
            gkfwtc_empty_layout.visibility = View.GONE
            // reSetList replaces the list, while loadMoreDataSuccess appends to it.
            mAdapter.reSetList(beans)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsPjData>) {
        mAdapter.appendList(beans)
    }

    override fun loadDataClear() {
        mAdapter.clearList()
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun getAllCount(size: Int) {
        // For example, a size of 12 shows "(12条)".
        srls_tv_count.setText("(${size}条)")
    }

    /**
     * 仅当本页面位于栈顶时弹出重试对话框
     */
    override fun showDataErrorDialog() {
        val className = ActivityUtils.getTopActivity().componentName.className
        // This is a substring match on the full class name, for example
        // "com.gk.app.srls.ui.activity.SrlsAllEvaluateActivity" contains
        // "SrlsAllEvaluateActivity".
        if (className.contains(SrlsAllEvaluateActivity::class.simpleName.toString())) {
            showMessageDialog(
                "初始化数据失败，请检查网络后重试",
                "重试",
                "取消",
                {
                    // Retry reloads the first page, and cancel leaves the page through
                    // onBackPressed.
                    mPresenter.loadData()
                },
                { onBackPressed() }
            )
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // Called before super.onDestroy, so the presenter is released while the activity is still
        // being torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
