/*
 * Shows a paged list of lawyer consultation orders and starts a video call from the connect button
 * on a row. Pull and load-more refreshes ask the presenter for pages, which come back through
 * provideData. A connect press stores that row's ids, posts a command message on the Rx bus and
 * starts a 15-second timer. A broadcast with the online-success action then cancels the timer and
 * opens the meeting screen, while timer expiry shows a not-online toast. The isConnecting flag,
 * which onPause also clears, lets only one of these two outcomes act on a given attempt.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.base.SrlsRcMessageCode
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.gk.app.srls.mvp.contract.SrlsConsultationContract
import com.gk.app.srls.mvp.presenter.SrlsLawyerConsultationPresenter
import com.gk.app.srls.ui.adapter.SrlsLawyerConsultationAdapter
import com.gk.app.srls.utils.rxbus.SrlsRxBus
import com.google.gson.Gson
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.utilities.PermissionCheckUtil
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import kotlinx.android.synthetic.main.srls_activity_lawyer_consultation.*

/**
 * 描述：律师咨询页面
 *
 */
class SrlsLawyerConsultationActivity :
    BaseMvpActivity<SrlsConsultationContract.ISrlsLawyerConsultationView, SrlsLawyerConsultationPresenter>(),
    SrlsConsultationContract.ISrlsLawyerConsultationView {

    // Built lazily on first use, which is in initView when it is attached to the RecyclerView.
    private val adapter by lazy {
        SrlsLawyerConsultationAdapter(this)
    }
    // These three ids and data are copied from the last tapped row and read later by
    // videoCallSuccess, so a second tap before the broadcast arrives replaces them.
    private var lawyerUid: String = ""
    private var userUid: String = ""
    private var uid: String = ""
    private var data: SrlsLawyerConsultationData? = null
    // Set on a connect press and cleared by the success broadcast, the timeout or onPause; both
    // the receiver and stopVideoCall test it before acting.
    private var isConnecting = false
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_lawyer_consultation
    }

    override fun getTitleId(): Int {
        return R.string.srls_mine_consultation
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    override fun initView() {
        // Registered once per activity and unregistered in onDestroy, so the two calls must stay
        // paired.
        registerReceiver()
        rv_lawyer_consultation.layoutManager = LinearLayoutManager(this)
        rv_lawyer_consultation.adapter = adapter
        // Child click callbacks fire only for ids registered here, so btn_connect is the only view
        // that reaches the listener below.
        adapter.addChildClickViewIds(R.id.btn_connect)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            lawyerUid = this.adapter.data[position].lawyer_uid.toString()
            userUid = this.adapter.data[position].customer_uid.toString()
            uid = this.adapter.data[position].uid.toString()
            data = adapter.data[position] as SrlsLawyerConsultationData
            // All three ids must be non-blank before any call is attempted; otherwise only the
            // toast is shown.
            if (userUid.isNotBlank() && lawyerUid.isNotBlank() && uid.isNotBlank()) {
                when (view.id) {
                    R.id.btn_connect -> {
                        online(userUid)
                    }
                }
                adapter.notifyItemChanged(position)
            } else {
                showToastMsg("数据异常！")
            }
        }
    }


    // true asks for the first page (replace), while false in the load-more handler asks for the
    // next page (append).
    override fun handleRefreshPullData() {
        mPresenter.requestInfo(true)
    }

    override fun handleRefreshLoadMoreData() {
        mPresenter.requestInfo(false)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initData() {
    }

    override fun createPresenter(): SrlsLawyerConsultationPresenter? {
        return SrlsLawyerConsultationPresenter()
    }


    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    // finishRefresh is called only while a refresh is running, so a stray call does nothing.
    override fun hideRefresh() {
        pullRefreshLayout?.run {
            if (isRefreshing)
                finishRefresh(true)
        }

    }

    override fun hideLoadMore() {
        loadMoreRefreshLayout?.run {
            if (isLoading)
                finishLoadMore(true)
        }
    }

    // A refresh replaces the list and switches between the list and the empty text, so an empty
    // first page hides the list. A load-more only appends and leaves that visibility as it was.
    override fun provideData(data: List<SrlsLawyerConsultationData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            if (data.isEmpty()) {
                rv_lawyer_consultation?.visibility = View.GONE
                no_data_text?.visibility = View.VISIBLE
            } else {
                no_data_text.visibility = View.GONE
                rv_lawyer_consultation.visibility = View.VISIBLE
            }
        } else {
            adapter.addData(data.toMutableList())
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    private fun online(userUid: String?) {
        // The loading dialog opens before the status check, so the failure branch must close it
        // itself.
        showLoading()
        isConnecting = true
        val rongManager = SrlsRongManager.getInstance(this)
        if (rongManager.checkStatus()) {
            val content = SrlsSystemMessage()
            // The same code 1001 sets the type and looks up the text that is serialized to JSON as
            // the command body.
            content.srls_messageTypeCode = 1001
            content.srls_textMessage = SrlsRcMessageCode.getTextMessage(1001)
            val textContent = Gson().toJson(content)
            val message = Message.obtain(
                userUid,
                Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, textContent)
            )
            // The message is handed to SrlsRxBus and is not sent from this class; the timer starts
            // only after it is posted.
            SrlsRxBus.instance.post(message);
            mTimer.start()
        } else {
            cancelLoadDialog()
            MyToastUtil.show("音视频服务连接失败,请重新登录！")
        }
    }

    //定时器
    private val DOWN_TIME: Long = (10 * 1000 + 5000).toLong()
    // The 1500 ms tick interval has no effect because onTick is empty; only onFinish matters.
    private val mTimer: CountDownTimer = object : CountDownTimer(DOWN_TIME, 1500) {
        override fun onTick(l: Long) {}
        override fun onFinish() {
            stopVideoCall()
        }
    }

    // The loading dialog is closed on every timeout. The toast is guarded by isConnecting, so a
    // timeout arriving after the success broadcast, or after onPause cleared the flag, shows no
    // "not online" toast.
    private fun stopVideoCall() {
        cancelLoadDialog()
        if (isConnecting) {
            isConnecting = false
            MyToastUtil.show("对方不在线，请稍候再呼叫")
        }
    }

    // Builds the meeting bundle from the stored row and launches the meeting screen, with roomId
    // set to the row's uid.
    private fun videoCallSuccess() {
        cancelLoadDialog()
        if (uid.isNotBlank() && lawyerUid.isNotBlank()) {
            if (data != null) {
                val bundle = SrlsSystemMessage()
                bundle.srls_userName = data?.customer_name
                bundle.srls_lawyerName = data?.lawyer_name
                bundle.srls_lawOffice = data?.firm_name
                bundle.srls_lawyerWorkingYears = data?.practice_years?.toString()
                bundle.srls_practiceNumber = data?.certificate
                bundle.srls_userAvatar = data?.customer_portrait_url
                bundle.srls_lawyerAvatar = data?.portrait_url
                bundle.srls_userType = 2
                bundle.srls_ChannelType = 2
                val period = data?.period
                val duration = data?.duration
                LogUtils.e("dev", period)
                LogUtils.e("dev", duration)
                // Remaining call time is period minus duration, e.g. period 30 and duration 12
                // give 18. A result of 0 or less shows a toast and launches nothing. If either
                // value is null, srls_meetingDuration is left unset and the launch still happens.
                if (period != null && duration != null) {
                    val removeMeetingDuration = period.toInt() - duration.toInt()
                    LogUtils.e("dev", removeMeetingDuration)
                    LogUtils.e("dev", removeMeetingDuration.toLong())
                    if (removeMeetingDuration <= 0) {
                        showToastMsg("订单通话时长超时")
                        return
                    }
                    bundle.srls_meetingDuration = removeMeetingDuration.toLong()
                }
                bundle.srls_roomId = uid
                SrlsVideoMeetingActivity.startLaunch(this, userUid, true, bundle)
            } else {
                showToastMsg("数据异常，请重试")
            }
        } else {
            showToastMsg("数据异常")
        }

    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Ignored unless a connect attempt is pending, so a late or repeated broadcast
                // does not open a second meeting.
                Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION ->
                    if (isConnecting) {
                        // The flag is cleared and the timer is cancelled before the launch, so
                        // onFinish cannot follow with a not-online toast.
                        isConnecting = false
                        mTimer.cancel()
                        videoCallSuccess()
                    }
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION)
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including the first show, so the first page is
        // always reloaded.
        mPresenter.requestInfo(true)
    }

    // Leaving the screen abandons a pending call attempt; a later broadcast is then ignored and a
    // timeout only closes the loading dialog.
    override fun onPause() {
        super.onPause()
        isConnecting = false
    }

    override fun onDestroy() {
        // Cancelling mTimer here keeps onFinish from touching the dialog after the activity is
        // gone.
        GkAudioPlayManager.getInstance().stopPlay()
        cancelLoadDialog()
        mPresenter.releaseDispose()
        unregisterReceiver(mBroadcastReceiver)
        mTimer.cancel()
        super.onDestroy()
    }

    // 播放语音
    private fun startPlaying(voicePath: String?) {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionCheckUtil.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 102
            )
        } else {
            if (voicePath.isNullOrBlank()) {
                showToastMsg("数据异常，请重试")
            } else {
                GkAudioPlayManager.getInstance()
                    .startPlay(this, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun onStart(url: String) {
                            adapter.handleAudioState(url, 1)
                        }

                        override fun onStop(url: String) {
                            adapter.handleAudioState(url, 2);
                        }

                        override fun onComplete(url: String) {
                            adapter.handleAudioState(url, 2)
                        }

                        override fun downLoading(url: String) {

                        }
                    })
            }
        }

    }
}
