/*
 * Shows the list of company relations for one firmId and lets the user delete a relation after a
 * confirmation popup. launch() packs firmId and isGoneDelete into the Intent, getBundleExtras
 * reads them back, and initView passes isGoneDelete to the adapter. The same
 * presenter.requestInfo(firmId) load runs from initData, from pull-to-refresh and after
 * delCompanyRelationSuccess, so every delete ends with a fresh list. provideData swaps the adapter
 * contents and toggles between the list and the empty view, and onDestroy releases the presenter's
 * subscriptions before the base teardown.
 */
package com.gk.app.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.mvp.contract.MineFirmManagerContract
import com.gk.app.mine.mvp.presenter.MineFirmShowPresenter
import com.gk.app.mine.ui.adapter.MineFirmShowAdapter
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import kotlinx.android.synthetic.main.mine_activity_firm_show_list.*

class MineFirmShowActivity : BaseMvpActivity<MineFirmManagerContract.IMineFirmShowView, MineFirmShowPresenter>()
    , MineFirmManagerContract.IMineFirmShowView {
    // Created in initView; the safe calls make list updates and listener setup no-ops while it is
    // still null.
    private var adapter: MineFirmShowAdapter? = null
    // Defaults to true, the same fallback getBundleExtras uses when the extra is absent.
    private var isGoneDelete = true
    // Key of every load request; an empty value makes initView show an error toast and close the
    // screen.
    private var firmId = ""

    companion object {
        /**
         * The extra keys here must match the ones getBundleExtras reads, or the defaults (true,
         * "") are used instead.
         */
        fun launch(activity: Context, firmId: String, isGoneDelete: Boolean) {
            val intent = Intent(activity, MineFirmShowActivity::class.java)
            intent.putExtra("firmId", firmId)
            intent.putExtra("isGoneDelete", isGoneDelete)
            activity.startActivity(intent)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_firm_show_list
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            isGoneDelete = getBoolean("isGoneDelete", true)
            // The default keeps firmId non-null when the key is missing, so the emptiness check in
            // initView covers that case.
            firmId = getString("firmId", "")
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun handleRefreshPullData() {
        mPresenter.requestInfo(firmId)
    }

    override fun finishRefresh() {
        // Only ends a refresh that is in progress, so calls after a load that was not pulled do
        // nothing.
        if (pullRefreshLayout != null) {
            if (pullRefreshLayout!!.isRefreshing) {
                pullRefreshLayout!!.finishRefresh(true)
            }
        }
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun initView() {
        // finish() does not return from initView, so the setup below still runs before the
        // activity closes.
        if (firmId.isEmpty()) {
            showToast("数据异常，请重试")
            finish()
        }
        titleCenterTextView.text = "管理"
        rv_list.layoutManager = LinearLayoutManager(this)
        adapter = MineFirmShowAdapter(this,isGoneDelete)
        rv_list.adapter = adapter
        adapter?.run {
            setmListener(object : MineFirmShowAdapter.OnItemClickListener {
                override fun onClickListener(postition: Int, bean: MineFirmManagerListBean) {
                    XPopup.Builder(this@MineFirmShowActivity)
                        .asConfirm("", "确定要删除吗？") {
                            // On success the presenter calls delCompanyRelationSuccess, which
                            // reloads the list.
                            mPresenter.delCompanyRelation(bean.relationId)
                        }
                        .show()
                }

            })
        }
    }

    override fun initData() {
        mPresenter.requestInfo(firmId)
    }

    override fun createPresenter(): MineFirmShowPresenter {
        return MineFirmShowPresenter()
    }

    override fun provideData(data: List<MineFirmManagerListBean>) {
        // The adapter is given a mutable copy rather than the presenter's list.
        adapter?.setList(data.toMutableList())
        // An empty result hides rv_list and shows rl_no_data_text; for example, deleting the last
        // relation leads here after the reload.
        if (data.isNotEmpty()) {
            rv_list?.visibility = View.VISIBLE
            rl_no_data_text?.visibility = View.GONE
        } else {
            rl_no_data_text.visibility = View.VISIBLE
            rv_list.visibility = View.GONE

        }

    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun delCompanyRelationSuccess() {
        mPresenter.requestInfo(firmId)
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
