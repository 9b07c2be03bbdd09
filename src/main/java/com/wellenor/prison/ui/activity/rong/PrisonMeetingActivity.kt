/*
 * Runs a one-to-one video visit in an RTC room. initView builds the views and calls initData,
 * which checks the IM connection, reads the room id, the ID list and the face-check flag from the
 * intent, picks a reminder type, registers the phone, headset and broadcast listeners, and then
 * calls joinRoom. After a successful join it publishes the local camera and microphone, subscribes
 * to the remote streams, and shows only the user whose id equals rongManager.targetId in the large
 * container. On the first join it plays the reminder and then starts the call timer. Face checks,
 * phone calls, screenshots and broadcasts lead to hang-up messages built by sendHungup2prison.
 * onDestroy tears all of this down.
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
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import cn.rongcloud.rce.lib.OkhttpResultCallback
import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener
import cn.rongcloud.rtc.api.report.StatusBean
import cn.rongcloud.rtc.api.report.StatusReport
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoView
import cn.rongcloud.rtc.base.RCRTCMediaType
import cn.rongcloud.rtc.base.RCRTCStreamType
import cn.rongcloud.rtc.base.RTCErrorCode
import cn.rongcloud.rtc.core.CameraVideoCapturer
import cn.rongcloud.rtc.core.RendererCommon
import cn.rongcloud.rtc.utils.FinLog
import cn.rongcloud.sealmeetinglib.client.RTCClient

import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.base.RongManager
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.utils.DateUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.ScreenShotListenManager
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.callkit.util.BluetoothUtil
import io.rong.callkit.util.HeadsetInfo
import io.rong.callkit.util.HeadsetPlugReceiver
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在线探监视频会话Activity
 */
@SuppressLint("CheckResult")
class PrisonMeetingActivity : BaseActivity() {
    /**
     * The one running ticker from startTime. It is disposed before each restart and in onDestroy,
     * so only one ticker writes tvTime at a time.
     */
    private var mTimeSubscribe: io.reactivex.disposables.Disposable? = null
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Copied from the application's rongManager in addTimeView, with -1 when the manager's value
     * is null. A meetingType of 1 enables the toast at 180 seconds remaining.
     */
    var meetingType: Int = 0
    /**
     * Decremented once per timer tick. The tick handler compares it against exactly 180 and 0, so
     * these checks fire only when the count lands on those values.
     */
    var remainTime: Long = 0
    /**
     * A value of 2 makes the timer leave the room automatically 30 seconds after remainTime
     * reaches 0.
     */
    var callType: Int = 0
    /**
     * Counts ticks from 1 upward and is never reset, so the SendAddressEvent post in startTime
     * happens at 30, 60 and 90 seconds only.
     */
    private var countSeconds: Int = 0

    @JvmField
    var mLoop = true

    /**
     * Mirrors whether the microphone is disabled. joinRoom applies it again after each successful
     * join, and showVideoCallInformation reads it.
     */
    @JvmField
    var muted = false
    /**
     * Toggled by taps on either preview container. It decides whether a tap shows or hides the
     * button bar.
     */
    @JvmField
    var isInformationShow = false
    private lateinit var tvTime: TextView
    /**
     * Shared match-parent params used every time a view is put into the large container, including
     * swaps in changeVideo.
     */
    @JvmField
    var mLargeLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private lateinit var mTvRoomNum: TextView
    private var miIvSignal: ImageView? = null
    private var HeadsetPlugReceiverState = false
    private var screenShotListenManager: ScreenShotListenManager? = null
    /**
     * Keeps onResume from starting the screenshot listener a second time before onPause has
     * stopped it.
     */
    private var isHasScreenShotListener = false
    var mDisposable: Disposable? = null

    /**
     * Video packet loss strictly above this value sets isSendLost or isReceiveLost. For example, a
     * loss of 20 does not set the flag, but 21 does.
     */
    private val LOSS_RATE_ALARM = 20
    /**
     * Each video-send entry in a status report overwrites this flag, so with several entries the
     * last one decides.
     */
    private var isSendLost = false //发送通道是否发生丢包
    private var isReceiveLost = false //接收通道是否发生丢包
    /**
     * Holds the full-size view. joinRoom puts the local camera into mSPreviewContainer and the
     * remote view goes here, but changeVideo can swap the two.
     */
    lateinit var mLPreviewContainer: RelativeLayout
    private lateinit var mSPreviewContainer: FrameLayout
    private lateinit var mButtonContainer: FrameLayout
    private var mTvSplitScreen: TextView? = null
    private var mTvSwitchLayout: TextView? = null
    private lateinit var mConnectionStateTextView: TextView
    lateinit var buttonMute: ImageView
    //还原时小窗口的宽高
    private var smallParamsWidth: Int = 0
    private var smallParamsHeight: Int = 0
    //是否手机免提模式
    private var handFree = false
    /**
     * Together with hideBarTimerTask, this hides the button bar 5 seconds after it is shown. Both
     * are released and recreated on every show.
     */
    private var hideBarTimer: Timer? = null
    private var hideBarTimerTask: TimerTask? = null
    private var layoutParams: FrameLayout.LayoutParams? = null
    private var isRegisterPhoneState = false
    /**
     * Read from the intent extra "checkFace", with true as the default.
     */
    @JvmField
    var mCheckFace = true
    /**
     * Stays empty when the intent has no "roomId" extra. In that case initData shows an error
     * dialog and returns before joinRoom runs.
     */
    private var mRoomId: String = ""
    /**
     * Set in joinRoom's success callback and cleared by both leaveRoom callbacks. subscribeStreams
     * dereferences it with !!, so it must be set whenever a subscription starts.
     */
    private var rcrtcRoom: RCRTCRoom? = null

    @JvmField
    var mAfrInterval: Long = 1500
    /**
     * The similarity threshold. It is passed to recognitionFace and also compared with >= against
     * each subject's similarity. With 0.8, a listed ID at 0.79 does not count as a match, but one
     * at 0.8 does.
     */
    @JvmField
    var mAfrAndroidSetValue = 0.8f

    /// 拼接的ID字符串
    private var mIdList = ArrayList<String>()
    private val mIdStringBuilder = StringBuilder()
    /**
     * Cleared for each face response. It collects either the raw body or the subject and
     * similarity pairs of that response.
     */
    private val mCheckFaceString = StringBuilder()

    private var selfUserName = ""
    /**
     * 挂断时自动leaveRoom，不需要leaveRoomCallback走正常流程处理业务
     * */
    private var isAutoLeave = false

    @Inject
    lateinit var rongManager: RongManager

