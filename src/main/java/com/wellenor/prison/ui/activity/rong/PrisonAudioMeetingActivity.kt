/*
 * Runs an audio call screen on RCRTCEngine. initView checks the IM connection, reads the display
 * name and room id from the intent, builds the button bar and starts the duration countdown;
 * joinRoom then joins the room, publishes the local default streams and subscribes to remote ones.
 * Room events, phone-call state, headset broadcasts, two custom broadcasts and RxBus duration
 * updates all work on the same activity state: rcrtcRoom, muted, handFree, the loss flags and the
 * timers. sendHungup2prison posts status codes to RxBus when the room is joined, when a phone call
 * starts and on destroy. Calls end through leaveRoom, and onDestroy releases the listeners,
 * receivers and timers.
 */
package com.wellenor.prison.ui.activity.rong

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener
import cn.rongcloud.rtc.api.report.StatusReport
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.base.RTCErrorCode
import cn.rongcloud.rtc.utils.FinLog

import com.githang.statusbar.StatusBarCompat
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.base.RongManager
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.callkit.util.BluetoothUtil
import io.rong.callkit.util.HeadsetInfo
import io.rong.callkit.util.HeadsetPlugReceiver
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PrisonAudioMeetingActivity : BaseActivity() {

    /**
     * Guards registerPhoneStateListener so the TelephonyManager listener is added only once;
     * unregisterPhoneStateListener resets it.
     */
    private var isRegisterPhoneState = false
    /**
     * Becomes true only when leaveRoom succeeds. When it is false, onDestroy calls leaveRoom(null)
     * on the engine again, including after a failed leave.
     */
    private var hasLeaveRoom = false
    /**
     * Stays empty when the intent has no "roomId", and initData then stops before joinRoom.
     */
    private var mRoomId: String = ""
    /**
     * Set on the UI thread when joinRoom succeeds and cleared by both leaveRoom callbacks. Stream
     * subscriptions dereference it with !!, so they depend on the join having completed.
     */
    private var rcrtcRoom: RCRTCRoom? = null
    /**
     * Threshold for packetLostRate. Only values strictly above 30 set isSendLost or isReceiveLost,
     * so a rate of exactly 30 counts as stable.
     */
    private val LOSS_RATE_ALARM = 30
    /**
     * Reset to 0 by startTheTime and then raised by one each second on the handler's thread.
     */
    private var time = 0
    // 是否在通话时静音
    private var muted = false
    // 免提开关
    private var handFree = true

    /**
     * Holds the inflated button bar. onEventMainThread and joinRoom look up the hands-free and
     * mute buttons inside it.
     */
    private lateinit var mButtonContainer: FrameLayout
    private lateinit var mConnectionStateTextView: TextView
    private lateinit var mUserName: TextView
    private lateinit var tvTime: TextView

    /**
     * Created in initData with the no-argument constructor, so it posts to the looper of the
     * thread that ran initData. Loss-rate refreshes and the seconds counter run there.
     */
    private lateinit var handler: Handler

    private var headsetPlugReceiver: HeadsetPlugReceiver? = null
    private lateinit var telephonyManager: TelephonyManager

    /**
     * Both the ringing and off-hook states send code -130 through sendHungup2prison. The idle
     * state is ignored, so a phone call that ends sends nothing.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            when(state){
                TelephonyManager.CALL_STATE_RINGING -> sendHungup2prison(-130)
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    sendHungup2prison(-130)
                }
            }
        }
    }

    private fun registerPhoneStateListener() {
        if (!isRegisterPhoneState) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            isRegisterPhoneState = true
        }
    }

    /**
     * LISTEN_NONE removes the listener. This method is not guarded by the flag, so onDestroy
     * checks only that telephonyManager was initialized.
     */
    private fun unregisterPhoneStateListener() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterPhoneState = false
    }

    /**
     * 设置数据
     * @param data 数据类型
     */
    override fun setData(data: Any) {
    }

    /**
     * Filled by setupComponent. checkIsCallUser reads its targetId, so injection must be done
     * before any room event arrives.
     */
    @Inject lateinit var rongManager: RongManager

    /**
     * 注入dagger2组件
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance
                .baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * Must be set before initData runs, because initData inflates the button bar with it.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Runs func only when the remote user id equals rongManager.targetId. Events from any other
     * remote user are dropped silently.
     */
    fun checkIsCallUser(remoteUserId: String, func: () -> Unit): Unit {
        if (remoteUserId == rongManager.targetId) {
            func()
        }
    }

    /**
     * initData is called last, after the content view and inflater exist, because it looks up
     * views and inflates layouts.
     */
    override fun initView() {
        setContentView(R.layout.prison_activity_audio_meeting)
        inflater = LayoutInflater.from(this)
        StatusBarCompat.setStatusBarColor(
                this,
                Color.parseColor("#FF272129")
        )

        initData()
    }

    /**
     * RxJava 2 disposable for the per-second countdown built in startTime. Each new startTime
     * disposes the previous one before replacing it.
     */
    private var mTimeSubscribe: Disposable? = null

    /**
     * RxJava 3 disposable, because RxBus emits on RxJava 3 types. It is disposed in onDestroy.
     */
    private var mUpdateSubscribe: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Each CallDuration event restarts the countdown through startTime. remainTime and
     * countSeconds are not reset, so they keep counting across restarts.
     */
    private fun subscribeUpdate() {
        mUpdateSubscribe = RxBus.instance.toFlowable(RxBusBean.CallDuration::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ duration ->
                    startTime(duration.CallDuration.toLong())
                }, {})
    }

    // 监听RTC事件
    private val roomEventsListener = object : IRCRTCRoomEventsListener() {
        // Reacts to any remote user, not only the call target. It shows the notice and leaves the
        // room when the notice is dismissed.
        override fun onRemoteUserUnpublishResource(rcrtcRemoteUser: RCRTCRemoteUser, list: List<RCRTCInputStream>) {
            runOnUiThread {
                showErrorMessage(getString(R.string.remind_attention), "远端用户已停止发布资源"
                        , { leaveRoom() })
            }
        }

        // Only the call target going offline ends the call. Other users going offline are ignored.
        override fun onUserOffline(rcrtcRemoteUser: RCRTCRemoteUser) {
            checkIsCallUser(rcrtcRemoteUser.userId) {
                showErrorMessage(getString(R.string.remind_attention), "远端用户已离线"
                        , { leaveRoom() })
            }
        }

        override fun onRemoteUserMuteVideo(rcrtcRemoteUser: RCRTCRemoteUser, rcrtcInputStream: RCRTCInputStream, b: Boolean) {}

        override fun onPublishLiveStreams(streams: MutableList<RCRTCInputStream>?) {}

        override fun onUnpublishLiveStreams(streams: MutableList<RCRTCInputStream>?) {}

        // This is the only place the status report listener is registered. Packet-loss monitoring
        // therefore starts only after a remote video frame arrives.
        override fun onFirstRemoteVideoFrame(userId: String?, tag: String?) {
            super.onFirstRemoteVideoFrame(userId, tag)
            RCRTCEngine.getInstance().registerStatusReportListener(statusReportListener)
        }

        override fun onUserJoined(rcrtcRemoteUser: RCRTCRemoteUser) {}

        override fun onRemoteUserMuteAudio(rcrtcRemoteUser: RCRTCRemoteUser, rcrtcInputStream: RCRTCInputStream, b: Boolean) {}

        override fun onUserLeft(rcrtcRemoteUser: RCRTCRemoteUser) {}

        override fun onLeaveRoom(code: Int) {}

        // Hides the connecting label and subscribes to the newly published streams. A subscription
        // failure is shown only when the publisher is the call target.
        override fun onRemoteUserPublishResource(rcrtcRemoteUser: RCRTCRemoteUser, list: List<RCRTCInputStream>) {
            runOnUiThread {
                mConnectionStateTextView.visibility = View.GONE

                rcrtcRoom!!.localUser.subscribeStreams(list, object : IRCRTCResultCallback() {
                    override fun onSuccess() {
                    }

                    override fun onFailed(rtcErrorCode: RTCErrorCode) {
                        checkIsCallUser(rcrtcRemoteUser.userId) {
                            showErrorMessage(getString(R.string.remind_attention), "资源订阅失败，错误码:${rtcErrorCode.value},${rtcErrorCode.reason}", {})
                        }
                    }
                })

            }
        }
    }

    // 监听网络
    private val statusReportListener = object : IRCRTCStatusReportListener() {

        // Each connection report is passed to unstableNetworkToast, which updates the loss flags
        // and posts label refreshes.
        override fun onConnectionStats(statusReport: StatusReport?) {
            super.onConnectionStats(statusReport)
            unstableNetworkToast(statusReport)
        }
    }

    // 数据初始化
    private fun initData() {
        // 不处于连接状态则关闭页面
        if (!(RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // The screen closes when the IM client is not CONNECTED. This return comes before
            // handler, telephonyManager and the receivers are set, which is why onDestroy guards
            // each of them.
            MyToastUtil.show(R.string.nim_error_status_fail)
            finish()
            return
        }

        // Both this check and the one after the views are set report type BluetoothA2dp, even when
        // only a wired headset is on. onEventMainThread therefore takes the SCO branch in either
        // case.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
            onEventMainThread(HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp))
        }

        // Must exist before any status report arrives, because unstableNetworkToast posts through
        // it without a check.
        handler = Handler()

        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // 监听电话事件
        registerPhoneStateListener()

        // 时间进度
        subscribeUpdate()

        val intent = intent
        // The JAIL_NAME extra is shown as the user name. A missing extra leaves the text empty.
        val fromNumber = intent.getStringExtra(IntentConstants.JAIL_NAME)

        // 按钮容器
        mButtonContainer = findViewById<View>(R.id.rc_voip_btn) as FrameLayout
        // 连接状态显示
        mConnectionStateTextView = findViewById<TextView>(R.id.rc_tv_connection_state)

        // 用户名称
        mUserName = findViewById<TextView>(R.id.rc_voip_user_name)
        mUserName.setText(fromNumber)

        tvTime = findViewById<TextView>(R.id.tv_setupTime)

        // Replaces whatever the container held with the audio button bar. The hands-free and mute
        // buttons are found later by id inside this layout.
        val layout = inflater.inflate(R.layout.prison_layout_audio_bar_tv, null) as RelativeLayout
        mButtonContainer.removeAllViews()
        mButtonContainer.addView(layout)

        regisHeadsetPlugReceiver()

        // Repeats the headset check now that mButtonContainer exists, so the hands-free button can
        // be locked.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
            onEventMainThread(HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp))
        }
        // An empty room id shows a notice that finishes the screen. Returning here skips the
        // window flags, registerReceiver, the countdown and joinRoom, so mBroadcastReceiver stays
        // null and onDestroy skips unregistering it.
        mRoomId = intent.getStringExtra("roomId") ?: ""
        if (mRoomId!!.isEmpty()) {
            showErrorMessage(getString(R.string.remind_attention), "房间号不能为空"
                    , { this.finish() })
            return
        }
        // The speaker defaults to on. joinRoom overrides this when a wired or A2DP headset is
        // connected.
        handFree = true

        // Keeps the screen on and lets the call show over the lock screen.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        registerReceiver()

        addTimeView()
        joinRoom()
    }

    // 进入房间
    private fun joinRoom() {
        // Called just before the engine join, so it runs again each time joinRoom is called.
        RcExt.initConfig()

        mConnectionStateTextView.visibility = View.VISIBLE
        mConnectionStateTextView.setText(R.string.rc_voip_connecting)
        // Shows the connecting label until a remote stream is found. The success path runs on the
        // UI thread because it touches views and activity fields.
        RCRTCEngine.getInstance().joinRoom(mRoomId, object : IRCRTCResultDataCallback<RCRTCRoom>() {
            override fun onSuccess(rcrtcRoom: RCRTCRoom) {
                runOnUiThread {
                    // Assigned before publishing and subscribing, because subscribeAVStream and
                    // the room listener read this field with !!.
                    this@PrisonAudioMeetingActivity.rcrtcRoom = rcrtcRoom
                    // The listener is registered before the local streams are published, so remote
                    // publish events that follow are not missed.
                    rcrtcRoom.registerRoomListener(roomEventsListener)
                    this@PrisonAudioMeetingActivity.publishDefaultAVStream(rcrtcRoom)
                    this@PrisonAudioMeetingActivity.subscribeAVStream(rcrtcRoom)
                    // Inflates a separate video bar only to enable its mute button. This layout is
                    // not added to mButtonContainer.
                    val layout: RelativeLayout = this@PrisonAudioMeetingActivity.inflater.inflate(R.layout.prison_layout_video_bar_tv, null) as RelativeLayout
                    layout.findViewById<ImageView>(R.id.rc_voip_call_mute_btn).isEnabled = true
                    // Reapplies the current mute choice to the microphone after joining, keeping
                    // it in step with the mute button's selected state.
                    RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(this@PrisonAudioMeetingActivity.muted)
                    this@PrisonAudioMeetingActivity.mButtonContainer.findViewById<View>(R.id.rc_voip_call_mute)?.isSelected = this@PrisonAudioMeetingActivity.muted
                    val audioManager = this@PrisonAudioMeetingActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // With a headset connected, the speaker is forced off and the hands-free
                    // button is locked. Otherwise the speaker follows handFree, which is true by
                    // default.
                    if (audioManager.isWiredHeadsetOn || BluetoothUtil.hasBluetoothA2dpConnected()) {
                        this@PrisonAudioMeetingActivity.handFree = false
                        RCRTCEngine.getInstance().enableSpeaker(false)
                        val handsFreeButton: ImageView? = this@PrisonAudioMeetingActivity.mButtonContainer.findViewById(R.id.rc_voip_handfree_btn)
                        if (handsFreeButton != null) {
                            handsFreeButton.isSelected = false
                            handsFreeButton.isEnabled = false
                            handsFreeButton.isClickable = false
                        }
                    } else {
                        RCRTCEngine.getInstance().enableSpeaker(this@PrisonAudioMeetingActivity.handFree)
                        this@PrisonAudioMeetingActivity.mButtonContainer.findViewById<View>(R.id.rc_voip_handfree)?.isSelected = this@PrisonAudioMeetingActivity.handFree
                    }

                    // The seconds counter, the session id post and the join status (code 0) all
                    // wait until the room is actually joined.
                    startTheTime()
                    saveServiceUUID(rcrtcRoom.sessionId)
                    sendHungup2prison(0)
                }
            }

            // A failed join shows the error code and reason, then closes the screen when the
            // notice is dismissed.
            override fun onFailed(rtcErrorCode: RTCErrorCode) {
                showErrorMessage(getString(R.string.remind_attention), "进入房间失败，错误码:${rtcErrorCode.value},${rtcErrorCode.reason}"
                        , { this@PrisonAudioMeetingActivity.finish() })
            }
        })
    }

    private fun saveServiceUUID(sessionId: String?) {
        // Posts the RTC session id on RxBus, using an empty string when the engine gives null.
        RxBus.instance.post(RxBusBean.ServiceUUID(sessionId ?: ""))
    }

    /**
     * Only shows a toast. Because super is not called, the back key never closes the call; the
     * screen ends through leaveRoom or the error paths.
     */
    override fun onBackPressed() {
        MyToastUtil.show(getString(R.string.wait_prison_end))
        return
    }

    /**
     * Both outcomes clear rcrtcRoom and finish on the UI thread. Only success marks hasLeaveRoom,
     * so after a failure onDestroy asks the engine to leave again.
     */
    internal fun leaveRoom() {
        RCRTCEngine.getInstance().leaveRoom(object : IRCRTCResultCallback() {
            override fun onSuccess() {
                hasLeaveRoom = true
                runOnUiThread {
                    rcrtcRoom = null
                    finish()
                }

            }

            override fun onFailed(rtcErrorCode: RTCErrorCode) {
                hasLeaveRoom = false
                runOnUiThread {
                    rcrtcRoom = null
                    finish()
                }
            }
        })
    }


    /**
     * 采集并发布音视频流
     */
    private fun publishDefaultAVStream(rcrtcRoom: RCRTCRoom) {
        // Publishes the engine's default local streams. Only a failure is reported, as a notice
        // that leaves the call running.
        rcrtcRoom.localUser.publishDefaultStreams(object : IRCRTCResultCallback() {
            override fun onSuccess() {}

            override fun onFailed(rtcErrorCode: RTCErrorCode) {
                showErrorMessage(getString(R.string.remind_attention), "资源发布失败，错误码:${rtcErrorCode.value},${rtcErrorCode.reason}", {})
            }
        })
    }

    /**
     * 订阅音视频流
     */
    private fun subscribeAVStream(rtcRoom: RCRTCRoom?) {
        // The connecting label is hidden as soon as the room is known, even when no remote user
        // has streams yet.
        if (rtcRoom != null && rtcRoom.remoteUsers != null) {
            mConnectionStateTextView.visibility = View.GONE
            val streams: MutableList<RCRTCInputStream> = ArrayList()
            // Reads the rcrtcRoom field rather than the parameter. joinRoom assigns the field just
            // before calling, so both refer to the same room.
            for (user in rcrtcRoom!!.remoteUsers) {
                // Users with no streams are skipped. For example, users holding 0, 2 and 1 streams
                // give one subscribeStreams call with 3 streams.
                if (user.streams.size == 0) {
                    continue
                }
                streams.addAll(user.streams)
            }
            // When no remote user has streams, nothing is subscribed. The streams arrive later
            // through onRemoteUserPublishResource.
            if (streams.size == 0) {
                return
            }
            rcrtcRoom!!.localUser.subscribeStreams(streams, object : IRCRTCResultCallback() {

                override fun onSuccess() {}

                override fun onFailed(errorCode: RTCErrorCode) {
                    showErrorMessage(getString(R.string.remind_attention), "订阅资源失败，错误码:${errorCode.value},${errorCode.reason}", {})
                }
            })
        }
    }

    /**
     * 发送挂断狱警手机消息
     * @param code 挂断类型
     */
    private fun sendHungup2prison(code: Int) {
        // The code and its text from RcMessageCode are serialized to JSON with Gson and wrapped in
        // a CommandMessage named VIDEO_CALL_NAME.
        val systemMessage = SystemMessage()
        systemMessage.code = code
        systemMessage.textMessage = RcMessageCode.getTextMessage(code)
        val message = Gson().toJson(systemMessage)
        val conversationType = Conversation.ConversationType.PRIVATE
        // The Message is built with no target id and a PRIVATE conversation type. It is only
        // posted to RxBus here, and nothing is sent to the network in this method.
        val targetId: String? = null
        val commandMessage = CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, message)
        val mess = Message.obtain(targetId, conversationType, commandMessage)
        RxBus.instance.post(mess)
    }

    /**
     * 监听耳机插拔
     */
    fun onEventMainThread(headsetInfo: HeadsetInfo?) {
        // Events are handled only while BluetoothUtil.isForground reports the screen in front.
        // Otherwise the event is only logged.
        if (headsetInfo != null && BluetoothUtil.isForground(this)) {
            FinLog.v("bugtags", "Insert=" + headsetInfo.isInsert + ",headsetInfo.getType=" + headsetInfo.getType().value)
            try {
                if (headsetInfo.isInsert) {
                    // The microphone keeps the user's mute choice when a headset is reported
                    // inserted.
                    RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(muted)
                    // While a headset is in, the hands-free button is deselected and disabled so
                    // the speaker can't be turned on.
                    val handsFreeButton = mButtonContainer.findViewById<ImageView>(R.id.rc_voip_handfree_btn)
                    if (handsFreeButton != null) {
                        handsFreeButton.isSelected = false
                        handsFreeButton.isEnabled = false
                        handsFreeButton.isClickable = false
                    }

                    // For A2DP, audio switches to communication mode and is routed over Bluetooth
                    // SCO with the speakerphone off.
                    if (headsetInfo.getType() === HeadsetInfo.HeadsetType.BluetoothA2dp) {
                        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                        audioManager.isSpeakerphoneOn = false
                    }
                } else {
                    // Unplugging a wired headset while A2DP is still connected leaves the audio
                    // route and the button as they are.
                    if (headsetInfo.getType() === HeadsetInfo.HeadsetType.WiredHeadset && BluetoothUtil.hasBluetoothA2dpConnected()) {
                        //有线耳机事件，若蓝牙已经连接，则走蓝牙音频通道，不用处理
                    } else {
                        // On other removals the hands-free button is selected and enabled again.
                        // This branch changes only the button state; it does not call
                        // enableSpeaker.
                        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(muted)
                        val handsFreeButton = mButtonContainer.findViewById<ImageView>(R.id.rc_voip_handfree_btn)
                        if (handsFreeButton != null) {
                            handsFreeButton.isSelected = true
                            handsFreeButton.isEnabled = true
                            handsFreeButton.isClickable = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the engine or AudioManager is logged and swallowed, so a
                // headset event cannot crash the call.
                e.printStackTrace()
                FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.message)
            }

        } else {
            FinLog.v("bugtags", "SingleCallActivity 不在前台！")
        }
    }


    /**
     * 网络不稳定吐丝
     * @param statusReport 状态
     */
    private fun unstableNetworkToast(statusReport: StatusReport?) {
        if (statusReport == null) {
            return
        }

        //发送音频的丢包率
        val statusAudioSends = statusReport.statusAudioSends
        // Each entry overwrites isSendLost, so the last stream decides the flag. For example, send
        // streams at 45 then 10 leave it false. The posted refreshes run later and read the flags'
        // final values.
        for ((key, value) in statusAudioSends) {
            isSendLost = value.packetLostRate > LOSS_RATE_ALARM
            val lossRate: Long = value.packetLostRate
            handler.post { refreshConnectionState(lossRate) }
        }

        //接收音频的丢包率
        val statusAudioRcvs = statusReport.statusAudioRcvs
        // Same as the send loop. When both flags are false, the posted refreshes do nothing.
        for ((key, value) in statusAudioRcvs) {
            isReceiveLost = value.packetLostRate > LOSS_RATE_ALARM
            val lossRate: Long = value.packetLostRate
            handler.post { refreshConnectionState(lossRate) }
        }
    }

    /**
     * Hides the label only when neither direction is lost at the moment the task runs. If loss
     * persists, the next refresh reschedules it.
     */
    private val mCheckConnectionStableTask: Runnable = Runnable {
        if (!isSendLost && !isReceiveLost) {
            mConnectionStateTextView.visibility = View.GONE
        }
    }

    private var isSendLost = false
    private var isReceiveLost = false

    /**
     * 刷新网络
     * @param lossRate 丢包率
     */
    private fun refreshConnectionState(lossRate: Long) {
        // When either direction exceeds the threshold, the unstable text is shown if the label is
        // hidden. A label that is already visible, such as one still showing the connecting text,
        // keeps its text.
        if (isSendLost || isReceiveLost) {
            if (mConnectionStateTextView.visibility == View.GONE) {
                mConnectionStateTextView.setText(R.string.rc_voip_unstable_call_connection)
                mConnectionStateTextView.visibility = View.VISIBLE
            }
            // Restarting the 3000 ms check means the label hides about three seconds after the
            // last lossy report, provided both flags are clear by then.
            mConnectionStateTextView.removeCallbacks(mCheckConnectionStableTask)
            mConnectionStateTextView.postDelayed(mCheckConnectionStableTask, 3000)
        }
    }

    /**
     * 手机扬声器开关按钮点击事件
     * @param view 视图
     */
    fun onHandFreeButtonClick(view: View) {
        // The new speaker state is the opposite of the current selection. For example, selected
        // (speaker on) becomes enableSpeaker(false), not selected, and handFree false.
        RCRTCEngine.getInstance().enableSpeaker(!view.isSelected)
        view.isSelected = !view.isSelected
        handFree = view.isSelected
    }

    /**
     * 麦克风静音开关按钮点击事件
     * @param view 视图
     */
    fun onMuteButtonClick(view: View) {
        // Works like the hands-free toggle. An unselected button disables the microphone, becomes
        // selected and sets muted to true, which joinRoom and onEventMainThread then reapply.
        RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(!view.isSelected)
        view.isSelected = !view.isSelected
        muted = view.isSelected
    }

    /**
     * 注册耳机插拔事件广播
     */
    fun regisHeadsetPlugReceiver() {
        // The wired headset action is also registered only inside this check, so devices without
        // Bluetooth get no plug events at all.
        if (BluetoothUtil.isSupportBluetooth()) {
            //支持蓝牙，才注册广播
            val intentFilter = IntentFilter()
            //监听有线耳机
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
            //监听蓝牙耳机
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            //监听蓝牙耳机连接状态
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            headsetPlugReceiver = HeadsetPlugReceiver()
            registerReceiver(headsetPlugReceiver, intentFilter)
        }
    }

    /**
     * The engine is left only if leaveRoom hasn't succeeded. Then listeners, subscriptions,
     * pending posts and the timer are released before the final -2 code is posted.
     */
    override fun onDestroy() {
        if (!hasLeaveRoom) {
            RCRTCEngine.getInstance().leaveRoom(null)
        }

        unRegisterHeadsetplugReceiver()

        // telephonyManager and handler are lateinit and stay unset when initData stops early,
        // hence the isInitialized checks.
        if (::telephonyManager.isInitialized) {
            unregisterPhoneStateListener()
        }

        if (mTimeSubscribe != null) {
            mTimeSubscribe!!.dispose()
        }
        mUpdateSubscribe?.dispose()

        if (::handler.isInitialized) {
            handler.removeCallbacksAndMessages(null)
        }
        releaseDurationTimer()
        sendHungup2prison(-2)
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver)
        }
        super.onDestroy()
    }

    fun unRegisterHeadsetplugReceiver() {
        // Clearing the reference makes a second call a no-op rather than a second
        // unregisterReceiver.
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver)
            headsetPlugReceiver = null
        }
    }

    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Raised once per countdown emission. It is never reset by a restarted countdown.
     */
    var countSeconds = 0
    /**
     * Loaded from rongManager in addTimeView and lowered once per countdown emission. The
     * three-minute reminder fires when it equals exactly 180 after a decrement.
     */
    var remainTime: Long = 0
    /**
     * A value of 1 selects the finish-meeting toast and the three-minute reminder. It is -1 when
     * rongManager has no type.
     */
    var meetingType: Int = 0
    private var durationTimer: Timer? = null

    /**
     * 注册广播
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Constants.ZIJING_ACTION)
        filter.addAction(Constants.ZIJING_ACTION_FACE_ERROR)
        mBroadcastReceiver = MBroadcastReceiver()

        // The receiver is unregistered in onDestroy only when this line has run, which is the case
        // whenever mBroadcastReceiver is non-null.
        registerReceiver(mBroadcastReceiver, filter)
    }


    /**
     * Reads the application's rongManager, not the injected field, and must set meetingType and
     * remainTime before startTime checks them for the reminder.
     */
    private fun addTimeView() {
        val application = PrisonReleaseApplication.instance
        val rongManager = application.rongManager
        val callDuration = rongManager.callDuration
        meetingType = rongManager.meetingType ?: -1
        remainTime = rongManager.remainTime
        startTime(callDuration)
    }

    inner class MBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // ZIJING_ACTION shows a toast chosen by meetingType and then leaves.
            // ZIJING_ACTION_FACE_ERROR leaves without a toast. Other actions are ignored.
            if (Constants.ZIJING_ACTION == intent?.action) {
                if (meetingType == 1) {
                    MyToastUtil.show(getString(R.string.finish_meeting))
                } else {
                    MyToastUtil.show(getString(R.string.person_hung_up))
                }
                leaveRoom()
            } else if(Constants.ZIJING_ACTION_FACE_ERROR == intent?.action){
                leaveRoom()
            }
        }
    }


    private fun releaseDurationTimer() {
        // Cancelling drops the pending ticks. Setting the field to null lets a later startTheTime
        // create a fresh Timer.
        durationTimer?.cancel()
        durationTimer = null
    }


    private fun startTheTime() {
        time = 0
        // An existing Timer is reused, so a second call adds another task to it. Each task posts
        // an increment to the handler every 1000 ms, starting at once.
        if (durationTimer == null) {
            durationTimer = Timer()
        }

        durationTimer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    time++
                }
            }
        }, 0, 1000)

    }

    //秒转文字格式 xx时xx分xx秒
    private fun format(second: Long): String {
        // For example, 3725 seconds gives oneH 1 and oneM 62 - 60 = 2, leaving 3725 - 120 - 3600 =
        // 5, so the text is 1 hour, 2 minutes, 5 seconds. 45 seconds gives only 45 and the seconds
        // label.
        var oneH = 0.toLong()
        oneH = second / 3600
        val oneM = second / 60 - oneH * 60
        return buildString {
            append(if (oneH != 0.toLong()) oneH.toString() + getString(R.string.a_hours) else "")
            append(if (oneH != 0.toLong() || oneM != 0.toLong()) oneM.toString() + getString(R.string.a_minute) else "")
            append(second - oneM * 60 - oneH * 3600)
            append(getString(R.string.a_second))
        }
    }

    //滚动时间文本显示
    @SuppressLint("CheckResult")
    private fun startTime(duration: Long) {
        // Only exactly -1 uses the "had called" label. Any other value, including other negatives,
        // uses the remaining-time label.
        var timeStr: String
        (if (duration == -1L) getString(R.string.had_called) else getString(R.string.remain_call_time)).also { timeStr = it }
        // take(1 + maxTime) emits maxTime + 1 ticks. For a negative duration, Long.MAX_VALUE - 1
        // keeps 1 + maxTime from overflowing, so the count runs open-ended.
        var maxTime = if (duration >= 0) duration else Long.MAX_VALUE - 1
        if (mTimeSubscribe != null) {
            mTimeSubscribe!!.dispose()
        }
        // A negative duration counts up from 0. A duration of 120 counts down from 120 to 0 over
        // 121 ticks. A duration of 0 emits once with empty text and leaves tvTime unchanged.
        mTimeSubscribe = Flowable.interval(0, 1, TimeUnit.SECONDS).take(1 + maxTime)
                .map { increaseTime: Long ->
                    countSeconds++
                    remainTime--
                    if (duration < 0) format(increaseTime) else if (duration > 0) format(maxTime - increaseTime) else ""
                }.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // 剩余三分钟提醒
                    if (meetingType == 1) {
                        if (remainTime == 180L) {
                            MyToastUtil.show(getString(R.string.remaining_3_minutes))
                        }
                    }
                    if (duration != 0L) {
                        tvTime.text = "$timeStr: $it"
                    }
                }, { }, {})
    }

}
