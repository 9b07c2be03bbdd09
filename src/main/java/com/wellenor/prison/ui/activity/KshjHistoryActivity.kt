/*
 * Lists the visual-meeting history and lets a row's cancel button cancel that booking through the
 * presenter. The presenter requests page 1 with a size of 100 on every resume and on each
 * pull-to-refresh. It hands results back through setList and ends the refresh spinner through
 * hideRefresh. The event-bus registration made in initView is paired with the unregister in
 * onDestroy.
 */
package com.wellenor.prison.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.HistoryBean
import com.wellenor.prison.mvp.contract.MeetingHistoryContract.IMeetingHistoryView
import com.wellenor.prison.mvp.presenter.KshjHistoryPresenter
import com.wellenor.prison.ui.adapter.MeetingAdapter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import kotlinx.android.synthetic.main.activity_kshj_history.*

import org.greenrobot.eventbus.Subscribe

/**
 * 可视会见历史记录
 */
class KshjHistoryActivity : BaseMvpActivity<IMeetingHistoryView, KshjHistoryPresenter>(), IMeetingHistoryView {


    /**
     * Assigned in initView. A setList call arriving before initView would throw on this lateinit.
     */
    private lateinit var mAdapter: BaseQuickAdapter<HistoryBean, BaseViewHolder>


    /*获取页面布局id*/
    override fun getContentLayoutId(): Int = R.layout.activity_kshj_history


    /*标题id*/
    override fun getTitleId(): Int = R.string.prison_meeting_history

    override fun getBundleExtras(extras: Bundle?) {

    }

    /*初始化*/
    override fun initView() {
        MyEventUtils.register(this)
        mAdapter = MeetingAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // The adapter only sends child clicks for registered view ids, so without this the cancel
        // listener below never fires.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            // A null id is passed to cancelOrder as an empty string.
            mPresenter.cancelOrder(bean.id ?: "")
        }
        // Load-more is off and every request asks for one page of 100, so history beyond the first
        // 100 entries is never requested.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getAll(1, 100)
        }
    }


    override fun initData() {

    }


    override fun showCommonTitleLayout(): Boolean {
        return true
    }


    override fun createPresenter(): KshjHistoryPresenter = KshjHistoryPresenter()


    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list after returning from another screen,
        // including the first display.
        mPresenter.getAll(1, 100)
    }


    override fun setList(list: List<HistoryBean>) {
        // setNewInstance replaces the whole list rather than appending, which suits the single
        // fixed page.
        mAdapter.setNewInstance(list.toMutableList())
    }

    override fun hideRefresh(success: Boolean) {
        // Stops the pull-to-refresh animation and passes on whether the load succeeded.
        refreshLayout.finishRefresh(success)
    }

    override fun onDestroy() {
        // Unregistering before super keeps this object from receiving bus events after it is torn
        // down.
        MyEventUtils.unregister(this)
        super.onDestroy()
    }


    // 事件总线监听 ---------------------------------------------------------------------------------

    @Subscribe
    fun onEvent(feeMessage: FeeMessage) {

    }

}
