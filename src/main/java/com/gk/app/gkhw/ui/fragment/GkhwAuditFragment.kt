package com.gk.app.gkhw.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwAdmissionInfoRecord
import com.gk.app.gkhw.mvp.contract.GkhwAuditContract
import com.gk.app.gkhw.mvp.presenter.GkhwAuditPresenter
import com.gk.app.gkhw.ui.activity.GkhwAuditDetailActivity
import com.gk.app.gkhw.ui.adapter.GkhwAuditAdapter
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import kotlinx.android.synthetic.main.gkhw_fragment_signed.*

class GkhwAuditFragment : BaseFragment<GkhwAuditContract.IGkhwAuditView, GkhwAuditPresenter>(),
    GkhwAuditContract.IGkhwAuditView {
    companion object {
        private const val STATUS = "STATUS"
        private const val CONVENTION_ID = "CONVENTION_ID"

        fun newInstance(status: Int, conventionId: String): GkhwAuditFragment {
            val fragment = GkhwAuditFragment()
            fragment.arguments = bundleOf(STATUS to status, CONVENTION_ID to conventionId)
            return fragment
        }
    }

    private val adapter: GkhwAuditAdapter by lazy {
        GkhwAuditAdapter(status)
    }

    private val conventionId: String by lazy {
        arguments?.getString(CONVENTION_ID, "") ?: ""
    }

    private val status: Int by lazy {
        arguments?.getInt(STATUS, 1) ?: 4
    }

    private var bottomDialog: Dialog? = null
    private var denialReason: String = ""

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_fragment_signed
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): GkhwAuditPresenter {
        return GkhwAuditPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun provideData(data: List<GkhwAdmissionInfoRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                rv_container?.visibility = View.VISIBLE
                no_data_text?.visibility = View.GONE
            } else {
                no_data_text?.visibility = View.VISIBLE
                rv_container?.visibility = View.GONE
            }
        } else {
            adapter.addData(data)
        }
    }

    override fun deleteData(position: Int, type: Int) {
        adapter.removeAt(position)
        adapter.notifyDataSetChanged()
        (activity as GkhwAuditDetailActivity).initCountData()
        when (type) {
            0 -> {
                MyToastUtil.show("已通过审核")
            }
            1 -> {
                MyToastUtil.show("已拒绝")
            }
            2 -> {
                MyToastUtil.show("已删除")
            }
        }
    }

    override fun hideRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun hideLoadMore() {
        if (loadMoreRefreshLayout != null && loadMoreRefreshLayout.isLoading) {
            loadMoreRefreshLayout.finishLoadMore(true)
        }
    }

    override fun initView(rootView: View) {
        adapter.status = status
        rv_container.adapter = adapter
        adapter.addChildClickViewIds(
            R.id.tv_refuse,
            R.id.tv_pass,
            R.id.gkhw_iv_delete
        )
        adapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.tv_refuse -> {
                    val inflate =
                        LayoutInflater.from(activity).inflate(R.layout.gkhw_pop_audit_refuse, null)
                    bottomDialog = showBottomDialog(
                        inflate
                    )

                    inflate.findViewById<TextView>(R.id.tv_pop_cancel).setOnClickListener {
                        bottomDialog?.dismiss()
                    }
                    inflate.findViewById<TextView>(R.id.tv_pop_confirm).setOnClickListener {
                        val et_pop_input = inflate.findViewById<AppCompatEditText>(R.id.et_pop_input)
                        denialReason = ""
                        if (!et_pop_input.text.isNullOrEmpty()) {
                            denialReason = et_pop_input.text.toString()
                        }
                        if (!TextUtils.isEmpty(denialReason)) {
                            mPresenter.addAdmissionDenied(
                                1,
                                i,
                                "2",
                                adapter.data[i].conventionPersonInfoId,
                                denialReason
                            )
                            bottomDialog?.dismiss()
                        } else {
                            MyToastUtil.show("输入框为空")
                        }
                    }
                }
                R.id.tv_pass -> {
                    mPresenter.addAdmissionDenied(
                        0,
                        i,
                        "1",
                        adapter.data[i].conventionPersonInfoId,
                        ""
                    )
                }
                R.id.gkhw_iv_delete -> {
                    XPopup.Builder(context)
                        .asConfirm("", "删除并拒绝" + adapter.data[i].personName + "？", "否", "是", {
                            val map = HashMap<String, Any>()
                            map["applyStatus"] = 6
                            map["conventionId"] = conventionId
                            val arrayListOf = arrayListOf(adapter.data[i].conventionPersonInfoId)
                            map["conventionPersonInfoIdList"] = arrayListOf
                            map["denialReason"] = "您被管理人员删除并拒绝参会"
                            mPresenter.auditPersonBatch(2,i, map)
                        }, null, false)
                        .show()
                }
            }
        }

        adapter.notifyDataSetChanged()

    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.requestInfo(true, status.toString(), conventionId)
    }

    override fun handleRefreshPullData() {
        (activity as GkhwAuditDetailActivity).initCountData()
        mPresenter.requestInfo(true, status.toString(), conventionId)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun handleRefreshLoadMoreData() {
        (activity as GkhwAuditDetailActivity).initCountData()
        mPresenter.requestInfo(false, status.toString(), conventionId)
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    override fun needAutoRefreshPullMode(): Boolean {
        return true
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
