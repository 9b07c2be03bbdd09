/*
 * Shows a pull-to-refresh list of history records that the presenter fetches. initView sets up the
 * refresh layout and adapter, and initData starts the first load. The presenter then calls back
 * with loadDataSuccess, which replaces the list, or loadMoreDataSuccess, which appends to it, and
 * ends the spinners through hideRefresh and hideLoadMore. Load-more starts disabled and turns on
 * only through setLoadMoreEnable. Errors open a retry-or-leave dialog.
 */
package com.wellenor.prison.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.KshjHistoryBean
import com.wellenor.prison.mvp.contract.KshjMainContract
import com.wellenor.prison.mvp.presenter.KshjMainPresenter
import com.wellenor.prison.ui.adapter.KshjMainAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.prison_activity_kshj_main.*

class KshjMainActivity : BaseMvpActivity<KshjMainContract.IKshjMainView, KshjMainPresenter>(),
    KshjMainContract.IKshjMainView {

    // Created in initView and null before then, so the callbacks below use safe calls and silently
    // drop any data that arrives earlier.
    var mAdapter: KshjMainAdapter?=null

    override fun getContentLayoutId(): Int {
        return R.layout.prison_activity_kshj_main
    }

    override fun createPresenter(): KshjMainPresenter {
        return KshjMainPresenter()
    }


    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF)
        )
        this.titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.common_color_FFFFFFFF
            )
        )
        // Load-more starts off, so the listener below fires only after the presenter calls
        // setLoadMoreEnable(true).
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        // A pull reloads from the start through loadData, and the spinner keeps running until the
        // presenter calls hideRefresh.
        gkfwtc_refreshLayout.setOnRefreshListener { mPresenter.loadData() }
        gkfwtc_refreshLayout.setOnLoadMoreListener { mPresenter.loadDataMore() }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = KshjMainAdapter(this)
        gkfwtc_recyclerview.adapter = mAdapter


    }

    override fun initData() {
        mPresenter.loadData()
    }

    // Replaces the whole adapter list with datas, which may be null, and reveals the recycler
    // view.
    override fun loadDataSuccess(datas: ArrayList<KshjHistoryBean>?) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter?.reSetList(datas)
    }

    override fun loadMoreDataSuccess(datas: ArrayList<KshjHistoryBean>) {
        mAdapter?.appendList(datas)
    }

    override fun loadDataError(msg: String) {
        // The dialog is shown only when the top activity's class name contains this class's simple
        // name, so an error that arrives after the user has moved to another screen shows nothing.
        val className: String = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(KshjMainActivity::class.java.simpleName)) {
            // Confirm repeats the first-page load; cancel leaves the screen through onBackPressed.
            showMessageDialog("$msg", "重试", "取消", {
                mPresenter.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }


    override fun getTitleString(): String {
        return "可视会见"
    }

    override fun getBundleExtras(bundle: Bundle?) {

    }


    override fun getTitleId(): Int {
        return 0
    }

    override fun onDestroy() {
        // Releases the presenter's work while the view still exists, before the base class tears
        // the activity down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