    lateinit var mTvVideoEmptyReminder: TextView
    private var mTextPrompt: String? = null
    private var mVoicePrompt: String? = null
    private var isCoverShow = false //是否为异常遮挡
    private var mHandFreeV: ImageView? = null
    /**
     * True only after leaveRoom succeeds. While it is false, onDestroy asks the engine to leave
     * the room itself.
     */
    private var hasLeaveRoom = false
    /**
     * Counts positive face results while no cover is shown. False results leave it unchanged, and
     * the third positive result resets it to 0.
     */
    private var mErrorCount: Int = 0
    private var headsetPlugReceiver: HeadsetPlugReceiver? = null

    /**
     * Created in initData before any early return. onDestroy removes all its callbacks, which also
     * drops a pending 30-second auto-leave.
     */
    private lateinit var handler: Handler
    private lateinit var inflater: LayoutInflater
    lateinit var mLocalVideo: RCRTCVideoView

    /**
     * Created on the first checkFace call, not when the activity starts.
     */
    private val mFaceService: FaceService by lazy(FaceServiceFactory)


    override fun setupComponent() {
        // Fills the injected rongManager, which initData, the room callbacks and sendHungup2prison
        // all read.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * Unregisters the room and status listeners, stops the camera, drops the headset receiver and
     * bar timer, and clears both containers. All steps share one try block, so an exception in any
     * step skips the steps after it.
     */
    private fun disconnectOnly() {
        try {
            rcrtcRoom?.unregisterRoomListener()
            RCRTCEngine.getInstance().unregisterStatusReportListener()
            RCRTCEngine.getInstance().defaultVideoStream.stopCamera()
            unRegisterHeadsetplugReceiver()
            releaseBarTimer()
            mLPreviewContainer.removeAllViews()
            mSPreviewContainer.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays. Every
        // video view also calls setSecure(true).
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.prison_activity_video_meeting)
        mLPreviewContainer = this.findViewById(R.id.rc_voip_call_large_preview)
        mSPreviewContainer = this.findViewById(R.id.rc_voip_call_small_preview)
        mButtonContainer = this.findViewById(R.id.rc_voip_btn)
        mConnectionStateTextView = this.findViewById(R.id.rc_tv_connection_state)
        mTvVideoEmptyReminder = this.findViewById(R.id.tv_video_empty_reminder)
        mLPreviewContainer.visibility = View.VISIBLE
        mSPreviewContainer.visibility = View.VISIBLE
        //buttons
        inflater = LayoutInflater.from(this)

        // The button bar is inflated once into mButtonContainer, which starts hidden. Later
        // findViewById calls on mButtonContainer look up views inside this layout.
        val buttonLayout = inflater.inflate(R.layout.prison_layout_video_bar_tv, null) as RelativeLayout
        buttonMute = buttonLayout.findViewById(R.id.rc_voip_call_mute_btn)
        tvTime = buttonLayout.findViewById(R.id.tv_time)
        mButtonContainer.removeAllViews()
        mButtonContainer.addView(buttonLayout)
        mButtonContainer.visibility = View.GONE

        mTvSplitScreen = mButtonContainer.findViewById(R.id.tv_split_screen)
        mTvSwitchLayout = mButtonContainer.findViewById(R.id.tv_switch_layout)
        mHandFreeV = mButtonContainer.findViewById(R.id.rc_voip_handfree_btn)
        // Both buttons read mTvSwitchLayout's selected state, which setEqualVideo writes. So one
        // flag records whether split-screen mode is on.
        mTvSplitScreen!!.setOnClickListener {
            setEqualVideo(!mTvSwitchLayout!!.isSelected)
        }
        mTvSwitchLayout!!.setOnClickListener { changeVideo() }

        mTvRoomNum = mButtonContainer.findViewById(R.id.tv_room_num)
        miIvSignal = mButtonContainer.findViewById(R.id.iv_signal)
        // Runs last because initData and joinRoom use every view looked up above.
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Used as the tag of the local video view. The CameraStateEvent handler compares tags
        // against it to tell the local view from the remote one.
        selfUserName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        regisHeadsetPlugReceiver()
        telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A no-argument Handler binds to the calling thread's looper, here the main thread. Timer
        // and status callbacks post through it to reach the UI.
        handler = Handler()

        // Without an IM connection the activity finishes here. This happens before the event bus,
        // phone listener, broadcast receiver and screenshot manager are set up, though the headset
        // receiver is already registered.
        if (RongIMClient.getInstance().currentConnectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            MyToastUtil.show(R.string.nim_error_status_fail)
            finish()
            return
        }
        // A headset that is already connected is handled like a freshly inserted Bluetooth one,
        // which turns the speaker off. onEventMainThread only logs when the activity is not in the
        // foreground.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this@PrisonMeetingActivity)) {
            onEventMainThread(HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp))
        }
        MyEventUtils.register(this)
        registerPhoneStateListener()

        smallParamsWidth = SizeUtils.dp2px(233f)
        smallParamsHeight = SizeUtils.dp2px(194f)
        mCheckFace = intent.getBooleanExtra("checkFace", true)
        mIdList = intent.getStringArrayListExtra("idList") ?: ArrayList()
        mIdList.forEach {
            Log.v("checkFace", "mIdList $it")
            mIdStringBuilder.append("${it},")
        }
        // An empty room id shows a dialog that finishes the activity on confirm. The return skips
        // the reminder setup, the receivers, the screenshot manager and joinRoom.
        mRoomId = intent.getStringExtra("roomId") ?: ""
        if (mRoomId.isEmpty()) {
            showErrorMessage(getString(R.string.remind_attention), "房间号不能为空", {
                finish()
            })
            return
        }
        mTvRoomNum.text = mRoomId
        handFree = true

