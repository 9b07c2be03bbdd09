/*
 * Shows a list of doctor records through an MVP presenter. initData asks the presenter to load the
 * list. The presenter then calls back into the view methods to fill the list, append pages, clear
 * it, enable paging or report an error. The refresh layout starts with both refresh and load-more
 * turned off, and only setLoadMoreEnable turns paging on. The presenter is released in onDestroy.
 */
package com.gk.app.srys.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysMyDoctorDetailBean
import com.gk.app.srys.mvp.contract.SrysMyDoctorListContract
import com.gk.app.srys.mvp.presenter.SrysMyDoctorListPresenter
import com.gk.app.srys.ui.adapter.SrysMyDoctorListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.srys_activity_mydoctor_list.*

class SrysMyDoctorListActivity : BaseMvpActivity<SrysMyDoctorListContract.ISrysMyLawyerListView, SrysMyDoctorListPresenter>(), SrysMyDoctorListContract.ISrysMyLawyerListView {

    private lateinit var mAdapter: SrysMyDoctorListAdapter
    private val REQUEST_CODE_DETAIL = 101
    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_mydoctor_list
    }

    override fun createPresenter(): SrysMyDoctorListPresenter {
        return SrysMyDoctorListPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId(): Int {
        return R.string.srys_doctors_title
    }

    override fun initView() {
        
        // With auto load-more off, a page loads only when the user pulls up, and only once the
        // presenter has enabled load-more.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false) // 默认不允许加载更多
        gkfwtc_refreshLayout.setEnableRefresh(false) // 默认不允许刷新
        // The pull-up asks the presenter for the next page, and the answer comes back through
        // loadMoreDataSuccess and hideLoadMore.
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            
            mPresenter.loadDataMore()
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SrysMyDoctorListAdapter(mContext)
        mAdapter.setOnItemClickListener {
        }
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    // When firstEmpty is true, the empty layout is shown and the adapter is left untouched.
    // Otherwise the empty layout is hidden and the adapter's list is replaced by beans.
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrysMyDoctorDetailBean>?) {
        if (firstEmpty) { // 数据为空时，加载暂无数据
            gkfwtc_empty_layout.visibility = View.VISIBLE
        } else { // 获取到数据，显示列表
            gkfwtc_empty_layout.visibility = View.GONE
            mAdapter.reSetList(beans)
        }
    }

    // Adds the new page after the items already shown instead of replacing them.
    override fun loadMoreDataSuccess(beans: ArrayList<SrysMyDoctorDetailBean>) {
        mAdapter.appendList(beans)
    }

    override fun loadDataClear() {
        mAdapter.clearList()
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    // Ends the load-more footer, passing on whether the page load succeeded.
    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    // Shows the dialog only when the top activity's class name contains this class's simple name,
    // so a failure reported while another screen is on top shows nothing. Retry calls loadData
    // again, and cancel leaves the screen.
    override fun showDataErrorDialog() {
        val topActivity = ActivityUtils.getTopActivity()
        val componentName = topActivity.componentName
        val className = componentName.className
        if (className.contains(SrysMyDoctorListActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", { mPresenter.loadData() }) { onBackPressed() }
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK with request code 101. The "lsUid" extra may be null when data or
        // the extra is absent.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_DETAIL -> {
                    val lsUid = data?.getStringExtra("lsUid")
                    handleDeleteDoctor(lsUid)
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, which matches getBundleExtras reading nothing.
         */
        fun launch(context: Context) {
            val starter = Intent(context, SrysMyDoctorListActivity::class.java)
            context.startActivity(starter)
        }
    }

    private fun handleDeleteDoctor(lsUid: String?) {
        
    }

    override fun onDestroy() {
        // Releases the presenter before super.onDestroy tears the activity down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
