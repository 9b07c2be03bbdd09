/*
 * Lists remittance records or meeting history, selected by the type argument, with
 * pull-to-refresh, paging and cancelling of one entry. The Builder stores type in the arguments,
 * and initContentView reads it back, sets up the adapter and asks the presenter to load the first
 * page. The presenter replies through setData for a fresh first page, addData for later pages, and
 * hideRefresh, hideLoadMore and showNetError to drive the refresh layout. Picking a cancel reason
 * saves the row position, so that a later updateCancelItem call updates that same row in place.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.History
import com.wellenor.prison.bean.info.MeetingHistory
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.NewsView
import com.wellenor.prison.mvp.presenter.MeetingHistoryPresenter
import com.wellenor.prison.ui.adapter.MeetingHistoryAdapter
import kotlinx.android.synthetic.main.fragment_meeting_history.*
import javax.inject.Inject

/**
 * 汇款记录或会见历史Fragment
 */
class MeetingHistoryFragment : BaseFragment(), NewsView{

    @Inject
    lateinit var presenter: MeetingHistoryPresenter
    private var type = 0 //类型
    /**
     * Current page number; reset to 1 on refresh and incremented before each load-more request is
     * sent.
     */
    var page = 1
    private val FIELD_MEETING_TYPE  = 1 // 会面方式Type
    lateinit var adapter: MeetingHistoryAdapter

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent!!.plus(ApiModule(this))
            .inject(this)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_meeting_history, container, false)
    }

    override fun initContentView() {
        val args = arguments
        // With no arguments the type falls back to 0, which the cancel handler treats as a
        // remittance.
        type = args?.getInt(IntentConstants.INTENT_TYPE) ?: 0 //获取类型
        setRecyclerView()
        // 加载首页数据
        presenter.init(type)
    }

    private fun setRecyclerView() {
        rv_meeting_history.layoutManager = LinearLayoutManager(context)
        adapter = MeetingHistoryAdapter(null)
        adapter.setDataType(type)
        adapter.animationEnable = true
        adapter.setOnItemChildClickListener { _adapter, view, position ->
            when(view.id){
                R.id.tv_cancel_remit -> {
                    // 取消汇款
                    MaterialDialog(requireContext())
                        .title(R.string.cancel_order)
                        .listItemsSingleChoice(R.array.cancel_real_meeting_reasons){ dialog, index, text ->
                            cancelPosition = position; cancelReasonPosition = index
                            // An id of 0 counts as broken data and only shows an error toast.
                            val hId = (_adapter.data[position] as History).id
                            if(hId != 0.toLong()){
                                // An index of -1 means no reason was chosen; a hint is shown and
                                // the dialog stays open.
                                if(index == -1){
                                    // 提示选择取消原因
                                    context?.toast(getString(R.string.please_choose_cancel_reason))
                                }else{
                                    // The value sent comes from a second array at the same index
                                    // as the shown reason, so the two arrays must keep the same
                                    // order and length.
                                    val reqValue = resources.getStringArray(R.array.cancel_real_meeting_reasons_params)[index]
                                    // Type 0 cancels a remittance; any other type cancels a
                                    // meeting.
                                    if(type == 0){
                                        // 取消汇款
                                        presenter.cancelRemit(hId?:0, reqValue?.toString()?:"")
                                    }else{
                                        // 取消会见
                                        presenter.cancelRealMeeting(hId?:0, reqValue?.toString()?:"")
                                    }
                                    dialog.dismiss()
                                }

                            }else{
                                context?.toast(getString(R.string.data_error))
                            }
                        }
                        .positiveButton(R.string.confirm)
                        .negativeButton(R.string.cancel)
                        .lifecycleOwner(this)
                        .show()
                }
            }
        }
        rv_meeting_history.adapter = adapter
        // A pull to refresh restarts from page 1, and the true flag marks the request as a
        // refresh.
        srl.setOnRefreshListener {
            page = 1
            presenter.getMeetingHistory(type, page, true)
        }
        srl.setOnLoadMoreListener{
            // Pre-increment: from page 1 the first load-more requests page 2.
            presenter.getMeetingHistory(type, ++page)
        }
    }

    /**
     * Requests page 1 as a refresh directly from the presenter, without starting the refresh
     * layout's own animation.
     */
    fun autoRefresh(){
        presenter.getMeetingHistory(type, 1, true)
    }

    /**
     * Creates the fragment with type put in its arguments, where initContentView reads it.
     */
    class Builder{
        private var type: Int = 0
        fun type(type: Int): Builder{
            this.type = type
            return this
        }
        fun build(): MeetingHistoryFragment{
            return MeetingHistoryFragment().apply {
                arguments = Bundle().also {
                    it.putInt(IntentConstants.INTENT_TYPE, this@Builder.type)
                }
            }
        }
    }

    /**
     * Row and reason index of the last cancel choice; -1 until a reason is picked in the dialog.
     */
    var cancelPosition = -1
    var cancelReasonPosition = -1

    private var REMOTE_VISIT_TYPE = 0 // 远程会见

    /**
     * 更改取消的item数据
     * 更改之前保存取消的position
     * @param remarks
     */
    fun updateCancelItem(remarks: String){
        if(cancelPosition == -1 || cancelPosition == -1) return
        // Changes the saved row in place instead of reloading: status becomes CANCELED, canCancel
        // becomes 0 and remarks are set, then only that row is redrawn.
        adapter.data[cancelPosition].status = "CANCELED"
        adapter.data[cancelPosition].canCancel = 0 // 不能再取消
        adapter.data[cancelPosition].remarks = remarks
        adapter.notifyItemChanged(cancelPosition)
    }

    override fun addData(data: Any) {
        when(data) {
            is MeetingHistory ->{
                // A null history is ignored. An empty page marks the end of paging, so load-more
                // stops. Otherwise the load-more spinner is stopped and the rows are appended.
                data.history?.let {
                    if (it.isEmpty()){
                        srl.finishLoadMoreWithNoMoreData()
                    } else {
                        hideLoadMore()
                        adapter.addData(it)
                    }
                }
            }
        }
    }

    override fun setData(data: Any) {
        when(data){
            is MeetingHistory -> {
                // 预约历史
                val history = data.history
                // A non-empty page replaces the list and clears any earlier no-more-data state, so
                // load-more works again. A null or empty page shows the empty view and clears the
                // data.
                if(history != null && !history.isEmpty()) {
                    adapter.setNewData(history.toMutableList())
                    srl.resetNoMoreData()
                } else {
                    val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, rv_meeting_history, false)
                    adapter.setEmptyView(emptyView)
                    adapter.setNewData(null)
                }
            }

        }
    }

    override fun hideRefresh() {
        // Stops the refresh indicator with no delay.
        srl.finishRefresh(0)
    }

    override fun hideLoadMore() {
        srl.finishLoadMore(0)
    }

    override fun showNetError() {
        // The error view replaces only an empty list, so rows that are already shown stay visible.
        // Tapping it starts a refresh, which calls the refresh listener and reloads page 1.
        if(adapter.data == null || adapter.data.isEmpty()){
            val errorView = LayoutInflater.from(context).inflate(R.layout.error_view, rv_meeting_history, false)
            errorView.setOnClickListener {
                srl.autoRefresh(0)
            }
            adapter.setEmptyView(errorView)
        }
    }

}
