/*
 * Shows one status slice of a user's consultation orders in a list with pull-to-refresh and
 * load-more, and turns taps on item buttons into presenter calls or screen launches. The presenter
 * answers through the view callbacks, which either refill the adapter or reload the first page.
 * Tapping connect posts a call command, shows loading and starts a 15-second timer. Whichever
 * comes first, the online-success broadcast or the end of the timer, clears isConnecting so the
 * other is ignored. The ids and data that the click handler copies into fields are shared state,
 * read later by the call, evaluation and cancel paths.
 */
package com.gk.app.srls.ui.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultationInfoData
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.base.SrlsRcMessageCode
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.gk.app.srls.mvp.contract.SrlsConsultationContract.ISrlsConsultationView
import com.gk.app.srls.mvp.presenter.SrlsConsultationPresenter
import com.gk.app.srls.ui.activity.SrlsEvaluateActivity
import com.gk.app.srls.ui.activity.SrlsUserConsultationActivity
import com.gk.app.srls.ui.activity.SrlsVideoMeetingActivity
import com.gk.app.srls.ui.adapter.SrlsUserConsultationAdapter
import com.gk.app.srls.utils.rxbus.SrlsRxBus
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.gkfwtc.widget.RechargeDialog
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import kotlinx.android.synthetic.main.srls_fragment_consultation.*

/**
 * 用户咨询列表
 */
