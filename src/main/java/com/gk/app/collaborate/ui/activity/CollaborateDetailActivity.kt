/*
 * Lists detail records in a paged, pull-to-refresh list. initData builds the adapter, requests
 * page 0 with 10 items, and hooks refresh and load-more to the presenter. The presenter answers
 * through setDetails to replace the rows or addDetails to append them, and calls hideRefresh or
 * hideLoadMore to stop the srl spinners. Tapping a row of view type 2 opens the minute-detail
 * screen for that row's transferId.
 */
package com.gk.app.collaborate.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.DetailMultiItemEntity
import com.gk.app.collaborate.mvp.contract.DetailContract
import com.gk.app.collaborate.mvp.presenter.DetailPresenter
import com.gk.app.collaborate.ui.adapter.DetailAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.collaborate_activity_detail.*

class CollaborateDetailActivity : BaseMvpActivity<DetailContract.View, DetailPresenter>(),
    DetailContract.View {

    private lateinit var mAdapter: DetailAdapter
    // Zero-based page index of the last page that arrived; refresh resets it to 0 and each
    // load-more asks for the next one, so the first load-more asks for page 1.
    var page = 0

    override fun createPresenter(): DetailPresenter {
        return DetailPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) = Unit

    override fun getContentLayoutId(): Int = R.layout.collaborate_activity_detail

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        val color: Int = ContextCompat.getColor(this, R.color.common_color_FF1181E6)
        StatusBarCompat.setStatusBarColor(this, color)
    }

    override fun initData() {
        initRecyclerView()
        // Initial load; it uses the literal 0, which matches page's starting value, and leaves
        // page unchanged.
        mPresenter?.getDetailList(0, 10)
        iv_back.setOnClickListener {
            finish()
        }
        srl.setOnRefreshListener {
            // Reset before the request so later load-more calls continue from page 1 of the
            // refreshed data.
            page = 0
            mPresenter?.getDetailList(page, 10)
        }
        srl.setOnLoadMoreListener {
            mPresenter?.let {
                // page is not advanced here; it only moves in addDetails when rows actually
                // arrive.
                it.getDetailList(page + 1, 10)
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = DetailAdapter(ArrayList())
        rcv_detail.layoutManager = LinearLayoutManager(this)
        // Taps on rows of any other view type are ignored.
        mAdapter.setOnItemClickListener { adapter, _, i ->
            // item view type 2 is a detail row
            if (adapter.getItemViewType(i) == 2) {
                CollaborateMinuteDetailActivity.launch(
                    this,
                    (mAdapter.data[i] as DetailMultiItemEntity).detail?.transferId.toString()
                )
            }
        }
        rcv_detail.adapter = mAdapter
        // The adapter shows this layout whenever its data list is empty, for example after a
        // refresh that returns no rows.
        mAdapter.setEmptyView(R.layout.collaborate_item_empty)
    }

    override fun setDetails(t: List<DetailMultiItemEntity>) {
        // Replaces every row at once, unlike addDetails, which appends.
        mAdapter.setNewData(t as MutableList<DetailMultiItemEntity>)
    }

    override fun addDetails(detailMultiItemEntity: List<DetailMultiItemEntity>) {
        // An empty reply leaves page alone, so the next load-more asks for the same index again:
        // with page at 2 and an empty result, the next request is still for page 3.
        if (detailMultiItemEntity.isNotEmpty()) page++
        mAdapter.addData(detailMultiItemEntity)
    }

    // Called once a load-more request finishes, to stop the footer spinner.
    override fun hideLoadMore() {
        srl.finishLoadMore()
    }

    // Called once a refresh request finishes, to stop the header spinner.
    override fun hideRefresh() {
        srl.finishRefresh()
    }
}
