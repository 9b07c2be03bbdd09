/*
 * Shows the signed-in user's consultation orders in a paged list with two tabs, "all" and
 * "complete", and handles the actions on each row. Every load goes through
 * mPresenter.requestInfo(isRefresh, status). The presenter answers through provideData,
 * hideRefresh/hideLoadMore and the action callbacks, and most of those callbacks reload the first
 * page. A row click first stores that row's uid and bean in fields; the cancel dialog and the
 * pay-state result read those fields later. Order-change events only raise a flag that onResume
 * turns into a reload, while pay-success events reload at once.
 */
package com.gk.app.srls.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultationInfoData
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.mvp.contract.SrlsConsultationContract.ISrlsConsultationView
import com.gk.app.srls.mvp.presenter.SrlsConsultationPresenter
import com.gk.app.srls.ui.adapter.SrlsUserConsultationAdapter
import com.gk.app.srls.utils.skipEvaluateDetail
import com.gk.app.srls.utils.skipOrderEvaluatePage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent.PaySuccessEvent
import com.dorvarex.lib.config.event.CommonEvent.SrlsOrderChangeEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.android.synthetic.main.srls_fragment_my_consultation.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *desc:用户-我的咨询页面
 *
 **/
class SrlsUserMyConsultationFragment: BaseLazyMvpFragment<ISrlsConsultationView, SrlsConsultationPresenter>(),
        ISrlsConsultationView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Dismissed if showing and then set to null in onDestroy.
     */
    private var bottomDialog: Dialog? = null

    /**
     * Overwritten with the bean of every clicked row, together with orderUid.
     */
    private var data: SrlsConsultationInfoData? = null

    /**
     * Assigned in initView, so onResume and onDestroy rely on initView having run first.
     */
    lateinit var mHandler: Handler

    /**
     * Raised by SrlsOrderChangeEvent and cleared in the next onResume, so one reload happens no
     * matter how many events arrived meanwhile.
     */
    private var refreshPage: Boolean = false

    /**
     * Built on first access with activity!!, so it must first be touched while the fragment is
     * attached; initView is the first place that touches it.
     */
    private val adapter: SrlsUserConsultationAdapter by lazy {
        SrlsUserConsultationAdapter(activity!!)
    }

    /**
     * Uid of the most recently clicked row, empty until the first click; later steps read the
     * value it holds at that time.
     */
    private var orderUid: String = ""
    override fun getContentLayoutId() = com.gk.app.srls.R.layout.srls_fragment_my_consultation


    override fun hideRefresh() {
        smart_my_consultation.finishRefresh()
    }

    override fun hideLoadMore() {
        smart_my_consultation.finishLoadMore()
    }

    /**
     * Refresh replaces the list, load-more appends to it. A page of 10 or more items keeps
     * load-more enabled and a shorter page turns it off: 10 items enables it, 7 disables it.
     */
    override fun provideData(data: List<SrlsConsultationInfoData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.reSetList(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= 10) {
                    smart_my_consultation.setEnableLoadMore(true)
                } else {
                    smart_my_consultation.setEnableLoadMore(false)
                }
                rv_my_consultation?.visibility = View.VISIBLE
                rl_no_data_text?.visibility = View.GONE
            } else {
                // An empty refresh shows the no-data view, and the adapter has just been reset to
                // an empty list. An empty append leaves the views as they are and only disables
                // load-more.
                rl_no_data_text.visibility = View.VISIBLE
                rv_my_consultation.visibility = View.GONE
            }
        } else {
            adapter.appendList(data.toMutableList())
            if (data.size >= 10) {
                smart_my_consultation.setEnableLoadMore(true)
            } else {
                smart_my_consultation.setEnableLoadMore(false)
            }
        }
    }

    /**
     * The first page is fetched only when the fragment first becomes visible, using the current
     * tab (CONSULTATION_ALL by default).
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.requestInfo(true, status)
    }

    /**
     * Broadcasts an order change with code "7", then reloads the first page so the row shows its
     * new state.
     */
    override fun addMyLawyerSuccess(position: Int) {
        MyEventUtils.post(SrlsOrderChangeEvent("7"))
        MyToastUtil.show("加为我的私人律师成功")
        mPresenter.requestInfo(true, status)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Same pattern as addMyLawyerSuccess, but broadcasts code "4" after the order is closed.
     */
    override fun closeSuccess(msg: String?) {
        MyEventUtils.post(SrlsOrderChangeEvent("4"))
        showToastMsg(msg)
        mPresenter.requestInfo(true, status)
    }

    override fun payOrderSuccess(msg: String, position: Int) {
        showToastMsg(msg)
        mPresenter.requestInfo(true, status)
    }


    /**
     * The reload is queued on mHandler as message 1 instead of called directly;
     * MyHandler.handleMessage performs it.
     */
    override fun onResume() {
        super.onResume()
        if (refreshPage) {
            refreshPage = false
            val message = mHandler.obtainMessage()
            message.what = 1
            mHandler.sendMessage(message)
        }
    }
    /**
     * Uses the default thread mode and only sets the flag, so the UI is not touched from the
     * posting thread.
     */
    @Subscribe
    fun onEvent(eventBus: SrlsOrderChangeEvent) {
        refreshPage = true
    }

    override fun initView(rootView: View?) {
        MyEventUtils.register(this)
        // The cast throws if the fragment's context is not an Activity.
        val activity: Activity = context as Activity
        mHandler = MyHandler(activity)
        rv_my_consultation.layoutManager = LinearLayoutManager(context)
        rv_my_consultation.adapter = adapter
        // Each click records the row's uid and bean first, then dispatches on the id of the
        // clicked child view.
        adapter.setmListener(object : SrlsUserConsultationAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsConsultationInfoData, position: Int) {
                orderUid = bean.uid
                data = bean
                when (convertView.id) {
                    R.id.tv_cancel_consultation -> { //取消订单
                        // State 0 chooses the plain cancel message; any other state uses the
                        // message for an order that involves payment.
                        if (bean.state == 0){
                            val message = getString(R.string.srls_cancle_order)
                            showCancelAppDialog(message)
                        }else{
                            val message = getString(R.string.srls_cancle_order_pay)
                            showCancelAppDialog(message)
                        }
                    }

                    // The same order-detail bundle (type 1, business type, lawyer chat uid and
                    // name) is also built for tv_connect and tvConnect.
                    R.id.con_no_received_order, R.id.con_has_received_order -> { //待接单
                        if (orderUid.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("uid", orderUid)
                            bundle.putInt("type", 1)
                            bundle.putInt("consultBussType", bean.consultBussType)
                            bundle.putString("rceUid", bean.lawyer_rce_uid)
                            bundle.putString("rceName", bean.lawyer_name)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        } else {
                            showToastMsg("数据异常，请重试")
                        }
                    }

                    R.id.tv_evaluation_lawyer -> { //评价律师
                        if (orderUid.isEmpty()) {
                            showToastMsg("数据异常，请重试")
                        } else {
                            skipOrderEvaluatePage(orderUid)
                        }
                    }

                    // Unlike the other branches, this one does not check for an empty orderUid.
                    R.id.tv_evaluate_detail -> { //评价详情
                        skipEvaluateDetail(orderUid)
                    }

                    R.id.tv_add_lawyer -> {
                        if (bean.lawyer_uid.isNullOrEmpty()) {
                            showToastMsg("数据异常，请重试")
                        } else {
                            // The row is redrawn right after the request is sent; the full reload
                            // happens later in addMyLawyerSuccess.
                            mPresenter.addMyLawyer(bean.lawyer_uid, position)
                            adapter.notifyItemChanged(position)
                        }
                    }

                    R.id.tv_pay -> { //立即支付
                        if (orderUid.isEmpty()) {
                            showToastMsg("数据异常，请重试")
                        } else {
                            // The result comes back through getPayStateSuccess with the same uid.
                            mPresenter.getPayState(orderUid)
                        }
                    }
                    R.id.tv_connect -> { // 立即联系
                        if (orderUid.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("uid", orderUid)
                            bundle.putInt("type", 1)
                            bundle.putInt("consultBussType", bean.consultBussType)
                            bundle.putString("rceUid", bean.lawyer_rce_uid)
                            bundle.putString("rceName", bean.lawyer_name)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        } else {
                            showToastMsg("数据异常，请重试")
                        }
                    }
                    R.id.tvConnect -> {
                        if (orderUid.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("uid", orderUid)
                            bundle.putInt("type", 1)
                            bundle.putInt("consultBussType", bean.consultBussType)
                            bundle.putString("rceUid", bean.lawyer_rce_uid)
                            bundle.putString("rceName", bean.lawyer_name)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        } else {
                            showToastMsg("数据异常，请重试")
                        }
                    }
                }
            }
        })
        tv_all_my_consultation.setOnClickListener(this)
        tv_complete_my_consultation.setOnClickListener(this)
        // Selects the "all" tab so it matches the initial value of status.
        setButtonStatusBg(1)
        // Load-more stays off until provideData receives a full first page.
        smart_my_consultation.setEnableLoadMore(false)
        smart_my_consultation.setOnRefreshListener(this)
        smart_my_consultation.setOnLoadMoreListener(this)
    }

    /**
     * State 0 opens the pay dialog tagged "srls_consultation" for this uid; state 1 means the
     * order is already paid and reloads the list. Any other state does nothing.
     */
    override fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String) {
        if (t.state == 0) {
            val dialog = GkPayDialog.get()
            dialog.showCommonDialog(activity!!, "srls_consultation", t.business_type, uid, t.price, t.remark)
        } else if (t.state == 1) {
            MyToastUtil.show("您已完成支付")
            mPresenter.requestInfo(true, status)
        }
    }
    /**
     * Delivered on the main thread; only events whose tag matches the one passed to the pay dialog
     * trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: PaySuccessEvent) {
        if ("srls_consultation" == eventBus.tag) {
            mPresenter.requestInfo(true, status)
        }
    }

    override fun createPresenter() = SrlsConsultationPresenter()

    /**
     * Reloads only when the request code is MUST_REFRESH_CODE and the result intent carries
     * mustRefresh=true; a missing intent or extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MUST_REFRESH_CODE && data != null && data.getBooleanExtra("mustRefresh", false)) {
            mPresenter.requestInfo(true, status)
        }
    }

    /**
     * Stops audio, drops the loading dialog and presenter subscriptions, and unregisters from
     * events. Queued handler messages are cleared before super.onDestroy so no pending reload runs
     * afterwards.
     */
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        cancelLoadDialog()
        mPresenter.releaseDispose()
        if (bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
        }
        bottomDialog = null
        MyEventUtils.unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The confirm dialog can only be closed with its buttons, because outside taps and back are
     * disabled. The confirm action reads orderUid when pressed and sends it as the "uid" entry;
     * cancel has no action.
     */
    private fun showCancelAppDialog(content: String) {
        XPopup.Builder(context)
                .hasBlurBg(false) //是否开启毛玻璃效果
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true)
                .asConfirm("提示", content,
                        "取消", "确定",
                        {
                            if (orderUid.isEmpty()) {
                                showToastMsg("数据异常")
                            } else {
                                val map = HashMap<String, String>()
                                map["uid"] = orderUid
                                mPresenter.postUserCancelOrder(map)
                                adapter.notifyDataSetChanged()
                            }
                        }, null, false)
                .show()
    }

    /**
     * Each tab click updates the selected highlight and then reloads that tab from scratch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all_my_consultation -> { //全部
                setButtonStatusBg(1)
                changeTabButton(1)
            }
            R.id.tv_complete_my_consultation -> { //已完成
                setButtonStatusBg(2)
                changeTabButton(2)
            }
        }
    }

    /**
     * Exactly one tab is marked selected; values other than 1 and 2 change nothing.
     */
    private fun setButtonStatusBg(type: Int) {
        when (type) {
            1 -> {
                tv_all_my_consultation.isSelected = true
                tv_complete_my_consultation.isSelected = false

            }
            2 -> {
                tv_complete_my_consultation.isSelected = true
                tv_all_my_consultation.isSelected = false
            }
        }
    }

    companion object {
        fun newInstance() = SrlsUserMyConsultationFragment().apply {
            // Arguments are an empty bundle; the fragment reads nothing from them.
            arguments = bundleOf()
        }

        /**
         * Tab values stored in status and passed to requestInfo.
         */
        const val CONSULTATION_ALL = 1
        const val CONSULTATION_COMPLETE = 2
    }

    /**
     * Clears the adapter before fetching, so rows from the previous tab are not shown while the
     * new page loads.
     */
    private fun changeTabButton(type: Int) {
        status = type
        adapter.clearList()
        mPresenter.requestInfo(true, status)
    }

    /**
     * Pull-to-refresh asks for the first page (isRefresh true); load-more below asks for the next
     * page (false), and both use the current tab.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestInfo(true, status)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestInfo(false, status)
    }

    /**
     * As an inner class it can reach mPresenter and status. The no-arg Handler binds to the looper
     * of the thread that creates it, which is initView's thread.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity>

        init {
            mActivity = WeakReference<Activity>(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages are ignored once the weakly held activity has been collected.
            if (mActivity.get() == null) {
                return
            }
            if (msg.what == 1) {
                mPresenter.requestInfo(true, status)
            }
        }
    }

    /**
     * Declared last but set at construction, so it holds CONSULTATION_ALL before any lifecycle
     * method runs.
     */
    private var status = CONSULTATION_ALL
    /**
     * Request code that onActivityResult checks before honouring the mustRefresh extra.
     */
    private val MUST_REFRESH_CODE = 10002
}
