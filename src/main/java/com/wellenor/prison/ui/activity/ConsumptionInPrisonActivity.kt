/*
 * Shows a paged list of prisoner consumption records with sticky headers, fetched through
 * ConsumptionInPrisonPresenter, which answers through the NewsView callbacks. initView builds the
 * toolbar, the list and the refresh listeners before calling presenter.init(), so the callbacks
 * find the adapter ready. setData replaces the list on a first load or refresh, and addData
 * appends a later page and advances the page counter. The hide methods end the refresh layout's
 * spinners. On a network error with no rows shown, an error view starts a refresh from page 1 when
 * tapped.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.ConsumptionInPrisonInfo
import com.wellenor.prison.bean.info.PrisonerConsume
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.mvp.contract.NewsView
import com.wellenor.prison.mvp.presenter.ConsumptionInPrisonPresenter
import com.wellenor.prison.ui.adapter.ConsumptionInPrisonAdapter
import com.wellenor.prison.ui.wedgit.RecyclerSpace
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.activity_term_change.*

import javax.inject.Inject

/**
 * 狱内消费
 */
class ConsumptionInPrisonActivity : BaseActivity() , NewsView {

    /**
     * Assigned in setRecyclerView; every data callback reads it, so it must be set before the
     * presenter delivers anything.
     */
    lateinit var adapter: ConsumptionInPrisonAdapter

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ConsumptionInPrisonActivity::class.java))
        }
    }

    override fun setData(data: Any) {

        // A fresh first page re-enables load-more and clears any no-more-data state left by an
        // earlier end of list.
        srl.setEnableLoadMore(true)
        srl.resetNoMoreData()
        if (data is ConsumptionInPrisonInfo) {
            val info = data
            // A null or empty list goes to the else branch, which shows the empty view instead of
            // rows.
            if (info.prisonerConsumes?.isNotEmpty() == true) {
                adapter.setNewData(info.prisonerConsumes?.toMutableList())
                srl.resetNoMoreData()
            } else {
                adapter.setEmptyView(
                    LayoutInflater.from(this).inflate(
                        R.layout.empty_view,
                        rv_term_change, false)
                )
            }
        }
    }

    override fun getStatusBar(): View? {
        return status_bar
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance
                .baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_term_change)
        setToolbar()
        setRecyclerView()
        setListener()
        // Called last, after the adapter and listeners exist, because the presenter's callbacks
        // touch both.
        presenter.init()
    }

    @Inject
    lateinit var presenter: ConsumptionInPrisonPresenter

    private fun setToolbar() {
        rl_toolbar_back.setOnClickListener { close()  }
        tv_main_title.text = getString(R.string.consumption_in_jail)
        iv_toolbar_back.setImageResource(R.mipmap.icon_return_gray)
    }

    private fun setRecyclerView() {
        rv_term_change.layoutManager = LinearLayoutManager(this)
        adapter = ConsumptionInPrisonAdapter(null)
        adapter.animationEnable = true
        rv_term_change.adapter = adapter
        // 给RecyclerView添加顶部View
        val itemDecoration = StickyRecyclerHeadersDecoration(adapter)
        rv_term_change.addItemDecoration(itemDecoration)
        // The decoration caches its sticky headers, so a full data change invalidates them to keep
        // the headers matched with the new rows.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                itemDecoration.invalidateHeaders()
            }
        })
        // 分割线
        rv_term_change.addItemDecoration(
            RecyclerSpace(
                dp2px(1f).toInt(),
                resources.getColor(R.color.base_background))
        )
    }


    /**
     * Number of the last page that has arrived; the first page is 1.
     */
    var page = 1
    private fun setListener() {
        srl.setOnRefreshListener {
            page = 1
            presenter.getConsumptionData(page)
        }
        srl.setOnLoadMoreListener {
            // The page is raised only once its rows arrive, so a failed load-more asks for the
            // same page again; a pull-to-refresh resets it to 1.
            presenter.getConsumptionData(page + 1)
        }
    }

    override fun hideRefresh() {
        // A delay of 0 ms closes the refresh spinner at once.
        srl.finishRefresh(0)
    }

    override fun hideLoadMore() {
        srl.finishLoadMore(0)
    }

    override fun addData(data: Any) {
        if (data is ConsumptionInPrisonInfo) {
            val info = data

            // A null or empty page marks the end of the list: the footer switches to no-more-data
            // and page stays the same.
            if (info.prisonerConsumes?.isNotEmpty() != true) {
                srl.finishLoadMoreWithNoMoreData()
            } else {
                hideLoadMore()
                // For example, with page 2 the load-more asked for page 3; once its rows arrive,
                // page becomes 3 and the next load-more asks for 4.
                page++
                adapter.addData(info.prisonerConsumes as List<PrisonerConsume>)
            }
        }
    }

    override fun showNetError() {
        // The error view replaces the list only when no rows are shown, so rows that are already
        // loaded stay visible after a failed load.
        if (adapter.data == null || adapter.data.isEmpty()) {
            val view = LayoutInflater.from(this).inflate(
                R.layout.error_view,
                rv_term_change, false)
            view.setOnClickListener {
                // autoRefresh fires the refresh listener, which resets page to 1 and fetches
                // again.
                srl.autoRefresh(0)
            }
            adapter.setEmptyView(view)
        }
    }
}
