/*
 * Shows a paged list of lawyer consultation orders for one status, asking the presenter for pages
 * and getting them back through provideData. A tap on an item copies that item's lawyer, customer
 * and order ids into fields. Depending on the view tapped, it then opens the order detail route,
 * opens the evaluation detail, or shows a confirm popup that asks the presenter to cancel the
 * order. The list reloads on a cancel-success broadcast, after a cancel succeeds, and on the first
 * onResume after an order-change event, which posts message 1 to the handler. onDestroy undoes
 * what initView set up: the receiver, the event bus, pending handler messages and presenter
 * subscriptions.
 */
package com.gk.app.srls.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.contract.SrlsConsultationContract
import com.gk.app.srls.mvp.presenter.SrlsLawyerConsultationPresenter
import com.gk.app.srls.ui.adapter.SrlsLawyerConsultationAdapter1
import com.gk.app.srls.utils.skipEvaluateDetail
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.srls_fragment_consultation.*

import org.greenrobot.eventbus.Subscribe

class SrlsLawyerConsultationFragment :
    BaseFragment<SrlsConsultationContract.ISrlsLawyerConsultationView, SrlsLawyerConsultationPresenter>(),
    SrlsConsultationContract.ISrlsLawyerConsultationView {
    /**
     * The status argument set here is the filter passed with every list request.
     */
    companion object {
        private const val STATUS = "STATUS"
        private const val UID = "UID"
        fun newInstance(
            status: Int,
            uid: String
        ): SrlsLawyerConsultationFragment {
            val fragment = SrlsLawyerConsultationFragment()
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            bundle.putString(UID, uid)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Set by onEvent and cleared in onResume, so any number of order-change events lead to a
     * single reload when the page is shown again.
     */
    private var refreshPage: Boolean = false
    /**
     * Assigned in initView; onResume and onDestroy use it, so initView must have run before either
     * is called.
     */
    lateinit var mHandler: Handler
    /**
     * Read once, on first use; if there are no arguments the status is 0.
     */
    private val status: Int by lazy { arguments?.getInt(STATUS, 0) ?: 0 }
    private val adapter: SrlsLawyerConsultationAdapter1 by lazy { SrlsLawyerConsultationAdapter1() }
    //律师信息
    private var lawyerUid: String = ""
    private var lawyerRceUid: String = ""
    //用户信息
    private var userUid: String = ""
    private var userRceUid: String = ""
    //订单id
    private var orderUid: String = ""
    /**
     * Only cleared and dismissed in onDestroy; nothing in this class assigns it.
     */
    private var bottomDialog: Dialog? = null
    private var data: SrlsLawyerConsultationData? = null
    // 已咨询 列表数据
    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_consultation
    }
    override fun handleRefreshLoadMoreData() { //加载
        // Passes false, unlike the refresh paths, which pass true.
        mPresenter.requestInfo(false, status)
    }
    override fun getBundleExtras(extras: Bundle?) {
    }
    override fun createPresenter() =
        SrlsLawyerConsultationPresenter()
    /**
     * Reload from the top, used by initData, the handler, the broadcast receiver and closeSuccess.
     */
    fun refreshLawyerList() {
        mPresenter.requestInfo(true, status)
    }

    override fun handleRefreshPullData() { //刷新
        mPresenter.requestInfo(true, status)
    }
    override fun hideRefresh() { // 结束下拉刷新
        // The synthetic view lookups can be null once the view is gone, so check for that before
        // finishing.
        if (null != pullRefreshLayout && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }
    override fun hideLoadMore() { // 结束上拉加载
        if (null != loadMoreRefreshLayout && loadMoreRefreshLayout.isLoading) {
            loadMoreRefreshLayout.finishLoadMore(true)
        }
    }
    override fun getTitleId(): Int {
        return 0
    }
    override fun initView(rootView: View) {
        registerReceiver()
        MyEventUtils.register(this)
        // Throws if the fragment has no context or the context is not an Activity.
        val activity = (context as Activity?)!!
        mHandler = MyHandler(activity)
        rv_container.layoutManager = LinearLayoutManager(context)
        rv_container.adapter = adapter
        adapter.addChildClickViewIds(R.id.contView, R.id.tv_connect, R.id.tv_cancel_consultation)
        adapter.setmListener(object : SrlsLawyerConsultationAdapter1.OnItemClickListener {
            override fun onClickListener(
                convertView: View,
                bean: SrlsLawyerConsultationData,
                position: Int
            ) {
                // Every click overwrites these shared fields, so a later cancel confirmation acts
                // on the order of the most recently clicked item.
                lawyerUid = bean.lawyer_uid.toString()
                lawyerRceUid = bean.lawyer_rce_uid.toString()
                userUid = bean.customer_uid.toString()
                userRceUid = bean.customer_rce_uid.toString()
                orderUid = bean.uid.toString()
                data = bean
                when (convertView.id) {
                    R.id.tv_cancel_consultation -> { //取消咨询
                        showCancelAppDialog()
                    }
                    R.id.tv_evaluate_detail -> { //用户评价
                        skipEvaluateDetail(orderUid)
                    }
                    R.id.contView, R.id.tv_connect -> { //进入详情页
                        // An empty order id shows a toast instead of navigating.
                        if (!orderUid.isNullOrEmpty()) {
                            // This local bundle hides the data field; it passes the customer's rce
                            // uid and name, with type 0.
                            val data = Bundle()
                            data.putString("uid", orderUid)
                            data.putInt("type", 0)
                            data.putInt("consultBussType", bean.consultBussType)
                            data.putString("rceUid", bean.customer_rce_uid)
                            data.putString("rceName", bean.customer_name)
                            SkipRouterUtil.skip("/srls/order_detail", data)
                        }else{
                            showToastMsg(msg = "数据异常，请重试")
                        }
                    }
                }
            }
        })
    }
    override fun initData(savedInstanceState: Bundle?) {
        refreshLawyerList()
    }
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }
    override fun needAutoRefreshPullMode(): Boolean {
        return false
    }
    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }
    override fun needRefreshPullMode(): Boolean {
        return false
    }
    override fun showCommonTitleLayout(): Boolean {
        return false
    }
    /**
     * On refresh the list is replaced and the empty view is toggled; a load-more page is appended
     * and leaves the empty view as it is. For example, a refresh of 10 rows followed by a page of
     * 5 shows 15 rows.
     */
    override fun provideData(data: List<SrlsLawyerConsultationData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            // no_data_rl and rv_container are null-checked in both branches, so this path does
            // not need the view to still exist.
            if (data.isEmpty()) {
                no_data_rl?.visibility=View.VISIBLE
                rv_container?.visibility=View.GONE
            } else {
                no_data_rl?.visibility=View.GONE
                rv_container?.visibility=View.VISIBLE
            }
        } else {
            adapter.addData(data.toMutableList())
        }
    }
    /**
     * Called after the presenter's cancel request succeeds; reloads so the cancelled order's new
     * state is shown.
     */
    override fun closeSuccess() {
        showToastMsg("取消成功！")
        refreshLawyerList()
    }
    override fun finishRefresh() {
        // Posts event code 18 on the RxBus; nothing in this class subscribes to it.
        RxBus.getDefault()?.post(RxEventEntity(18))
    }
    override fun onResume() {
        super.onResume()
        if (refreshPage) { // 订单发生变化
            refreshPage = false
            // The reload goes through the handler as message 1 rather than being called directly.
            val message: Message = mHandler.obtainMessage()
            message.what = 1
            mHandler.sendMessage(message)
        }
    }
    /**
     * Created in initView without a looper argument, so it uses the looper of the thread that
     * creates it. It drops messages once the activity it weakly references has been collected.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity> =
            WeakReference<Activity>(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get() == null) {
                return
            }
            when (msg.what) {
                1 -> {
                    refreshLawyerList()
                }
            }

        }

    }
    /**
     * Registered here from initView and removed in onDestroy; unregistering a receiver that was
     * never registered throws IllegalArgumentException, so these two calls must stay paired.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION)
        context?.registerReceiver(mBroadcastReceiver, intentFilter)
    }
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Constants.SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION) {
                refreshLawyerList()
            }
        }
    }
    /**
     * Only sets a flag, so an order change made while this page is in the background leads to one
     * reload on resume.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsOrderChangeEvent) {
        refreshPage = true
    }
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        cancelLoadDialog()
        mPresenter.releaseDispose()
        // Uses the same context call as registerReceiver, which must match the registration.
        context?.unregisterReceiver(mBroadcastReceiver)
        if (null != bottomDialog) {
            if (bottomDialog!!.isShowing) {
                bottomDialog!!.dismiss()
            }
        }
        bottomDialog = null
        MyEventUtils.unregister(this)
        // Removes a pending message 1, so no reload runs after destruction.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun showCancelAppDialog() {
        // The popup cannot be closed by an outside touch or the back key; the first lambda is the
        // confirm action and the cancel action is null.
        val dialog = XPopup.Builder(context)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("提示", getString(R.string.srls_cancle_order), "取消", "确定", {
                // orderUid is read when confirm is pressed, not when the dialog opens.
                if (orderUid.isNullOrEmpty()) {
                    showToastMsg("数据异常，请重试")
                }else{
                    mPresenter.putLawyerCancelOrder(orderUid)
                    // Redraws at once, but the rows change only when closeSuccess reloads the
                    // list.
                    adapter.notifyDataSetChanged()
                }
            }, null, false)
        dialog.show()
    }
}
