/*
 * Lists bill entries page by page, either account spending or SMS balance spending, chosen by the
 * router_account extra. getBundleExtras stores the type, and initView builds the matching adapter
 * and asks MineBillPresenter for the first page of 10 items. The SmartRefreshLayout listeners then
 * request either a reset to page 0 or the next page. The view-contract methods replace or append
 * adapter data and stop the refresh or load-more indicators.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.adapter.CorDetailAdapter
import com.gk.app.mine.adapter.SMSDetailAdapter
import com.gk.app.mine.bean.DetailMultiItemEntity
import com.gk.app.mine.mvp.contract.MineBillContract
import com.gk.app.mine.mvp.presenter.MineBillPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyBillActivity : BaseMvpActivity<MineBillContract.IMineBillView, MineBillPresenter>(),
        MineBillContract.IMineBillView {
    override fun createPresenter(): MineBillPresenter = MineBillPresenter()

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_bill_detail
    }

    override fun getTitleId(): Int {
        return R.string.mine_bill_title
    }

    companion object {
        /**
         * 账户消费明细
         */
        const val TYPE_ACCOUNT = 0

        /**
         * 短信余额消费账单
         */
        const val TYPE_SMS = 1

        /**
         * 提示语布局
         */
        const val TIP_LAYOUT = 1
        /**
         * 普通布局
         */
        const val COMMON_LAYOUT = 2
    }

    /**
     * Assigned only in initRecyclerView. setDetails and addDetails use it, so they must not run
     * before initView has built the adapter.
     */
    private lateinit var mAdapterCor: BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>

    /**
     * 类型
     */
    private var mBillType = 0

    /**
     * The first page index is 0, and page holds the index of the last page loaded, starting from
     * it.
     */
    private var mFirstPage = 0
    var page = mFirstPage

    override fun getBundleExtras(extras: Bundle) {
        // Any value other than TYPE_SMS, including a missing key that yields TYPE_ACCOUNT, later
        // selects CorDetailAdapter.
        mBillType = extras.getInt("router_account", TYPE_ACCOUNT)
    }

    private fun initRecyclerView() {
        mAdapterCor = getAdapter()
        findViewById<RecyclerView>(R.id.rcv_detail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_detail).adapter = mAdapterCor
        mAdapterCor.setEmptyView(R.layout.gkfwtc_empty_view)
    }

    /**
     * Besides choosing the adapter, the TYPE_SMS branch overwrites the center title text with the
     * SMS bill label.
     */
    private fun getAdapter(): BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder> {
        return if (mBillType == TYPE_SMS) {
            titleCenterTextView.text = "短信账单"
            SMSDetailAdapter(mutableListOf())
        } else {
            CorDetailAdapter(mutableListOf())
        }
    }

    /**
     * 设置数据
     */
    override fun setDetails(t: List<DetailMultiItemEntity>) {
        // Replaces all items with a mutable copy of t. page is not changed here, because the
        // refresh listener resets it before requesting.
        mAdapterCor.setNewData(t.toMutableList())
    }

    /**
     * 添加数据
     */
    override fun addDetails(detailMultiItemEntity: List<DetailMultiItemEntity>) {
        // Appends a further page after the current items and advances the page counter.
        page++
        mAdapterCor.addData(detailMultiItemEntity)
    }

    override fun getFirstPage(): Int {
        return mFirstPage
    }

    override fun hideLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
    }

    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initView() {
        initRecyclerView()
        // The initial request passes mFirstPage directly, since page already equals it from
        // initialization.
        mPresenter.getBillDetail(mFirstPage, 10, mBillType)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // Reset before the request so the next load-more asks for page 1. For example, after
            // pages 0, 1 and 2 have loaded, page is 2, and a refresh sets it back to 0.
            page = mFirstPage
            mPresenter.getBillDetail(page, 10, mBillType)
        }
        findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // The counter advances only once the requested page has been added, so a failed
            // request is retried on the next load-more.
            mPresenter.getBillDetail(page + 1, 10, mBillType)
        }
    }

}
