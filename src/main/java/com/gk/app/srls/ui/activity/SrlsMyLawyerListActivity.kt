/*
 * Shows the signed-in user's list of lawyers, filled by SrlsMyLawyerListPresenter through the view
 * callbacks here. The presenter loads data in initData and answers through loadDataSuccess,
 * loadMoreDataSuccess, loadDataClear, setLoadMoreEnable, hideLoadMore or showDataErrorDialog,
 * which drive the adapter and the empty layout. Tapping a row opens the detail route for a result.
 * An OK result carrying an lsUid removes the matching row, and the empty layout shows when no rows
 * remain.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsListData
import com.gk.app.srls.mvp.contract.SrlsMyLawyerListContract
import com.gk.app.srls.mvp.presenter.SrlsMyLawyerListPresenter
import com.gk.app.srls.ui.adapter.SrlsMyLawyerListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SrlsMyLawyerListActivity :
    BaseMvpActivity<SrlsMyLawyerListContract.ISrlsMyLawyerListView, SrlsMyLawyerListPresenter>(),
    SrlsMyLawyerListContract.ISrlsMyLawyerListView {
    /**
     * Tags the detail screen's launch so onActivityResult can tell its result apart from others.
     */
    private val REQUEST_CODE_DETAIL = 101
    /**
     * Assigned in initView; any callback that touches it before initView runs would throw.
     */
    private lateinit var mAdapter: SrlsMyLawyerListAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_mylawyer_list
    }

    override fun createPresenter(): SrlsMyLawyerListPresenter {
        return SrlsMyLawyerListPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.srls_user_myls
    }

    override fun initView() {
        // Paging starts fully off, and refresh is never turned on here. Load more turns on only
        // when the presenter calls setLoadMoreEnable(true), after which the listener below asks
        // for the next page.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(mContext)
        mAdapter = SrlsMyLawyerListAdapter(mContext)
        mAdapter.setOnItemClickListener {
            val bundle = Bundle()
            // The detail screen gets false for isLsOrUser and the tapped row's lawyerUid. It is
            // started with REQUEST_CODE_DETAIL so that its result comes back through
            // onActivityResult.
            bundle.putBoolean("isLsOrUser",false)
            bundle.putString("lsUid",it.lawyerUid)
            SkipRouterUtil.skip(
                "/srls/user_my_ls_deatil",
                bundle,
                this,
                REQUEST_CODE_DETAIL
            )
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun initData() {
        // The first load; its outcome arrives through loadDataSuccess or showDataErrorDialog.
        mPresenter.loadData()
    }


    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrlsUserMyLsListData>?) {
        // When firstEmpty is true, the empty layout shows and the adapter is not touched.
        // Otherwise the layout hides and the adapter's rows are replaced by beans.
        if (firstEmpty) {
            findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.GONE
            mAdapter.reSetList(beans)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsListData>) {
        mAdapter.appendList(beans)
    }

    override fun loadDataClear() {
        mAdapter.clearList()
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        // Ends the footer's loading state; the flag tells the layout whether the page loaded.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    override fun showDataErrorDialog() {
        // The dialog shows only if the top activity's class name contains this class's simple
        // name, so it stays hidden while another screen is in front. Retry calls loadData again,
        // and cancel backs out of the screen.
        val topActivity = ActivityUtils.getTopActivity()
        val componentName = topActivity.componentName
        val className = componentName.className
        if (className.contains(SrlsMyLawyerListActivity::class.simpleName.toString())) {
            showMessageDialog(
                "初始化数据失败，请检查网络后重试",
                "重试",
                "取消",
                { mPresenter.loadData() }) {
                onBackPressed()
            }
        }

    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from the detail request lead to a removal, keyed by the returned lsUid.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_DETAIL) {
                handleDeleteLawyer(data?.getStringExtra("lsUid"))
            }
        }
    }

    private fun handleDeleteLawyer(lsUid: String?) {
        // A null or empty lsUid removes nothing.
        if (TextUtils.isEmpty(lsUid)) return
        if (mAdapter.dataList != null) {
            var index = -1
            // Scans every row, and index ends on the last row whose lawyerUid matches. For rows
            // with uids a, b, c and lsUid b, index is 1.
            mAdapter.dataList.forEachIndexed { i, lawyerData ->
                if (lsUid == lawyerData.lawyerUid) {
                    index = i
                }
            }
            if (index != -1) {
                //删除一项了
                mAdapter.removeItem(index)
                // Removing the final row leaves the list empty, so the empty layout comes back.
                if (mAdapter.dataList.size == 0) {
                    findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, which fits getBundleExtras reading nothing.
         */
        fun launch(context: Context) {
            val intent = Intent(context,SrlsMyLawyerListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Calls the presenter's releaseDispose before the base class's teardown.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
