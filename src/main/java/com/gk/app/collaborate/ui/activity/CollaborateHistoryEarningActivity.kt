/*
 * Shows a total history amount and a list of history detail items. The list is fetched with "0" on
 * start and again on each pull-to-refresh, and loading more is turned off. The presenter returns
 * data through setHistoryDetail and ends the refresh through hideRefresh. Before showing the
 * items, setHistoryDetail writes the smallest and largest amount into every item.
 */
package com.gk.app.collaborate.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.HistoryDetail
import com.gk.app.collaborate.mvp.contract.HistoryEarningsContract
import com.gk.app.collaborate.mvp.presenter.HistoryEarningsPresenter
import com.gk.app.collaborate.ui.adapter.HistoryEarningsAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.collaborate_activity_history_earnings.*

class CollaborateHistoryEarningActivity : BaseMvpActivity<HistoryEarningsContract.View, HistoryEarningsPresenter>(),
    HistoryEarningsContract.View {
    private lateinit var mAdapter: HistoryEarningsAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.collaborate_activity_history_earnings
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FF1181E6))
    }

    override fun initData() {
        initRecyclerView()
        iv_back.setOnClickListener {
            finish()
        }
        // This is the same request the refresh listener repeats.
        mPresenter?.getHistory("0")
        refresh_layout.setOnRefreshListener {
            mPresenter?.getHistory("0")
        }
        refresh_layout.setEnableLoadMore(false)
    }

    // Stops the pull-to-refresh animation that the refresh listener in initData started.
    override fun hideRefresh() {
        refresh_layout.finishRefresh()
    }

    private fun initRecyclerView() {
        mAdapter = HistoryEarningsAdapter(arrayListOf())

        rcv_history.layoutManager = LinearLayoutManager(this)
        rcv_history.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.collaborate_item_empty)


    }

    override fun createPresenter(): HistoryEarningsPresenter {
        return HistoryEarningsPresenter()
    }

    override fun getTitleId(): Int = 0

    override fun getBundleExtras(extras: Bundle?) {}

    /**
     * 是否显示标题
     * @return true 显示标题  false 不显示标题
     */
    override fun showCommonTitleLayout(): Boolean = false

    override fun setHistoryDetail(t: HistoryDetail?) {
        tv_history_monty.text = t?.amount
        var details: List<HistoryDetail.Details>? = t?.details
        // Each amount is converted to a Double so the list's minimum and maximum can be found.
        var amountList =arrayListOf<Double>()
        details?.iterator()?.forEach {
            amountList.add(it.amount.toDouble())
        }
        val minOrNull = amountList.minOrNull()
        val maxOrNull = amountList.maxOrNull()
        // Every item gets the same min and max. For example, amounts 3.5, 10 and 1 give min_number
        // "1.0" and max_number "10.0" on every row.
        details?.iterator()?.forEach {
            it.min_number =minOrNull.toString()
            it.max_number =maxOrNull.toString()
        }


        // If details is null or fails the MutableList cast, an empty list is set, which brings up
        // the empty view.
        mAdapter.setNewData((details as? MutableList<HistoryDetail.Details>) ?: arrayListOf())
    }
}