class SrlsConsultationFragment :
    BaseFragment<ISrlsConsultationView, SrlsConsultationPresenter>(), ISrlsConsultationView {


    companion object {
        private const val STATUS = "STATUS"
        private const val UID = "UID"

        /**
         * Packs status and uID into the fragment arguments, so the lazy status and uId fields can
         * read them back after the fragment is recreated.
         */
        fun newInstance(
            status: Int,
            uID:String
        ): SrlsConsultationFragment {
            val requestFragment = SrlsConsultationFragment()
            requestFragment.arguments = bundleOf(
                STATUS to status,
                UID to uID,
            )
            return requestFragment
        }
    }

    // Lazy because requireActivity() throws before the fragment is attached; the first use is in
    // initView.
    private val adapter: SrlsUserConsultationAdapter by lazy {
        SrlsUserConsultationAdapter(requireActivity())
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_consultation
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    // Load-more asks for the next page (false) and pull-down asks for the first page again (true),
    // both for the same status.
    override fun handleRefreshLoadMoreData() {
        mPresenter.requestInfo(false, status)
    }

    override fun handleRefreshPullData() {
        mPresenter.requestInfo(true, status)
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    // Auto refresh is off because onResume already requests the first page every time the screen
    // shows.
    override fun needAutoRefreshPullMode(): Boolean {
        return false
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    // Only a refresh that is still running is finished, so a call from a load-more response leaves
    // the header alone.
    override fun hideRefresh() {
        //下拉刷新
        pullRefreshLayout?.apply {
            if (pullRefreshLayout.isRefreshing) {
                pullRefreshLayout.finishRefresh(true)
            }
        }
    }

    override fun hideLoadMore() {
        //加载更多
        loadMoreRefreshLayout?.apply {
            if (loadMoreRefreshLayout.isLoading) {
                loadMoreRefreshLayout.finishLoadMore(true)
            }
        }
    }

    override fun provideData(
        data: List<SrlsConsultationInfoData>,
        isRefresh: Boolean,
    ) {
        // A refresh replaces the whole list and switches between the list and the empty text. A
        // load-more page is appended and leaves visibility as it was, so an empty extra page
        // changes nothing on screen.
        if (isRefresh) {
            adapter.reSetList(data.toMutableList())
            if (data.isNotEmpty()) {
                rv_container?.isVisible = true
                no_data_text?.isVisible = false
            } else {
                no_data_text.isVisible = true
                rv_container.isVisible = false
            }
        } else {
            adapter.appendList(data.toMutableList())
        }

    }

    // The adapter row is not patched here; reloading the first page brings back the row's new
    // state.
    override fun addMyLawyerSuccess(position: Int) {
        MyToastUtil.show("加为我的私人律师成功")
        mPresenter.requestInfo(true, status)
    }


    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun closeSuccess(msg: String?) {
        showToastMsg(msg)
        mPresenter.requestInfo(true, status)
    }

    fun payOrderError() {
        showPayDialog()
    }

    // Reloads the first page and also redraws the paid row at once, before the reload answers.
    override fun payOrderSuccess(msg: String, position: Int) {
        showToastMsg(msg)
        mPresenter.requestInfo(true, status)
        adapter.notifyItemChanged(position)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onStart:requestInfo")
        mPresenter.requestInfo(true, status)
    }

    override fun initView(rootView: View?) {
        registerReceiver()
        rv_container.layoutManager = LinearLayoutManager(context)
        rv_container.adapter = adapter
        // Every button first copies the row's ids and the whole bean into fields, because the
        // dialog, call and broadcast paths read those fields after this callback returns. If any
        // id is blank, the tap is dropped with a toast.
        adapter.setmListener(object : SrlsUserConsultationAdapter.OnItemClickListener { override fun onClickListener(viewClick: View, bean: SrlsConsultationInfoData, position: Int) {
            lawyerUid = bean.lawyer_uid.toString()
            userUid = bean.customer_uid.toString()
            uid = bean.uid.toString()
            data = bean
            if (userUid.isBlank() || lawyerUid.isBlank() || uid.isBlank()) {
                showToastMsg("数据异常！")
                return
            }
            when (viewClick.id) {
                R.id.tv_cancel_consultation -> {
                    showCancelAppDialog() //取消咨询
                }

                R.id.tv_add_lawyer -> { //加为我的专属律师
                    // The presenter receives the customer and lawyer ids under the keys
                    // customer_uid and lawyer_uid. The row is refreshed again when
                    // addMyLawyerSuccess reloads the list.
                    val map = HashMap<String, Any>()
                    map.clear()
                    map["customer_uid"] = userUid
                    map["lawyer_uid"] = lawyerUid
                    mPresenter.addMyLawyer(map, position)
                    adapter.notifyItemChanged(position)
                }
                R.id.tv_connect, R.id.tvConnect -> { //连接
                    MyToastUtil.show("连接")
                    online(lawyerUid)
                }
                R.id.tv_evaluation_lawyer -> { //评价律师
                    // The cast assumes that this fragment is hosted by
                    // SrlsUserConsultationActivity; any other host throws ClassCastException.
                    SrlsEvaluateActivity.launch(context as SrlsUserConsultationActivity, lawyerUid,userUid,uid)
                }
                R.id.tv_pay -> {
                    mPresenter.payOrder(uid, position)  //支付
                }

            }
        } })
    }

    // The pay state answers payOrder: unpaid opens the app's pay dialog, paid reloads the list.
    override fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String) {
        // A state other than 0 or 1 leaves the screen unchanged.
        if (t.state == 0) {
            GkPayDialog.get().showCommonDialog(requireActivity(), "srls_consultation", t.business_type, uid, t.price, t.remark)
        } else if (t.state == 1) {
            showToastMsg("您已完成支付")
            mPresenter.requestInfo(true, status)
        }
    }
    private fun showPayDialog() {
        // Neither an outside touch nor the back key closes this prompt. Only the confirm button
        // has a listener, and it opens the recharge dialog only while the fragment is still
        // attached to an activity.
        XPopup.Builder(context)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", "余额不足，请充值",
                "取消", "去充值",
                object : com.lxj.xpopup.interfaces.OnConfirmListener {
                    override fun onConfirm() {
                        activity?.let {
                            RechargeDialog.get().showRechargeDialog(it)
                        }
                    }
                }, null, false).show()
    }

    override fun createPresenter(): SrlsConsultationPresenter {
        return SrlsConsultationPresenter()
    }

    private var lawyerUid: String = ""
    private var userUid: String = ""
    private var uid: String = ""
    private var bottomSheetDialog: Dialog? = null
    // Falls back to the cached user id both when there are no arguments and when UID is absent
    // from them.
    private val uId by lazy {
        arguments?.getString(UID, CacheTask.getInstance().userId) ?: CacheTask.getInstance().userId
    }

    private val status by lazy {
        // Without arguments or a STATUS entry, the list is requested with status 10.
        arguments?.getInt(STATUS, 10) ?: 10
    }

    private var data: SrlsConsultationInfoData? = null

    // Does nothing when the fragment has no context. The command message is built only when
    // SrlsRongManager.checkStatus() returns true. Otherwise the loading dialog is closed right
    // away and isConnecting stays true until onPause or the timer clears it.
    private fun online(lawyerUid: String) {
        context?.let { context ->
            showLoading()
            isConnecting = true
            if (SrlsRongManager.getInstance(context).checkStatus()) {
                val systemMessage = SrlsSystemMessage().apply {
                    srls_messageTypeCode = 1001
                    srls_textMessage =
                        SrlsRcMessageCode.getTextMessage(1001)
                }
                val content = Gson().toJson(systemMessage)
                // A private-conversation command addressed to the lawyer's id. The JSON body
                // carries message code 1001, and the command name is
                // SrlsRcMessageCode.VIDEO_CALL_NAME.
                val message = Message.obtain(
                    lawyerUid,
                    Conversation.ConversationType.PRIVATE,
                    CommandMessage.obtain(
                        SrlsRcMessageCode.VIDEO_CALL_NAME,
                        content
                    )
                )
                // The message is handed to SrlsRxBus rather than sent from here, and the timer
                // begins waiting for the reply broadcast.
                SrlsRxBus.instance.post(message)
                mTimer.start()
            } else {
                cancelLoadDialog()
                MyToastUtil.show("音视频服务连接失败,请重新登录！")
            }
        }
    }

    private var isConnecting: Boolean = false
    private val DOWN_TIME: Long = 15000
    // Runs for 15000 ms with a tick every 1500 ms. The ticks do nothing; only onFinish matters.
    private val mTimer: CountDownTimer =
        object : CountDownTimer(DOWN_TIME, DOWN_TIME / 10) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                stopVideoCall()
            }
        }

    private fun stopVideoCall() {
        // The flag check makes a timeout that fires after a success broadcast or after onPause do
        // nothing.
        if (isConnecting) {
            isConnecting = false
            cancelLoadDialog()
            MyToastUtil.show("对方不在线，请稍候再呼叫")
        }
    }

    private fun videoCallSuccess() {
        cancelLoadDialog()
        // Only the session id and lawyer id are checked here, because the values come from the
        // last tapped row.
        if (uid.isBlank() || lawyerUid.isBlank()) {
            showToastMsg("数据异常")
            return
        }
        if (data != null) {
            val systemMessage = SrlsSystemMessage().apply {
                srls_userName = data!!.customer_name
                srls_lawyerName = data!!.lawyer_name
                srls_lawOffice = data!!.firm_name
                srls_lawyerWorkingYears = data!!.practice_years.toString()
                srls_practiceNumber = data!!.certificate
                srls_userAvatar = data!!.customer_portrait_url
                srls_lawyerAvatar = data!!.portrait_url
                srls_userType = 1
                srls_ChannelType = 1
                val period = data!!.period
                val duration = data!!.duration
                LogUtils.e("meeting",period)
                LogUtils.e("meeting",duration)
                // The remaining call time is period minus duration. For example, period 30 and
                // duration 12 give 18, which is stored as the meeting duration. Period 30 and
                // duration 30 give 0: the toast is shown, and the return leaves videoCallSuccess
                // itself, so no meeting starts. If either value is null, the duration is not set
                // and the meeting still launches.
                period?.let { time ->
                    duration?.let { time2 ->
                        val srlsMeetingDuration = time - time2
                        LogUtils.e("meeting",srlsMeetingDuration)
                        LogUtils.e("meeting",srlsMeetingDuration.toLong())
                        if (srlsMeetingDuration <= 0) {
                            showToastMsg("订单通话时长超时")
                            return
                        } else {
                            srls_meetingDuration = srlsMeetingDuration.toLong()
                        }
                    }
                }

                // The order's uid doubles as the meeting room id, so both sides meet in a room
                // named after the order.
                srls_roomId = uid
            }
            // Starts the meeting with the customer id and the assembled message. This uses the
            // same host-activity cast as the evaluation launch.
            SrlsVideoMeetingActivity.startLaunch(
                context as SrlsUserConsultationActivity,
                userUid,
                true,
                systemMessage
            )
        } else {
            showToastMsg("数据异常，请重试")
        }
    }


    // Reacts only to the online-success action and only while a call is pending. It cancels the
    // timer before starting the meeting, so the timeout cannot fire afterwards.
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION == action) {
                if (isConnecting) {
                    isConnecting = false
                    mTimer.cancel()
                    videoCallSuccess()
                }
            }
        }
    }

    // Registered in initView and unregistered in onDestroy, so broadcasts are received for the
    // whole life of the fragment, including while it is paused.
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION)
        context?.registerReceiver(mBroadcastReceiver, filter)
    }

    // Leaving the screen drops the pending call and its loading dialog, so a broadcast or timeout
    // that arrives afterwards is ignored.
    override fun onPause() {
        super.onPause()
        if (isConnecting) {
            cancelLoadDialog()
        }
        isConnecting = false
    }
    // Stops audio, closes the loading dialog, releases the presenter's subscriptions, unregisters
    // the receiver, dismisses any showing bottom sheet and cancels the timer, all before the base
    // class is destroyed.
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        cancelLoadDialog()
        mPresenter.releaseDispose()
        context?.unregisterReceiver(mBroadcastReceiver)
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog!!.dismiss()
        }
        bottomSheetDialog = null
        mTimer.cancel()
        super.onDestroy()
    }


    // Neither an outside touch nor the back key closes this prompt. Confirming sends the current
    // order uid under the key _uid to the presenter. The list is reloaded when closeSuccess
    // answers.
    private fun showCancelAppDialog() {
        XPopup.Builder(context)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("提示", getString(R.string.srls_cancle_order),
                "取消", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        val map = HashMap<String, Any>()
                        map["_uid"] = uid
                        mPresenter.closeDd(map)
                        adapter.notifyDataSetChanged()
                    }
                }, null, false).show()
    }

}
