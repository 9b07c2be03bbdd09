/*
 * Shows a paged list of transaction detail entries from CorDetailPresenter in a CorDetailAdapter,
 * ten entries per request. initView asks for page 1 at once, pull-to-refresh asks again from page
 * 1, and load-more asks for the page after the counter. setDetails replaces the list and
 * addDetails appends a page. Only addDetails moves the counter.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.DetailMultiItemEntity
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.CorDetailPresenter
import com.wellenor.prison.ui.adapter.CorDetailAdapter
import kotlinx.android.synthetic.main.activity_cor_detail.*

import javax.inject.Inject

class CorDetailActivity : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CorDetailActivity::class.java))
        }
    }

    override fun getStatusBar(): View? {
        return status_bar
    }

    //查看改造款明细
    lateinit var mAdapterCor: CorDetailAdapter
    private fun initRecyclerView() {
        mAdapterCor = CorDetailAdapter(ArrayList())
        rcv_detail.adapter = mAdapterCor
        rcv_detail.layoutManager = LinearLayoutManager(this)
        mAdapterCor.setOnItemClickListener { adapter, _, position ->
        }
        // Shown whenever the adapter holds no entries, including before the first response.
        mAdapterCor.setEmptyView(R.layout.empty_view)
    }

    @Inject
    lateinit var mPresenter: CorDetailPresenter
    override fun setupComponent() {
        PrisonReleaseApplication.instance
                .baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_cor_detail)
        initRecyclerView()
        //请求数据
        mPresenter.getCorMoneyDetail(1, 10)
        tv_main_title.text = getString(R.string.transaction_detail)
        rl_toolbar_back.setOnClickListener { finish() }

        srl.setOnRefreshListener {
            page = 1
            mPresenter.getCorMoneyDetail(page, 10)
        }
        srl.setOnLoadMoreListener {
            // Each load-more asks for the page after the last one that arrived; the counter moves
            // up in addDetails, so a failed page is asked for again.
            mPresenter.getCorMoneyDetail(page + 1, 10)
        }
    }

    /**
     * Number of the last page whose entries arrived; refresh resets it to 1.
     */
    var page = 1
    fun setDetails(t: List<DetailMultiItemEntity>){
        mAdapterCor.setNewData(t.toMutableList())
    }
    fun addDetails(detailMultiItemEntity: List<DetailMultiItemEntity>){
        // An empty page leaves the counter alone, so the next load-more asks for the same page
        // again; for example, page 1 plus ten entries makes page 2.
        if (detailMultiItemEntity.isNotEmpty()) page++
        mAdapterCor.addData(detailMultiItemEntity)
    }

    override fun hideLoadMore() {
        srl.finishLoadMore()
    }

    override fun hideRefresh() {
        srl.finishRefresh()
    }

    /**
     * Left empty; this screen gets its rows through setDetails and addDetails instead.
     */
    override fun setData(data: Any) {}
}