        // Picks the prompt keys by meetingReminder. Any value other than 1 or 2 leaves both
        // prompts null, which leads to reminder type 0 below.
        when (rongManager.meetingReminder) {
            1 -> {
                mVoicePrompt = MmkvUtil.getString("gkfwtc_prison", "visible_phone_voice_prompt", null)
                mTextPrompt = MmkvUtil.getString("gkfwtc_prison", "visible_phone_text_prompt", null)
            }
            2 -> {
                mVoicePrompt = MmkvUtil.getString("gkfwtc_prison", "family_phone_voice_prompt", null)
                mTextPrompt = MmkvUtil.getString("gkfwtc_prison", "family_phone_text_prompt", null)
            }
        }
        //提醒类型：0 无提醒，1 文字提醒，2 语音提醒
        if (rongManager.reminderHasPlay != false) {
            MeetingReminderUtil.reminderType = 0
        } else {
            if (!mVoicePrompt.isNullOrEmpty()) {
                MeetingReminderUtil.reminderType = 2
            } else if (!mTextPrompt.isNullOrEmpty()) {
                MeetingReminderUtil.reminderType = 1
            } else {
                MeetingReminderUtil.reminderType = 0
            }
        }
        // These flags keep the screen on and let the call show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        screenShotListenManager = ScreenShotListenManager.newInstance(this)
        registerReceiver()
        // Joining comes last because its callbacks use the prompts, receivers and views prepared
        // above.
        joinRoom()
    }

    /**
     * Runs as the meeting callback after the reminder finishes. It copies the timer fields from
     * the application's rongManager and starts the ticker with callDuration.
     */
    fun addTimeView() {
        val duration = PrisonReleaseApplication.instance.rongManager.callDuration
        meetingType = PrisonReleaseApplication.instance.rongManager.meetingType ?: -1
        callType = PrisonReleaseApplication.instance.rongManager.callType ?: -1
        remainTime = PrisonReleaseApplication.instance.rongManager.remainTime
        startTime(duration)
    }

    /**
     * A duration of -1 selects the had_called label. Any negative duration shows elapsed time, a
     * positive one counts down, and 0 leaves tvTime alone. For example, with duration 600, tick 0
     * shows format(600) and tick 10 shows format(590).
     */
    private fun startTime(duration: Long) {
        //倒计时文字
        val text = getString(if (duration == -1L) R.string.had_called else R.string.remain_call_time)
        var l = if (duration >= 0) duration else Long.MAX_VALUE - 1
        mTimeSubscribe?.dispose()
        // interval emits 0 at once and then once per second. map updates countSeconds and
        // remainTime off the main thread, and subscribe runs the UI checks on the main thread.
        mTimeSubscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { l2 ->
                    countSeconds++
                    remainTime--
                    when {
                        duration < 0 -> DateUtils.format(this, l2)
                        duration > 0 -> DateUtils.format(this, l - l2)
                        else -> ""
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.v("remainTime", "meetingType = $meetingType---remainTime = $remainTime---callType = $callType")
                    // Fires once, on the tick where remainTime becomes exactly 180.
                    if (meetingType == 1 && remainTime == 180L) {
                        MyToastUtil.show(getString(R.string.remaining_3_minutes))
                    }
                    // Example: with remainTime at 5, ticks 0 to 4 bring it to 0 about 4 seconds
                    // in. The leave then runs about 34 seconds after the timer starts, and finish
                    // follows in leaveRoom's callback.
                    if (callType == 2 && remainTime == 0L) {
                        handler.postDelayed({
                            isAutoLeave = true
                            leaveRoom {
                                //挂断电话
                                finish()
                            }
                        }, 30 * 1000)
                    }
                    // The label is fixed when startTime is called, and only the formatted time
                    // changes per tick.
                    if (duration != 0L) tvTime.text = "$text: $it"
                    //30秒同步一次服务器时间
                    if (countSeconds % 30 == 0 && countSeconds < 120) {
                        MyEventUtils.post(CommonEvent.SendAddressEvent())
                    }
                }, { }, { })
    }

    private lateinit var telephonyManager: TelephonyManager
    /**
     * Ringing and off-hook both send hang-up code -130, while idle does nothing. Each state change
     * sends the code again, so a ringing call that is answered sends it twice.
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {

                }
                TelephonyManager.CALL_STATE_RINGING -> {//来电
                    sendHungup2prison(-130)
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {//接通
                    sendHungup2prison(-130)
                }
            }
        }
    }

    /**
     * 注册电话监听
     */
    private fun registerPhoneStateListener() {
        // The flag keeps the same listener from being registered twice.
        if (!isRegisterPhoneState) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            isRegisterPhoneState = true
        }
    }

    /**
     * 取消电话监听
     */
    private fun unregisterPhoneStateListener() {
        // LISTEN_NONE stops all callbacks for this listener. onDestroy calls this whether or not
        // registration happened.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterPhoneState = false
    }

    /**
     * Each call creates a new local view, adds it to the small container and starts the camera
     * before joining. Both retry paths and the first join go through here.
     */
    fun joinRoom() {
        //先初始化配置
        RcExt.initConfig()
        //设置本地摄像头采集视图
        mLocalVideo = RCRTCVideoView(applicationContext)
        RCRTCEngine.getInstance().defaultVideoStream.setVideoView(mLocalVideo)

        // The local surface is drawn on top so it covers the remote surface in the large
        // container. Remote views are set to false for the same reason.
        mLocalVideo.setZOrderOnTop(true)
        mLocalVideo.setZOrderMediaOverlay(true)
        mLocalVideo.setSecure(true)
        mLocalVideo.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        mLocalVideo.tag = selfUserName
        mSPreviewContainer.addView(mLocalVideo)
        mSPreviewContainer.setOnClickListener {
            if (isInformationShow) hideVideoCallInformation()
            else showVideoCallInformation()
        }

        RCRTCEngine.getInstance().defaultVideoStream.startCamera(null)
        // 显示连接状态布局
        mConnectionStateTextView.visibility = View.VISIBLE
        mConnectionStateTextView.setText(R.string.rc_voip_connecting)
        // The engine's callbacks are moved to the UI thread with runOnUiThread, because they touch
        // views and dialogs.
        RCRTCEngine.getInstance().joinRoom(mRoomId, object : IRCRTCResultDataCallback<RCRTCRoom>() {
            override fun onSuccess(room: RCRTCRoom) {
                runOnUiThread {
                    hasLeaveRoom = false
                    // 1. 记录 room 对象
                    rcrtcRoom = room
                    // 2. 设置 room 事件监听
                    try {
                        // If the listener cannot be registered, a dialog and Apm.remitError are
                        // shown. The method then returns without publishing, so the user can only
                        // finish.
                        room.registerRoomListener(roomEventsListener)
                    } catch (e: Exception) {
                        showErrorMessage(getString(R.string.remind_attention),
                                "网络异常，加入会议失败，请确定退出后等待监狱重新发起呼叫",
                                {
                                    //退出并挂断
                                    finish()
                                })
                        Apm.remitError("MeetingEvent---${e.localizedMessage}", "MeetingEvent", 2)
                        return@runOnUiThread
                    }
                    // A later successful join closes an error dialog left from an earlier attempt.
                    if (errorMessageDialog?.isShowing == true) errorMessageDialog?.dismiss()
                    // 3. 判断本地用户数据
                    if (room.localUser == null) {
                        if (isFinishing) return@runOnUiThread
                        showDoubleButtonMessage(getString(R.string.remind_attention),
                                "本地用户数据异常",
                                { joinRoom() },//取消按钮
                                {
                                    //退出并挂断
                                    finish()
                                }, false, "重试", "退出")
                        return@runOnUiThread
                    }


                    // 4. 发布本地音视频流
                    publishDefaultAVStream(room)

                    // 5. 判断远端用户
                    if (room.remoteUsers == null) {
                        if (isFinishing) return@runOnUiThread
                        showDoubleButtonMessage(getString(R.string.remind_attention),
                                "未检测到远端用户",
                                { joinRoom() },//取消按钮
                                {
                                    //退出并挂断
                                    finish()
                                }, false, "重试", "退出")
                        return@runOnUiThread
                    }
                    // 6. 订阅默认音视频流
                    subscribeAVStream(room)

                    //设置静音
                    RCRTCEngine.getInstance().defaultAudioStream.isMicrophoneDisable = muted
                    mButtonContainer.findViewById<View>(R.id.rc_voip_call_mute)?.isSelected = muted
                    // 7. 切换扬声器状态
                    // --------判断蓝牙耳机、有线耳机、扬声器优先级
                    val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (mAudioManager.isWiredHeadsetOn || BluetoothUtil.hasBluetoothA2dpConnected()) {
                        handFree = false
                        RCRTCEngine.getInstance().enableSpeaker(false)
                        mButtonContainer.findViewById<ImageView>(R.id.rc_voip_handfree_btn)?.run {
                            isSelected = false
                            isEnabled = false
                            isClickable = false
                        }
                    } else {
                        RCRTCEngine.getInstance().enableSpeaker(handFree)
                        mButtonContainer.findViewById<View>(R.id.rc_voip_handfree)?.isSelected = handFree
                    }

                    //避免重新进入
                    if (mHasJoomRoom) return@runOnUiThread
                    mHasJoomRoom = true
                    // 存入服务ID用于结束服务
                    saveServiceUUID(room.sessionId)
                    // The start and end callbacks do nothing. The meeting callback starts the
                    // timer once the reminder is done.
                    playReminder(MeetingReminderUtil.reminderType, start@{
                    }, end@{
                    }, meeting@{
                        addTimeView()
                    })
                    // Sends code 0 once after the first successful join.
                    sendHungup2prison(0)
                }
            }

            // A failed join only offers to finish the activity.
            override fun onFailed(errorCode: RTCErrorCode) {
                runOnUiThread {
                    showErrorMessage(getString(R.string.remind_attention),
                            "进入房间失败，错误码:${errorCode.value},${errorCode.getReason()}",
                            {
                                //退出并挂断
                                finish()
                            })
                }
            }
        })
    }

    /**
     * A recognize value of true means some detected face was not matched. While no cover is shown,
     * the first two such results only show a toast. The third resets the count, shows the cover,
     * mutes the microphone, opens the bar and sends -98. Example: true, false, true, true gives
     * toast, nothing, toast, cover.
     */
    private fun otherFaceRecognition(recognize: Boolean) {
        if (recognize && !isCoverShow) {
            mErrorCount++
            if (mErrorCount <= 2) {//2次以内只吐丝提示,第3次执行遮挡操作
                Toast.makeText(this, getString(R.string.face_error_hint), Toast.LENGTH_LONG).show()
                return
            } else mErrorCount = 0
            //异常遮挡
            isCoverShow = true
            findViewById<TextView>(R.id.viewCoverBg).visibility = View.VISIBLE
            RCRTCEngine.getInstance().defaultAudioStream.isMicrophoneDisable = true
            buttonMute.isSelected = true
            muted = true
            showVideoCallInformation()
            //发送异常挂断
            sendHungup2prison(-98)
            Toast.makeText(this, getString(R.string.face_error_auto_hangup), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sends the image to mFaceService. The callbacks run on the UI thread and return early once
     * the activity is finishing.
     */
    fun checkFace(imageFile: File) {
        mFaceService.recognitionFace(imageFile, mAfrAndroidSetValue, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                if (isFinishing) return
                val code = response.code()
                val bodyString = response.body()?.string()
                mCheckFaceString.clear()
                Log.v("checkFace", "bodyString: $bodyString")

                val face: FaceRecognizeBean?
                try {
                    // A body that cannot be parsed is passed to Apm.remitError, and no cover
                    // decision is made.
                    face = GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Apm.remitError("PrisonMeeting recognitionFace GsonFormat error bodyString + $bodyString", "faceOnlineEvent", 6)
                    return
                }

                // Each result becomes true when it has no subjects, or when none of its subjects
                // is a listed ID at or above the threshold. Any true sets recognize. Example: face
                // one matches listed A at 0.9, face two has only unlisted B at 0.95, so the
                // results are [false, true] and recognize is true.
                if ((code == 200 || code == 201) && face != null) {
                    val results = face.result
                    // A success response with no results is treated the same as an unknown face.
                    if (results.isNullOrEmpty()) {
                        mCheckFaceString.append(bodyString)
                        otherFaceRecognition(true)
                        return
                    }
                    val subjects = arrayListOf<Boolean>()
                    results.forEach {
                        val subjectList = it.subjects
                        if (subjectList.isNullOrEmpty()) {
                            subjects.add(true)//没检测到ID
                        } else {
                            var subjectFlag = true
                            subjectList.forEach { subject ->
                                if (mIdList.contains(subject.subject) && subject.similarity >= mAfrAndroidSetValue) {//有一个是自己就放弃
                                    subjectFlag = false
                                }
                                mCheckFaceString.append("--subjects:${subject.subject},similarity:${subject.similarity}")
                            }
                            subjects.add(subjectFlag)

                        }

                    }
                    otherFaceRecognition(subjects.contains(true))
                } else if (code == 400) {
                    if (face?.code != 28) { //没检测到人脸
                        Apm.remitError("PrisonMeeting recognitionFace 400 : $bodyString", "faceOnlineEvent", 6)
                    }
                    Log.v("checkFace", "$bodyString")
                } else {
                    Log.v("checkFace", "$bodyString")
                    Apm.remitError("PrisonMeeting recognitionFace error, mCheckFaceString : $bodyString", "faceOnlineEvent", 6)
                }

            }

            // A network failure is only logged and reported. It does not count toward the cover.
            override fun onFailOnUiThread(call: Call, e: IOException) {
                if (isFinishing) return
                Log.v("checkFace", "errorCode = $e")
                Apm.remitError("PrisonMeeting recognitionFace onFailOnUiThread, message : ${e.message}", "faceOnlineEvent", 6)
            }
        })

    }

    /**
     * Posts the room session id on RxBus, using an empty string when the id is null.
     */
    private fun saveServiceUUID(sessionId: String?) {
        RxBus.instance.post(RxBusBean.ServiceUUID(sessionId ?: ""))
    }

    /**
     * super is not called, so the back key cannot close the call. It only shows a toast.
     */
    override fun onBackPressed() {
        MyToastUtil.show(getString(R.string.wait_prison_end))
    }

    /**
     * Success and failure both clear the views, null rcrtcRoom and run func on the UI thread. Only
     * hasLeaveRoom differs, and it decides whether onDestroy asks the engine to leave again.
     */
    fun leaveRoom(  func: () -> Unit) {
        RCRTCEngine.getInstance().leaveRoom(object : IRCRTCResultCallback() {
            override fun onSuccess() {
                hasLeaveRoom = true
                runOnUiThread {
                    mLPreviewContainer.removeAllViews()
                    mSPreviewContainer.removeAllViews()
                    rcrtcRoom = null
                    func.invoke()
                }
            }

            override fun onFailed(errorCode: RTCErrorCode) {
                hasLeaveRoom = false
                runOnUiThread {
                    mLPreviewContainer.removeAllViews()
                    mSPreviewContainer.removeAllViews()
                    rcrtcRoom = null
                    func.invoke()
                }
            }
        })
    }

    private var mHasJoomRoom = false
    /**
     * A publish failure opens a dialog whose retry publishes again into the same room object.
     */
    private fun publishDefaultAVStream(room: RCRTCRoom) {
        room.localUser.publishDefaultStreams(object : IRCRTCResultCallback() {
            override fun onSuccess() {

            }

            override fun onFailed(code: RTCErrorCode) {
                if (isFinishing) return
                runOnUiThread {
                    showDoubleButtonMessage(getString(R.string.remind_attention),
                            "网络异常，资源发布失败，请重试，错误码:${code.value},${code.reason}",
                            { publishDefaultAVStream(room) },//取消按钮
                            {
                                //退出并挂断
                                finish()
                            }, false, "重试", "退出")
                }
            }
        })
    }

    /**
     * 订阅资源的事件回调统一通过IRCRTCResultCallback返回，请开发者根据需要自己处理相关业务逻辑
     */
    fun subscribeStreams(inputStream: List<RCRTCInputStream>, remoteUserId: String) {
        rcrtcRoom!!.localUser.subscribeStreams(inputStream, object : IRCRTCResultCallback() {
            override fun onFailed(errorCode: RTCErrorCode) {
                if (this@PrisonMeetingActivity.isFinishing) {
                    return
                }
                runOnUiThread {
                    checkIsCallUser(remoteUserId) {
                        showDoubleButtonMessage(getString(R.string.remind_attention),
                                "网络异常，资源订阅失败，请重试，错误码:${errorCode.value},${errorCode.reason}",
                                { subscribeStreams(inputStream, remoteUserId) },//取消按钮
                                {
                                    //退出并挂断
                                    finish()
                                })
                    }
                }
            }

            override fun onSuccess() {}
        })
    }

    /**
     * 人数改变的回调
     */
    private val roomEventsListener: IRCRTCRoomEventsListener = object : IRCRTCRoomEventsListener() {
        // The status listener is registered once the remote video starts drawing. The empty-video
        // hint is hidden only for the target user.
        override fun onFirstRemoteVideoFrame(userId: String?, tag: String?) {
            super.onFirstRemoteVideoFrame(userId, tag)
            //远端第一帧显示之后再注册此监听
            RCRTCEngine.getInstance().registerStatusReportListener(statusReportListener)
            runOnUiThread {
                checkIsCallUser(userId ?: "") {
                    findViewById<TextView>(R.id.tv_video_empty_reminder)?.visibility = View.GONE
                }
            }
        }

        override fun onUserJoined(remoteUser: RCRTCRemoteUser) {
        }

        // When the target user goes offline, the activity finishes. onDestroy then leaves the room
        // and sends -2 unless isAutoLeave is set.
        override fun onUserOffline(remoteUser: RCRTCRemoteUser) {
            if (isFinishing) return
            // 有对端用户离开房间
            runOnUiThread {
                checkIsCallUser(remoteUser.userId) {
                    finish()
                }
            }
        }

        // Each target video stream gets a new view that replaces whatever is in the large
        // container. All resources are subscribed anyway, including audio and streams from other
        // users.
        override fun onRemoteUserPublishResource(remoteUser: RCRTCRemoteUser, resources: List<RCRTCInputStream>) {
            // 有对端用户发布资源
            runOnUiThread {
                mConnectionStateTextView.visibility=View.GONE
                for (inputStream in resources) {
                    if (inputStream.mediaType == RCRTCMediaType.VIDEO) {
                        checkIsCallUser(remoteUser.userId) {
                            val remoteVideoStream = inputStream as RCRTCVideoInputStream
                            remoteVideoStream.streamType = RCRTCStreamType.NORMAL
                            val view = RCRTCVideoView(applicationContext)
                            remoteVideoStream.setVideoView(view)
                            view.setZOrderOnTop(false)
                            view.setZOrderMediaOverlay(false)
                            view.tag = remoteUser.userId
                            view.setSecure(true)
                            view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            mLPreviewContainer.removeAllViews()
                            mLPreviewContainer.addView(view, mLargeLayoutParams)
                        }
                    }
                }
                // 订阅资源
                subscribeStreams(resources, remoteUser.userId)
            }
        }

        override fun onRemoteUserUnpublishResource(remoteUser: RCRTCRemoteUser, resources: List<RCRTCInputStream>) {
            // 有对端用户，取消发布资源
        }

        override fun onRemoteUserMuteVideo(remoteUser: RCRTCRemoteUser, stream: RCRTCInputStream, muted: Boolean) {
            // 有用户视频流发生 mute 状态改变
        }

        override fun onRemoteUserMuteAudio(remoteUser: RCRTCRemoteUser, stream: RCRTCInputStream, muted: Boolean) {
            // 有用户音频流发生 mute 状态改变
        }

        override fun onUserLeft(remoteUser: RCRTCRemoteUser) {
            // 删除离开用户
        }

        override fun onLeaveRoom(state: Int) {
            // 被踢出房间
        }

        override fun onPublishLiveStreams(inputStreams: MutableList<RCRTCInputStream>?) {
        }

        override fun onUnpublishLiveStreams(inputStreams: MutableList<RCRTCInputStream>?) {
        }
    }

    /**
     * Gathers the streams of every remote user that has any and shows the target user's video in
     * the large container. An empty result offers a retry that leaves and rejoins, or an exit that
     * leaves and finishes.
     */
    private fun subscribeAVStream(room: RCRTCRoom) {
        //从新构造一个 list ,拼装远端用户的所有资源流
        val composedRemoteInputStream: MutableList<RCRTCInputStream> = ArrayList()
        for (user in room.remoteUsers) {
            if (user.streams.size == 0) {
                continue
            }
            for (ins in user.streams) {
                if (ins.mediaType == RCRTCMediaType.VIDEO) {
                    checkIsCallUser(user.userId) {
                        mConnectionStateTextView.visibility = View.GONE
                        val remoteVideoStream = ins as RCRTCVideoInputStream
                        remoteVideoStream.streamType = RCRTCStreamType.NORMAL
                        //创建 RCRTCView，用于视频流渲染
                        val view = RCRTCVideoView(applicationContext)
                        // 这里是为了按照开发者需要,显式设置view的层次以防止出现覆盖的现象
                        remoteVideoStream.setVideoView(view)
                        view.setZOrderOnTop(false)
                        view.setZOrderMediaOverlay(false)
                        view.tag = user.userId
                        view.setSecure(true)
                        view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                        mLPreviewContainer.removeAllViews()
                        mLPreviewContainer.addView(view, mLargeLayoutParams)

                        // Tapping the large container toggles the button bar, the same way the
                        // small container does.
                        mLPreviewContainer.setOnClickListener {
                            if (isInformationShow) hideVideoCallInformation()
                            else showVideoCallInformation()
                        }
                    }
                }
            }
            composedRemoteInputStream.addAll(user.streams)
        }
        if (composedRemoteInputStream.size == 0) {
            if (isFinishing) return
            showDoubleButtonMessage(getString(R.string.remind_attention),
                    "网络异常，未获取到远端资源，请重试",
                    { leaveRoom { joinRoom() } },//取消按钮
                    {
                        //退出并挂断
                        leaveRoom { finish() }
                    }, false, "重试", "退出")
            return
        }
        // targetId is passed as the owner of the whole list, so a subscription failure always
        // passes checkIsCallUser. The !! requires targetId to be set.
        subscribeStreams(composedRemoteInputStream, rongManager.targetId!!)
    }

    /**
     * Runs func only when the id equals rongManager.targetId. A null targetId never matches.
     */
    fun checkIsCallUser(remoteUserId: String, func: () -> Unit) {
        if (remoteUserId == rongManager.targetId) {
            func.invoke()
        }
    }

    /**
     * 状态监听
     */
    private val statusReportListener: IRCRTCStatusReportListener = object : IRCRTCStatusReportListener() {
        override fun onConnectionStats(statusReport: StatusReport) {
            super.onConnectionStats(statusReport)
            // Each connection report goes to unstableNetworkToast, which posts its UI updates
            // through handler.
            unstableNetworkToast(statusReport)
        }
    }

    fun hideVideoCallInformation() {
        isInformationShow = false
        mButtonContainer.visibility = View.GONE
        releaseBarTimer()
    }

    /**
     * Does nothing while a voice reminder plays. Otherwise it shows the bar and schedules a hide
     * after 5000 ms. The hide is posted through handler because TimerTask runs on the timer's own
     * thread.
     */
    fun showVideoCallInformation() {
        if (mReminderPlaying) return
        isInformationShow = true
        mButtonContainer.visibility = View.VISIBLE
        val buttonLayout = inflater.inflate(R.layout.prison_layout_video_bar_tv, null) as RelativeLayout
        buttonLayout.findViewById<View>(R.id.rc_voip_call_mute).isSelected = muted
        buttonLayout.findViewById<View>(R.id.rc_voip_handfree).visibility = View.GONE
        buttonLayout.findViewById<View>(R.id.rc_voip_camera).visibility = View.VISIBLE
        releaseBarTimer()
        if (hideBarTimer == null) hideBarTimer = Timer()
        if (hideBarTimerTask == null) {
            hideBarTimerTask = object : TimerTask() {
                override fun run() {
                    handler.post { hideVideoCallInformation() }
                }
            }
        }
        if (hideBarTimer != null && hideBarTimerTask != null) hideBarTimer?.schedule(hideBarTimerTask!!, 5000)
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are set to null. This makes the next
     * show create fresh ones.
     */
    private fun releaseBarTimer() {
        if (hideBarTimer != null) {
            hideBarTimer?.cancel()
            hideBarTimer = null
        }
        if (hideBarTimerTask != null) {
            hideBarTimerTask?.cancel()
            hideBarTimerTask = null
        }
    }

    /**
     * Flips the view's selected state and turns the speaker on or off to match. The new state is
     * stored in handFree.
     */
    fun onHandFreeButtonClick(view: View) {
        val selected = !view.isSelected
        RCRTCEngine.getInstance().enableSpeaker(selected)
        view.isSelected = selected
        handFree = selected
    }

    /**
     * A selected view means muted. The microphone is disabled when the view changes from
     * unselected to selected, and enabled on the way back.
     */
    fun onMuteButtonClick(view: View) {
        RCRTCEngine.getInstance().defaultAudioStream.isMicrophoneDisable = !view.isSelected
        view.isSelected = !view.isSelected
        muted = view.isSelected
    }

    /**
     * Both switch callbacks are empty, so no UI change follows a camera switch.
     */
    fun onSwitchCameraClick(view: View?) {
        RCRTCEngine.getInstance().defaultVideoStream.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
            }

            override fun onCameraSwitchError(errorDescription: String?) {
            }
        })
    }


    /**
     * 视频切换
     */
    private fun changeVideo() {
        if (mTvSwitchLayout!!.isSelected) setEqualVideo(false)
        try {
            val small = mSPreviewContainer.getChildAt(0) as SurfaceView
            val large = mLPreviewContainer.getChildAt(0) as SurfaceView
            mLPreviewContainer.removeAllViews()
            mSPreviewContainer.removeAllViews()
            small.setZOrderOnTop(false)
            small.setZOrderMediaOverlay(false)
            mLPreviewContainer.addView(small, mLargeLayoutParams)
            large.setZOrderOnTop(true)
            large.setZOrderMediaOverlay(true)
            mSPreviewContainer.addView(large)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mButtonContainer.visibility = View.GONE
    }

    /**
     * 双路视频是否平分屏
     */
    private fun setEqualVideo(isEqual: Boolean) {
        val displayMetrics = getResources().displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val localVideoParams = mLPreviewContainer.layoutParams as FrameLayout.LayoutParams
        val remoteVideoParams = mSPreviewContainer.layoutParams as FrameLayout.LayoutParams
        if (isEqual) {
            localVideoParams.width = screenWidth / 2
            localVideoParams.height = screenHeight
            remoteVideoParams.width = screenWidth / 2
            remoteVideoParams.height = screenHeight
        } else {
            localVideoParams.width = screenWidth
            localVideoParams.height = screenHeight
            remoteVideoParams.width = smallParamsWidth
            remoteVideoParams.height = smallParamsHeight
        }
        mLPreviewContainer .requestLayout()
        mSPreviewContainer.requestLayout()
        mTvSwitchLayout!!.isSelected = isEqual
        mButtonContainer.visibility = View.GONE
    }

    /**
     * Wraps the code, rongManager.targetId and RcMessageCode's text for that code in a
     * SystemMessage. Gson serializes it into a CommandMessage named VIDEO_CALL_NAME, which is
     * posted on RxBus as a private-conversation Message with a null target.
     */
    private fun sendHungup2prison(code: Int) {
        val message = SystemMessage().apply {
            this.code = code
            terminalId = rongManager.targetId
            textMessage = RcMessageCode.getTextMessage(code)
        }
        val content = CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, Gson().toJson(message))
        RxBus.instance.post(Message.obtain(null, Conversation.ConversationType.PRIVATE, content))
    }

    /**
     * 注册耳机插拔事件广播
     */
    fun regisHeadsetPlugReceiver() {
        if (BluetoothUtil.isSupportBluetooth()) { //支持蓝牙设备
            val headsetPlugIntentFilter = IntentFilter()
            headsetPlugIntentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG)
            headsetPlugIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            headsetPlugIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            headsetPlugReceiver = HeadsetPlugReceiver()
            registerReceiver(headsetPlugReceiver, headsetPlugIntentFilter)
        }
    }

    fun unRegisterHeadsetplugReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver)
            headsetPlugReceiver = null
        }
    }

    /**
     * 蓝牙,耳机插入广播的事件回调
     *
     * @param headsetInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(headsetInfo: HeadsetInfo?) {
        // Events that are null or arrive while the activity is not in the foreground are only
        // logged.
        if (null == headsetInfo || !BluetoothUtil.isForground(this)) FinLog.v("bugtags", "SingleCallActivity 不在前台！")
        else {
            FinLog.v("bugtags", "Insert=" + headsetInfo.isInsert + ",headsetInfo.getType=" + headsetInfo.type.value)
            try {
                // On insertion the speaker is turned off and the hands-free button is disabled.
                // For A2DP the audio is also routed through SCO in communication mode.
                if (headsetInfo.isInsert) { //插入
                    RTCClient.getInstance().setSpeakerEnable(false)
                    mButtonContainer.findViewById<ImageView>(R.id.rc_voip_handfree_btn)?.run {
                        isSelected = false
                        isEnabled = false
                        isClickable = false
                    }
                    if (headsetInfo.type == HeadsetInfo.HeadsetType.BluetoothA2dp) { //蓝牙耳机连接时走到这里
                        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                        audioManager.isSpeakerphoneOn = false
                    }
                } else { //拔出
                    // On removal the speaker comes back and the button is re-enabled and selected.
                    // The exception is pulling a wired headset while A2DP is still connected,
                    // which is ignored.
                    if (headsetInfo.type == HeadsetInfo.HeadsetType.WiredHeadset &&
                            BluetoothUtil.hasBluetoothA2dpConnected()) return //当拔出有线耳机时，蓝牙耳机处于连接状态时不做处理
                    RTCClient.getInstance().setSpeakerEnable(true)
                    mButtonContainer.findViewById<ImageView>(R.id.rc_voip_handfree_btn)?.run {
                        isSelected = true
                        isEnabled = true
                        isClickable = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.message)
            }
        }
    }

    /**
     * Both actions leave the room and then finish. ZIJING_ACTION also shows a toast whose text
     * depends on meetingType.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Constants.ZIJING_ACTION)
        filter.addAction(Constants.ZIJING_ACTION_FACE_ERROR)
        mBroadcastReceiver = MBroadcastReceiver()
        registerReceiver(mBroadcastReceiver, filter)

    }


    inner class MBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // A meetingType of 1 shows the finish_meeting text. Every other value shows
                // person_hung_up.
                Constants.ZIJING_ACTION -> {
                    if (meetingType == 1) MyToastUtil.show(getString(R.string.finish_meeting))
                    else MyToastUtil.show(getString(R.string.person_hung_up))
                    leaveRoom {
                        //挂断电话
                        finish()
                    }
                }
                Constants.ZIJING_ACTION_FACE_ERROR -> {
                    leaveRoom {
                        //挂断电话
                        finish()
                    }
                }
            }
        }

    }

    /**
     * Teardown runs in order. First come the listeners, camera and views, then the media player,
     * then the engine leave if leaveRoom never succeeded. The phone listener, handler callbacks
     * and ticker go next, then code -2 is sent unless the leave was automatic.
     */
    override fun onDestroy() {
        disconnectOnly()
        releaseMediaPlayer()
        //主动退出房间
        if (!hasLeaveRoom) RCRTCEngine.getInstance().leaveRoom(null)
        HeadsetPlugReceiverState = false
        MyEventUtils.unregister(this)
        releaseBarTimer()
        unregisterPhoneStateListener()
        handler.removeCallbacksAndMessages(null)
        mLoop = false
        mTimeSubscribe?.dispose()
        if (!isAutoLeave)sendHungup2prison(-2)
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable?.dispose()
            mDisposable = null
        }
        // mBroadcastReceiver is null when initData returned early, so nothing is unregistered
        // then.
        mBroadcastReceiver?.run {
            unregisterReceiver(mBroadcastReceiver)
        }
        super.onDestroy()
    }

    override fun setData(data: Any) {

    }


    /**
     * Restarts the ticker with each CallDuration value posted on RxBus, observed on the main
     * thread.
     */
    private fun subscribeUpdate() {
        RxBus.instance.toFlowable(RxBusBean.CallDuration::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    startTime(it.CallDuration.toLong())
                }, {})
    }


    /**
     * Undoes the cover set by otherFaceRecognition. It unmutes the microphone, clears the mute
     * state and shows the bar. mErrorCount is already 0 from the covering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.CoverGoneBus) {
        //解除异常遮挡
        isCoverShow = false
        findViewById<TextView>(R.id.viewCoverBg).visibility = View.GONE
        RCRTCEngine.getInstance().defaultAudioStream.isMicrophoneDisable = false
        buttonMute.isSelected = false
        muted = false
        showVideoCallInformation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PhoneMute) {
        //异常静音
        RCRTCEngine.getInstance().defaultAudioStream.isMicrophoneDisable = !event.open
        buttonMute.isSelected = true
        muted = true
    }

    /**
     * Picks the view whose container does not hold the local tag. If the large view carries
     * selfUserName, the small one is used, and otherwise the large one. A state of "0" shows the
     * cover drawable, and any other state clears it. Empty containers make a cast throw, and the
     * exception is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.CameraStateEvent) {
        try {
            val largeSurfaceView = mLPreviewContainer.getChildAt(0) as SurfaceView
            val smallSurfaceView = mSPreviewContainer.getChildAt(0) as SurfaceView
            val surfaceView = if (largeSurfaceView.tag == selfUserName) smallSurfaceView else largeSurfaceView
            if (event.state == "0") {
                surfaceView.background = ResourcesCompat.getDrawable(resources, R.drawable.prison_meeting_cover_bg, null)
            } else {
                surfaceView.background = ColorDrawable(Color.TRANSPARENT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Switches to communication mode only if needed, turns the speakerphone off and starts SCO.
     */
    private fun startBluetoothSco() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        audioManager.isSpeakerphoneOn = false
        audioManager.startBluetoothSco()
    }

    /**
     * 网络状态Toast
     *
     * @param report
     */
    private fun unstableNetworkToast(report: StatusReport?) {
        if (report == null) {
            return
        }

        // 音频资源发送码率，丢包率>0&&<30%属于网络不稳定，>=30%属于网络极其不稳定
        val audioSendsMap = report.statusAudioSends
        for (entry in audioSendsMap.entries) {
            val bean = entry.value
            val rate = bean.packetLostRate
            val ret = (if (rate.compareTo(30) < 0) -1 else if (rate.compareTo(30) == 0) 0 else 1).toLong()
        }

        // 视频资源发送码率，丢包率>20为网络状态差
        val videoSendsMap = report.statusVideoSends
        for (entry in videoSendsMap.entries) {
            val bean = entry.value
            val rate = bean.packetLostRate
            isSendLost = rate > LOSS_RATE_ALARM
            handler.post { refreshConnectionState(rate, false) }
        }

        // 音频资源接收码率，丢包率>0&&<30%属于网络不稳定，>=30%属于网络极其不稳定
        val audioRcvsMap = report.statusAudioRcvs
        for (entry in audioRcvsMap.entries) {
            val bean = entry.value
            val lossRate = bean.packetLostRate
            val ret = (if (lossRate.compareTo(30) < 0) -1 else if (lossRate.compareTo(30) == 0) 0 else 1).toLong()
        }

        // 视频资源接收码率
        val videoRcvsMap: Map<String, StatusBean> = report.statusVideoRcvs
        for (entry in videoRcvsMap.entries) {
            val bean = entry.value
            val lossRate = bean.packetLostRate
            isReceiveLost = lossRate > LOSS_RATE_ALARM
            handler.post { refreshConnectionState(lossRate, true) }
        }
    }

    /**
     * Updates the signal icon first. If either flag is set, the warning text is changed only while
     * it is hidden, so a visible message keeps its original side. The stability check is also
     * pushed 3 seconds later.
     */
    private fun refreshConnectionState(lossRate: Long, isRemote: Boolean) {
        refreshStats(lossRate)
        if (isSendLost || isReceiveLost) {
            if (mConnectionStateTextView.visibility == View.GONE) {
                mConnectionStateTextView.setText(if (isRemote) R.string.meeting_remote_net_bad else R.string.meeting_local_net_bad)
                mConnectionStateTextView.visibility = View.VISIBLE
            }
            mConnectionStateTextView.removeCallbacks(mCheckConnectionStableTask)
            mConnectionStateTextView.postDelayed(mCheckConnectionStableTask, 3000)
        }
    }

    /**
     * Hides the warning only if both flags are clear when it runs. Each bad report delays this
     * check by another 3 seconds.
     */
    private val mCheckConnectionStableTask = Runnable {
        if (!isSendLost && !isReceiveLost) {
            mConnectionStateTextView.visibility = View.GONE
        }
    }

    /**
     * The signal icon buckets are: 0 gives signal1, 1 to 2 gives signal2, 3 to 5 gives signal3, 6
     * to 10 gives signal4, and 11 to 20 gives signal5. Anything above 20, or negative, falls
     * through to signal6.
     */
    private fun refreshStats(lossRate: Long) {
        if (lossRate.compareTo(0) == 0) {//网络丢包评级
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal1)
        } else if (lossRate.compareTo(0) > 0 && lossRate.compareTo(2) <= 0) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal2)
        } else if (lossRate.compareTo(2) > 0 && lossRate.compareTo(5) <= 0) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal3)
        } else if (lossRate.compareTo(5) > 0 && lossRate.compareTo(10) <= 0) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal4)
        } else if (lossRate.compareTo(10) > 0 && lossRate.compareTo(20) <= 0) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal5)
        } else {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal6)
        }
    }

    /**
     * 提醒
     */
    private var mReminderPlaying = false
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Type 2 plays voice and then runs endFunc and meeting. Type 1 shows the text and runs meeting
     * at once. Type 0 runs meeting directly. Any other value runs nothing, so the timer does not
     * start. initData sets type 1 only when mTextPrompt is non-empty.
     */
    private fun playReminder(reminderType: Int, startFunc:()->Unit, endFunc:()->Unit, meeting:()->Unit) {
        when (reminderType) {
            2 -> {//语音提醒
                mReminderPlaying = true
                startFunc.invoke()
                playVoiceReminder {
                    mReminderPlaying = false
                    endFunc.invoke()
                    //继续开始计时
                    meeting.invoke()
                }
            }
            1 -> textReminder(mTextPrompt!!){//文字提醒
                //继续开始计时
                meeting.invoke()
            }
            0 -> meeting.invoke()//无提醒
        }
    }

    /**
     * Reuses or creates the player and resets it. A missing file shows the default text and calls
     * func at once. A failure during setup deletes the file, releases the player and falls back to
     * the same text. After a successful start, func runs only when playback completes.
     */
    private fun playVoiceReminder(func:()->Unit) {
        if (mMediaPlayer == null) mMediaPlayer = MediaPlayer()
        mMediaPlayer!!.reset()
        val voiceFile = MeetingReminderUtil.getAudioFile(mVoicePrompt!!)
        if (voiceFile.exists()) {
            try {
                mMediaPlayer!!.setDataSource(voiceFile.absolutePath)
                mMediaPlayer!!.prepare()
                mMediaPlayer!!.start()
                val time = System.currentTimeMillis()
                // The completion listener releases the player before calling func. So once func
                // starts the timer, mMediaPlayer is already null.
                mMediaPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener { mediaPlayer: MediaPlayer? ->
                    releaseMediaPlayer()
                    func.invoke()
                    Log.d("playAudio", "end == " + (System.currentTimeMillis() - time))
                })
            } catch (e: Exception) {
                voiceFile.delete()
                releaseMediaPlayer()
                textReminder(getString(R.string.prison_reminder_default)){//fallback voice
                    func.invoke()
                }
            }
        } else {
            textReminder(getString(R.string.prison_reminder_default)){//file not exists voice
                func.invoke()
            }
            Log.d("playAudio", "path = " + voiceFile.absolutePath)
        }
    }

    /**
     * Shows and focuses the text and calls func right away. This method leaves the text visible.
     */
    private fun textReminder(textReminder: String, func:()->Unit) {
        findViewById<RadiusTextView>(R.id.tv_reminder_text).visibility = View.VISIBLE
        findViewById<RadiusTextView>(R.id.tv_reminder_text).text = textReminder
        findViewById<RadiusTextView>(R.id.tv_reminder_text).requestFocus()
        func.invoke()
    }

    /**
     * Stops and releases the player, then clears the reference. It does nothing when no player
     * exists, so onDestroy can call it after completion already released the player.
     */
    private fun releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    /**
     * Screenshot listening runs only while the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        startScreenShotListen()
    }

    override fun onPause() {
        super.onPause()
        stopScreenShotListen()
    }

    /**
     * Each detected screenshot posts a ScreenShotEvent and sends code -118. If initData returned
     * before creating the manager, nothing starts and the flag stays false.
     */
    private fun startScreenShotListen() {
        if (isHasScreenShotListener) {
            return
        }
        if (screenShotListenManager != null) {
            screenShotListenManager!!.setListener { picKey ->
                MyEventUtils.post(CommonEvent.ScreenShotEvent(""))
                sendHungup2prison(-118)
            }
            screenShotListenManager!!.startListen()
            isHasScreenShotListener = true
        }
    }

    /**
     * Stops listening only when it was started, and clears the flag so the next onResume can start
     * again.
     */
    private fun stopScreenShotListen() {
        if (!isHasScreenShotListener) {
            return
        }
        if (screenShotListenManager != null) {
            screenShotListenManager!!.stopListen()
            isHasScreenShotListener = false
        }
    }

}
