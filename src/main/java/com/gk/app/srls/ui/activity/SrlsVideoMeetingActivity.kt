/*
 * Runs a video consultation between two parties over the RongCloud RTC engine, covering everything
 * from the intent extras that describe the room through joining, streaming, timing and hanging up.
 * initView reads the intent and shows a connecting card. initData checks the IM connection,
 * registers the headset, phone-state and broadcast receivers, then requests camera and microphone
 * permission, and only a combined grant calls joinRoom. After the join, the room events listener,
 * the broadcast receiver and the presenter callbacks share fields such as rcrtcRoom, muted,
 * handFree and hasLeaveRoom to drive the remote view, the call timer, the heartbeat and every
 * hang-up path, each of which ends in leaveRoom and finish. Control messages for the peer are
 * built as JSON command messages and posted on SrlsRxBus, and onDestroy releases the engine,
 * timers, listeners and receivers.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.rce.kit.agk.util.GkAudioAndVideoHelper
import cn.rongcloud.rtc.api.RCRTCAudioMixer
import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener
import cn.rongcloud.rtc.api.report.StatusReport
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoView
import cn.rongcloud.rtc.base.RCRTCMediaType
import cn.rongcloud.rtc.base.RCRTCStreamType
import cn.rongcloud.rtc.base.RTCErrorCode
import cn.rongcloud.rtc.core.RendererCommon
import cn.rongcloud.rtc.utils.FinLog
import cn.rongcloud.sealmeetinglib.client.RTCClient

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultImages
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.bean.SrlsVideoMeetingInfoBean
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.constant.IntentConstants
import com.gk.app.srls.mvp.base.SrlsRcMessageCode
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.gk.app.srls.mvp.base.SrlsVideoCallManager
import com.gk.app.srls.mvp.contract.SrlsVideoMeetingContract
import com.gk.app.srls.mvp.presenter.SrlsVideoMeetingPresenter
import com.gk.app.srls.ui.widget.SrlsBreakOffPop
import com.gk.app.srls.utils.DateUtil
import com.gk.app.srls.utils.loadCircleImg
import com.gk.app.srls.utils.skipOrderEvaluatePage
import com.gk.app.srls.utils.rxbus.SrlsRxBus
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.gk.lib.face.utils.ToSettingUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.photoDialog
import com.tbruyelle.rxpermissions3.RxPermissions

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

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import jp.wasabeef.glide.transformations.BlurTransformation

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IVideoMeetingView, so the presenter created in createPresenter reports meeting info,
 * start, stop, break-off and image results back through the overrides below.
 */
class SrlsVideoMeetingActivity :
    BaseMvpActivity<SrlsVideoMeetingContract.IVideoMeetingView, SrlsVideoMeetingPresenter>(),
    SrlsVideoMeetingContract.IVideoMeetingView {

    private var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * Assigned in initData before its early return, so onDestroy's unregisterPhoneStateListener
     * always finds it set once initData has run.
     */
    private lateinit var telephonyManager: TelephonyManager

    //小窗口视频布局
    private lateinit var mSPreviewContainer: FrameLayout

    //大窗口视频布局
    lateinit var mLPreviewContainer: RelativeLayout

    // 通话连接状态，网络不稳定时提醒用户
    private lateinit var mConnectionStateTextView: TextView

    //当前加入的房间
    private var rcrtcRoom: RCRTCRoom? = null

    /**
     * Speaker preference passed to enableSpeaker after joining; initData sets it to true, and
     * joinRoom forces it to false whenever a wired or A2DP headset is connected.
     */
    private var handFree: Boolean = false
    /**
     * Microphone-disabled state that joinRoom applies right after joining; the PhoneMute and
     * CoverGoneBus events keep it in step with the engine.
     */
    private var muted: Boolean = false
    private var isCoverShow: Boolean = false
    /**
     * Packet-loss threshold for the video stats: a rate of 25 marks the direction as lossy, while
     * 20 does not, because the comparison is strictly greater than.
     */
    private val LOSS_RATE_ALARM = 20
    private var smallParamsWidth = 0
    private var smallParamsHeight = 0;

    var ErrorMessageDialog: MaterialDialog? = null

    /**
     * Registered in registerReceiver and unregistered in onDestroy when it is non-null.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null

    //当前用户的userType
    var userType = 0

    //本次可打时长
    var callDuration = 0L

    //已咨询时长（秒）
    private var countSeconds = 0L

    //是否显示通话信息
    var isInformationShow: Boolean = false

    var periodicTime = 0L

    //做一个标识，时长到自动挂断，
    var remainTimeFlag = false

    // 耳机插拔
    private var headsetPlugReceiver: HeadsetPlugReceiver? = null

    /**
     * Loss flags for the receive and send video directions, written by unstableNetworkToast and
     * read by refreshConnectionState and mCheckConnectionStableTask; the warning stays up while
     * either one is true.
     */
    private var isReceiveLost: Boolean = false
    private var isSendLost: Boolean = false
    private var HeadsetPlugReceiverState: Boolean = false

    private var mDisposable: Disposable? = null

    // 心跳
    private var heartBeatTimer: Timer? = null

    //展示图片
    private val consultImgList: MutableList<String> = ArrayList()
    /**
     * A single match-parent params object, reused for every view added to the large preview and to
     * the connecting container.
     */
    var mLargeLayoutParams: RelativeLayout.LayoutParams? =
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getContentLayoutId() = R.layout.srls_activity_video_meeting
    private var miIvSignal: ImageView? = null

    //视频通话布局加载
    private lateinit var inflater: LayoutInflater

    //通话连接提示
    lateinit var mConnectContainer: LinearLayout

    private lateinit var tvTime: TextView
    private lateinit var tvCountDownTime: TextView
    private lateinit var tvName: TextView
    private lateinit var tvYearsPractice: TextView
    private lateinit var tvLawOffice: TextView
    private lateinit var tvPracticeNumber: TextView

    //结束咨询
    private var mEndOfConsultation: ImageView? = null
    /**
     * Its isSelected state records that the local camera is off; onRemoteUserMuteVideo hides it
     * while the remote camera is off.
     */
    private var mCameraSwitch: ImageView? = null

    //对方关闭摄像头提示布局
    private lateinit var mVideoCloseCamera: LinearLayout
    /**
     * Read from the intent; it decides which branch of the join-success callback runs, the
     * invitation message or the immediate meeting screen.
     */
    private var mVideoCallInitiator = false

    /**
     * Guards the join-success broadcast, so the timer and heartbeat it starts run at most once per
     * screen.
     */
    private var isRemoteUserJoin = false

    // 本地摄像头是否关闭
    private var isVideoMute = false

    //图片总数量
    private var currentImgCount = 0
    /**
     * Request code that links onAddInformationClick to the result handled in onActivityResult.
     */
    private val SELECT_DATA_CODE = 10001

    /**
     * Room id from the intent bean; it is also passed to every presenter call and to the
     * evaluation page, and an empty value makes getIntentData finish the screen.
     */
    var mRoomId = ""
    /**
     * Counts down from callDuration; startTime resets it on every restart.
     */
    private var remainingTimeSeconds = 0L

    private var isRegisterPhoneState: Boolean = false
    /**
     * Set by the leaveRoom callbacks: true only after a successful leave, and false again after a
     * failed one. onDestroy uses it to decide whether to ask the engine to leave once more.
     */
    private var hasLeaveRoom = false

    /**
     * Its targetId is the only remote user whose joins, leaves and video this screen reacts to
     * (see checkIsCallUser).
     */
    private lateinit var rongManager: SrlsRongManager

    private var userGkId = ""
    private var lawyerGkId = ""
    /**
     * Filled either from the join-success broadcast extras or from startVideoMeetingInfo;
     * interruptUid is the id sent with each heartbeat.
     */
    private var interruptUid: String = ""

    private var customerUid: String = ""
    private var lawyerUid: String = ""

    /**
     * RxJava 2 disposable of the per-second call timer. It is kept apart from the RxJava 3
     * mDisposable because the two come from different library packages.
     */
    private var mTimeSubscribe: io.reactivex.disposables.Disposable? = null
    /**
     * Bean from the intent that supplies the room, duration, elapsed seconds and both parties'
     * display details; it is null when the extra is missing.
     */
    private var systemMessage: SrlsSystemMessage? = null
    private var srlsVideoMeetingInfoBean: SrlsVideoMeetingInfoBean? = null
    private var srlsConsultDetail: SrlsConsultDetailBean? = null
    private var openingPermission = false
    /**
     * Created in initData on the thread running it; it carries connection-state refreshes posted
     * from the stats callbacks, and onDestroy clears its pending messages.
     */
    private lateinit var handler: Handler

    /**
     * getIntentData must run first, because addConnectingView reads systemMessage and userType.
     * When getIntentData calls finish, the rest of initView still runs.
     */
    override fun initView() {
        // Marks the app as being in a video conference; onDestroy sets this back to false.
        GkAudioAndVideoHelper.updateAppVideoConferenceState(true)
        rongManager = SrlsRongManager.getInstance(this)
        getIntentData()
        mLPreviewContainer = findViewById(R.id.rc_consult_video_call_large_preview)
        mUserInfoContainer = findViewById(R.id.rc_consult_video_call_information)
        mSPreviewContainer = findViewById(R.id.rc_consult_video_call_small_preview)
        mConnectionStateTextView = findViewById(R.id.rc_tv_connection_state)
        mConnectContainer = findViewById(R.id.ll_video_call_connect)
        mVideoCloseCamera = findViewById(R.id.ll_video_close_camera)
        inflater = LayoutInflater.from(this)

        tvTime = findViewById(R.id.tv_video_meeting_time)
        tvCountDownTime = findViewById(R.id.tv_video_meeting_count_down)
        tvName = findViewById(R.id.tv_lawyer_name)
        tvYearsPractice = findViewById(R.id.tv_years_of_practice)
        tvLawOffice = findViewById(R.id.tv_law_office)
        tvPracticeNumber = findViewById(R.id.tv_practice_number)

        mEndOfConsultation = findViewById(R.id.img_btn_end_of_consultation)
        mCameraSwitch = findViewById(R.id.img_btn_camera)
        // Called after the containers and inflater are bound, since it inflates into
        // mConnectContainer.
        addConnectingView()
    }

    override fun initData() {
        // Clears pending call notifications before anything else is set up.
        SrlsVideoCallManager.cancelAllNotification(this)
        // Registered before the IM connection check, so even an early finish leaves it to be
        // released by disconnectOnly in onDestroy.
        regisHeadsetPlugReceiver()
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        handler = Handler()
        val connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus =
            RongIMClient.getInstance().getCurrentConnectionStatus()
        // Without a live IM connection the screen shows a toast and finishes before the event bus,
        // phone listener, receiver or permission request are set up.
        if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            MyToastUtil.show("服务器异常，请重新登录")
            finish()
            return
        }
        // Replays a headset-insert event when a headset is already connected as the screen opens,
        // so audio is routed as if it had just been plugged in. The type passed is BluetoothA2dp
        // in both cases, and the handler returns early if the activity is not in the foreground.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
            onEventMainThread(HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp))
        }
        MyEventUtils.register(this)
        registerPhoneStateListener()
        smallParamsWidth = SizeUtils.dp2px(102f)
        smallParamsHeight = SizeUtils.dp2px(143f)
        handFree = true
        // Keeps the screen on, dismisses the keyguard and shows the call over the lock screen,
        // waking the display.
        window.addFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recents view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        registerReceiver()
        // The permission result is the only path into joinRoom, so the receivers above are in
        // place before any room events can arrive.
        requestPermission()
        // Only userType 1 gets the button for adding pictures.
        if (userType == 1) {
            findViewById<ImageView>(R.id.img_btn_add_picture).visibility = View.VISIBLE
        }
        // Type 0 is a silent load: consultImageSuccess then only records currentImgCount and opens
        // no viewer.
        mPresenter.consultImageInfo(mRoomId, 0)
    }

    /**
     * Builds the connecting card that stays over the call until a join path hides
     * mConnectContainer.
     */
    private fun addConnectingView() {
        mLPreviewContainer.visibility = View.VISIBLE
        mSPreviewContainer.visibility = View.VISIBLE
        // Inflated with a null parent, so its size comes from mLargeLayoutParams when it is added
        // at the end.
        val connectView = inflater.inflate(R.layout.srls_video_call_connecting_info, null)
            as ConstraintLayout
        val userHeadBg = connectView.findViewById<ImageView>(R.id.iv_user_head_portrait_bg)
        val userHead = connectView.findViewById<ImageView>(R.id.iv_user_head)
        // Cancelling here goes through hangUp with its default, so message 1003 is posted as well
        // as leaving the room.
        connectView.findViewById<ImageView>(R.id.iv_btn_cancel_video_call).setOnClickListener {
            hangUp("挂断会见")
        }

        //判断用户类型展示头像和用户信息
        val avatar: String
        // userType 1 sees the lawyer's avatar and four detail lines; any other type sees only the
        // user's name, and the other three lines are hidden.
        if (userType == 1) {
            avatar = systemMessage?.srls_lawyerAvatar ?: ""
            connectView.findViewById<TextView>(R.id.connecting_tv_lawyer_name)
                .text = "律师姓名：${systemMessage?.srls_lawyerName}"
            connectView.findViewById<TextView>(R.id.connecting_tv_years_of_practice)
                .text = "执业年限：${systemMessage?.srls_lawyerWorkingYears}"
            connectView.findViewById<TextView>(R.id.connecting_tv_law_office)
                .text = "律所：${systemMessage?.srls_lawOffice}"
            connectView.findViewById<TextView>(R.id.connecting_tv_practice_number)
                .text = "执业证号：${systemMessage?.srls_practiceNumber}"
        } else {
            avatar = systemMessage?.srls_userAvatar ?: ""
            connectView.findViewById<TextView>(R.id.connecting_tv_lawyer_name)
                .text = "姓名：${systemMessage?.srls_userName}"
            connectView.findViewById<TextView>(R.id.connecting_tv_years_of_practice).visibility = View.GONE
            connectView.findViewById<TextView>(R.id.connecting_tv_law_office).visibility = View.GONE
            connectView.findViewById<TextView>(R.id.connecting_tv_practice_number).visibility = View.GONE
        }
        //加载头像
        loadCircleImg(userHead, avatar, R.mipmap.icon_avatar_default)
        // Loads the same avatar again with BlurTransformation (radius 25, sampling 3) as a blurred
        // backdrop behind the round head image.
        Glide.with(this)
            .load(avatar)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(
                RequestOptions.bitmapTransform(BlurTransformation(25, 3))
                    .error(R.mipmap.icon_avatar_default)
            )
            .into(userHeadBg)
        // Clearing first means a repeated call replaces the card instead of stacking a second one.
        mConnectContainer.removeAllViews()
        mConnectContainer.addView(connectView, mLargeLayoutParams)
    }

    /**
     * 视频通话计时器
     */
    private fun addTimeView() {
        // Each call restarts the timer from callDuration; it is reached from the callee's join
        // success and from the join-success broadcast.
        startTime()
    }

    /**
     * Ticks at once and then every second, computing on an io thread and updating views on the
     * main thread. For example, with callDuration 90 and hasStartedTime 0, the first tick shows 1
     * s elapsed and 89 s remaining; the countdown line appears on the tick where remaining drops
     * to 59, and once remaining is at or below 0 at the start of a tick, a userType 1 client stops
     * the meeting.
     */
    @SuppressLint("CheckResult")
    private fun startTime() {
        // Disposing the previous subscription keeps a restart from running two timers at once.
        mTimeSubscribe?.dispose()
        // Only the remaining time is reset; countSeconds keeps accumulating from
        // srls_hasStartedTime across restarts.
        remainingTimeSeconds = callDuration
        mTimeSubscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (remainingTimeSeconds <= 0) {
                        //到达时长停止视频（掉结束接口）
                        MyToastUtil.show("本次咨询时间已结束，通话自动挂断。")
                        if (userType == 1) {
                            // remainTimeFlag makes stopVideoMeetingSuccess take the timeout
                            // hang-up branch once the presenter confirms the stop.
                            remainTimeFlag = true
                            LogUtils.d("超时挂断$callDuration")
                            mPresenter.stopVideoMeeting(mRoomId)
                            // Stops further ticks, so the stop request is sent only once.
                            mTimeSubscribe?.dispose()
                            return@subscribe
                        }
                    }
                    countSeconds++
                    remainingTimeSeconds--;
                    if (remainingTimeSeconds < 60) {
                        tvCountDownTime.text = "剩余时长：${DateUtil.format(this, remainingTimeSeconds)}"
                        tvCountDownTime.visibility = View.VISIBLE
                    }
                    tvTime.text = "咨询时长：${DateUtil.format(this, countSeconds)}"
                },
                {

                },
                {

                }
            )
    }

    /**
     * The flag keeps repeated calls from registering the listener twice.
     */
    private fun registerPhoneStateListener() {
        if (!isRegisterPhoneState) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            isRegisterPhoneState = true
        }
    }

    /**
     * Both ringing and off-hook post code 1005 to the peer, so every change into either state
     * sends one message; idle and other states send nothing.
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    // 来电
                    sendCustomMessage(1005)
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // 通话中
                    sendCustomMessage(1005)
                }

                else -> {}
            }
        }
    }

    /**
     * Clears the flag as well, so registerPhoneStateListener can register again later.
     */
    private fun unregisterPhoneStateListener() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterPhoneState = false
    }

    /**
     * 加入视频房间
     *
     */
    private fun joinRoom() {
        // RcExt.initConfig runs before any engine call in this method, and onDestroy sets
        // RcExt.configInit back to false.
        RcExt.initConfig()
        // The local view is bound to the default video stream before startCamera, so the camera
        // renders into it from the first frame.
        val localVideoView = RCRTCVideoView(applicationContext)
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoView(localVideoView)
        // The local surface is placed on top so it draws above the remote surface in the large
        // container; changeVideo swaps these flags when the two views trade places.
        localVideoView.setZOrderOnTop(true)
        localVideoView.setZOrderMediaOverlay(true)
        localVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)

        localVideoView.setTag(
            MmkvUtil.getString(
                "gkfwtc",
                "user_user_name", ""
            )
        )
        mLocalVideo = localVideoView
        mSPreviewContainer.addView(localVideoView)
        // Tapping the small preview toggles the information flag and swaps the local and remote
        // views between the two containers.
        mSPreviewContainer.setOnClickListener {
            if (isInformationShow) {
                hideVideoCallInformation()
            } else {
                showVideoCallInformation()
            }
            changeVideo()
        }
        RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(null)
        //显示提示控件
        mConnectionStateTextView.visibility = View.VISIBLE
        mConnectionStateTextView.setText(R.string.rc_voip_connecting)
        //调整混音、播放及录音音量
        RCRTCAudioMixer.getInstance().setMixingVolume(60)
        RCRTCAudioMixer.getInstance().setPlaybackVolume(60)
        RCRTCEngine.getInstance().getDefaultAudioStream().adjustRecordingVolume(60)
        RCRTCEngine.getInstance()
            .joinRoom(
                mRoomId,
                object : IRCRTCResultDataCallback<RCRTCRoom>() {
                    override fun onSuccess(rcrtcRoom: RCRTCRoom) {
                        // The join callback can arrive off the main thread, so all view and field
                        // work is moved to the UI thread.
                        runOnUiThread {
                            hasLeaveRoom = false
                            // The initiator only posts message 1000 through joinRoomSuccess. The
                            // callee shows the meeting details, starts the timer and asks the
                            // presenter to start the meeting; that result, startVideoMeetingInfo,
                            // posts 1007 and starts the heartbeat for userType 1.
                            if (mVideoCallInitiator) { //邀请者需要显示正在呼叫布局，被叫自动执行加入房间不需要
                                joinRoomSuccess()
                            } else {
                                setMeetingInfo()
                                mConnectContainer.visibility = View.GONE
                                mUserInfoContainer.visibility = View.VISIBLE
                                addTimeView()
                                mPresenter.getStartVideoMeeting(mRoomId)
                            }
                            // The room is stored before the listener is registered and the streams
                            // are handled, because subscribeStreams reads it with a non-null
                            // assertion.
                            this@SrlsVideoMeetingActivity.rcrtcRoom = rcrtcRoom
                            // If listener registration throws, the screen shows a toast and
                            // returns, without publishing or subscribing, while the joined room
                            // stays stored.
                            try {
                                rcrtcRoom.registerRoomListener(roomEventsListener)
                            } catch (e: Exception) {
                                MyToastUtil.show("网络异常，加入视频咨询失败，请确定退出后重新发起呼叫")
                                return@runOnUiThread
                            }
                            // Publishing comes first, and subscribing then covers remote streams
                            // already in the room; streams published later arrive through
                            // onRemoteUserPublishResource.
                            publishDefaultAVStream(rcrtcRoom)
                            subscribeAVStream(rcrtcRoom)
                            // Applies any mute chosen before the join finished.
                            RCRTCEngine.getInstance().getDefaultAudioStream()
                                .setMicrophoneDisable(muted)

                            // 根据耳机连接状态设置扬声器
                            val audioManager =
                                this@SrlsVideoMeetingActivity.getSystemService(
                                    AUDIO_SERVICE
                                ) as AudioManager
                            // A connected headset overrides handFree: it is set to false and the
                            // speaker is turned off; otherwise the speaker follows handFree.
                            if (audioManager.isWiredHeadsetOn() || BluetoothUtil.hasBluetoothA2dpConnected()) {
                                handFree = false
                                RCRTCEngine.getInstance().enableSpeaker(false)
                            } else {
                                RCRTCEngine.getInstance().enableSpeaker(handFree)
                            }
                        }
                    }

                    // Shows the engine's error value and reason, and confirming the dialog
                    // finishes the screen.
                    override fun onFailed(rtcErrorCode: RTCErrorCode) {
                        runOnUiThread {
                            showErrorMessage(
                                "提醒注意",
                                ("进入房间失败，"
                                        + "错误码:"
                                        + rtcErrorCode.getValue()
                                        + ","
                                        + rtcErrorCode.getReason()),
                                {
                                    //加入房间失败自动退出
                                    finish()
                                },
                                false,
                                "关闭",
                                ""
                            )
                        }
                    }
                })
    }

    /**
     * The success and failure callbacks both clear the previews, drop rcrtcRoom and run func on
     * the UI thread, so callers finish either way; only hasLeaveRoom differs between them.
     */
    private fun leaveRoom(func: () -> Unit) {
        RCRTCEngine.getInstance().leaveRoom(object : IRCRTCResultCallback() {
            override fun onSuccess() {
                // Recorded before posting to the UI thread, so onDestroy sees it even if it runs
                // before func.
                hasLeaveRoom = true
                runOnUiThread {
                    mLPreviewContainer.removeAllViews()
                    mSPreviewContainer.removeAllViews()
                    rcrtcRoom = null
                    func()
                }
            }

            override fun onFailed(rtcErrorCode: RTCErrorCode?) {
                hasLeaveRoom = false
                runOnUiThread {
                    mLPreviewContainer.removeAllViews()
                    mSPreviewContainer.removeAllViews()
                    rcrtcRoom = null
                    func()
                }
            }
        })
    }

    /**
     * Publishes the engine's default audio and video streams to the room; a failure shows a toast
     * only while the screen is not finishing.
     */
    private fun publishDefaultAVStream(rcrtcRoom: RCRTCRoom) {
        //发布默认的 RCRTCAudioStream、RCRTCVideoStream 资源
        rcrtcRoom.localUser.publishDefaultStreams(
            object : IRCRTCResultCallback() {
                override fun onSuccess() {
                    LogUtils.d("发布资源成功")
                }

                override fun onFailed(rtcErrorCode: RTCErrorCode) {
                    if (isFinishing) {
                        return
                    }
                    MyToastUtil.show("网络异常，资源发布失败，请重试，" +
                                "错误码:${rtcErrorCode.value},"
                                + rtcErrorCode.reason
                    )
                }
            })
    }

    /**
     * 要订阅才能看到对方的视频
     *
     * @param streams
     * @param remoteUserId
     */
    fun subscribeStreams(
        streams: List<RCRTCInputStream>,
        remoteUserId: String,
    ) {
        // A precondition is that rcrtcRoom is set, which joinRoom guarantees before
        // subscribeAVStream runs and before room events can call in.
        rcrtcRoom!!.localUser.subscribeStreams(streams, object : IRCRTCResultCallback() {
            override fun onSuccess() {
                LogUtils.d("订阅成功")
            }

            override fun onFailed(rtcErrorCode: RTCErrorCode) {
                if (isFinishing) {
                    return
                }
                // The failure toast appears only when remoteUserId is the target user, so failed
                // subscriptions to other users stay silent.
                checkIsCallUser(remoteUserId) {
                    MyToastUtil.show("网络异常，资源订阅失败，请重试，错误码:" + rtcErrorCode.value)
                }
            }
        })
    }

    /**
     * 订阅资源
     *
     * @param room
     */
    private fun subscribeAVStream(room: RCRTCRoom?) {
        // Handles a missing room or remote-user list with a toast, unless the screen is finishing.
        if (room == null || room.getRemoteUsers() == null) {
            if (isFinishing) {
                return
            }
            MyToastUtil.show("未检测到远端用户")
            return
        }
        val inputStreams: MutableList<RCRTCInputStream> =
            ArrayList()
        // Iterates the rcrtcRoom field, which joinRoom set to the same room it passes in as room.
        for (remoteUser in rcrtcRoom!!.getRemoteUsers()) {
            // Users who have no streams are skipped entirely, so none of their streams are
            // subscribed.
            if (remoteUser.getStreams().isEmpty()) {
                continue
            }
            for (inputStream in remoteUser.getStreams()) {
                // For each video stream of the target user, a remote view is mounted in the large
                // container; removeAllViews means only the last one mounted stays.
                if (inputStream.getMediaType() === RCRTCMediaType.VIDEO) {
                    checkIsCallUser(remoteUser.getUserId()) {
                        mConnectionStateTextView.visibility = View.GONE
                        (inputStream as RCRTCVideoInputStream).setStreamType(RCRTCStreamType.NORMAL)
                        val remoteVideoView = RCRTCVideoView(
                            applicationContext
                        )
                        inputStream.setVideoView(remoteVideoView)
                        // Z-order is off so the local view, which is on top, stays visible over
                        // it.
                        remoteVideoView.setZOrderOnTop(false)
                        remoteVideoView.setZOrderMediaOverlay(false)
                        remoteVideoView.setTag(remoteUser.getUserId())
                        mLPreviewContainer.removeAllViews()
                        mLPreviewContainer.addView(remoteVideoView, mLargeLayoutParams)
                        // Tapping the large preview only toggles the information flag; unlike the
                        // small preview, it does not swap the views.
                        mLPreviewContainer.setOnClickListener {
                            if (isInformationShow) {
                                hideVideoCallInformation()
                            } else {
                                showVideoCallInformation()
                            }
                        }
                    }
                }
            }
            // Streams from every remote user with streams are collected, not only the target's,
            // and all of them are subscribed in one call.
            inputStreams.addAll(remoteUser.getStreams())
        }

        // Nothing to subscribe is only logged; no toast is shown.
        if (inputStreams.size == 0) {
            if (isFinishing) {
                return
            }
            LogUtils.d("网络异常，未获取到远端资源，请重试")
            return
        }
        // Passing targetId as the user id means a failure toast always passes the checkIsCallUser
        // filter.
        subscribeStreams(inputStreams, rongManager.targetId!!)
    }

    /**
     * Runs func only when remoteUserId equals rongManager.targetId; a null targetId never matches,
     * so nothing runs.
     */
    fun checkIsCallUser(
        remoteUserId: String,
        func: () -> Unit
    ) {
        if (remoteUserId == rongManager.targetId) {
            func()
        }
    }

    /**
     * 取消对话信息显示
     */
    fun hideVideoCallInformation() {
        // These two methods only flip the flag that the preview click handlers read to alternate
        // between them; no view is changed here.
        isInformationShow = false
    }

    /**
     * 显示对话信息显示
     */
    fun showVideoCallInformation() {
        isInformationShow = true
    }

    // 交换本端与远端预览窗的位置
    private fun changeVideo() {
        // Expects each container's first child to be a SurfaceView. If either container is empty,
        // the cast throws before anything is removed, the exception is caught, and the layout is
        // left as it was.
        try {
            val smallSurfaceView = mSPreviewContainer.getChildAt(0) as SurfaceView
            val remoteSurfaceView = mLPreviewContainer.getChildAt(0) as SurfaceView
            mLPreviewContainer.removeAllViews()
            mSPreviewContainer.removeAllViews()
            // The view moving to the large container loses its on-top Z-order, and the one moving
            // to the small container gains it, so the small preview stays drawn above the large
            // one.
            smallSurfaceView.setZOrderOnTop(false)
            smallSurfaceView.setZOrderMediaOverlay(false)
            mLPreviewContainer.addView(smallSurfaceView, mLargeLayoutParams)

            remoteSurfaceView.setZOrderOnTop(true)
            remoteSurfaceView.setZOrderMediaOverlay(true)
            mSPreviewContainer.addView(remoteSurfaceView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注册耳机监听
     */
    fun regisHeadsetPlugReceiver() {
        // Registration depends on Bluetooth support, so on a device without Bluetooth no wired
        // headset plug events reach this screen either, and headsetPlugReceiver stays null.
        if (BluetoothUtil.isSupportBluetooth()) {
            val iFilter = IntentFilter()
            iFilter.addAction(Intent.ACTION_HEADSET_PLUG)
            iFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            iFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            headsetPlugReceiver = HeadsetPlugReceiver()
            this.registerReceiver(headsetPlugReceiver, iFilter)
        }
    }

    /**
     * 取消耳机监听
     */
    fun unRegisterHeadsetplugReceiver() {
        // The null check and the reset make a second call, such as one from disconnectOnly after
        // an earlier call, do nothing.
        if (headsetPlugReceiver != null) {
            this.unregisterReceiver(headsetPlugReceiver)
            headsetPlugReceiver = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(headsetInfo: HeadsetInfo?) {
        // Events that arrive while the activity is not in the foreground are logged and dropped,
        // including the event replayed from initData.
        if (headsetInfo == null || !BluetoothUtil.isForground(this)) {
            FinLog.v("bugtags", "SingleCallActivity 不在前台！")
            return
        }

        FinLog.v("bugtags", "Insert=" + headsetInfo.isInsert() + ",headsetInfo.getType=" + headsetInfo.getType().value)
        try {
            // On insert the speaker is turned off; for the BluetoothA2dp type, audio is also
            // switched to communication mode with a SCO connection and the speakerphone off.
            if (headsetInfo.isInsert()) {
                RTCClient.getInstance().setSpeakerEnable(false)
                // Switching to Bluetooth
                if (headsetInfo.getType() == HeadsetInfo.HeadsetType.BluetoothA2dp) {
                    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    audioManager.startBluetoothSco()
                    audioManager.isBluetoothScoOn = true
                    audioManager.isSpeakerphoneOn = false
                }
            } else {
                // On removal the speaker turns back on, except when a wired headset is removed
                // while Bluetooth A2DP is still connected; for example, unplugging wired earphones
                // with Bluetooth headphones attached keeps the speaker off.
                if (headsetInfo.getType() != HeadsetInfo.HeadsetType.WiredHeadset || !BluetoothUtil.hasBluetoothA2dpConnected()) {
                    RTCClient.getInstance().setSpeakerEnable(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.message)
        }
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so only broadcasts from
     * within the app are delivered.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRLS_CONSULT_REJECT_VIDEO_CALL_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_VIDEO_HANG_UP_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_USER_REFUSED_PERMISSION_HANG_UP_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_USER_JOIN_VIDEO_SUCCESS_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_CLICK_BUTTON_BREAK_OFF_ACTION)
        mBroadcastReceiver = MBroadcastReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter)
        }
    }

    inner class MBroadcastReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Rejection, remote hang-up and temporary break-off all show a toast, then leave
                // the room and finish; no message is posted back to the peer.
                Constants.SRLS_CONSULT_REJECT_VIDEO_CALL_ACTION -> {
                    //拒绝连接挂断
                    MyToastUtil.show("对方拒绝连接")
                    rcHangup {
                        finish()
                    }
                }

                Constants.SRLS_CONSULT_VIDEO_HANG_UP_ACTION -> {
                    //挂断通话
                    MyToastUtil.show("对方已挂断咨询")
                    rcHangup {
                        finish()
                    }
                }

                Constants.SRLS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION -> {
                    MyToastUtil.show("对方正在接听系统电话挂断本次视频")
                    // Because the peer is on a phone call, hangUp is told to post 1003; after a
                    // permission refusal (next case), it is told not to.
                    hangUp("挂断会见", true)
                }

                Constants.SRLS_CONSULT_USER_REFUSED_PERMISSION_HANG_UP_ACTION -> {
                    MyToastUtil.show("对方已拒绝本次视频")
                    hangUp("挂断会见", false)
                }

                // The first join-success broadcast starts the timer, records the three uids from
                // its extras and, for userType 1, starts the heartbeat with interruptUid; later
                // copies are ignored.
                Constants.SRLS_CONSULT_USER_JOIN_VIDEO_SUCCESS_ACTION -> {
                    if (isRemoteUserJoin) return
                    isRemoteUserJoin = true
                    addTimeView()
                    customerUid = intent?.getStringExtra(IntentConstants.SRLS_CONSULT_CUSTOMERUID) ?: ""
                    lawyerUid = intent?.getStringExtra(IntentConstants.SRLS_CONSULT_LAWYERUID) ?: ""
                    interruptUid = intent?.getStringExtra(IntentConstants.SRLS_CONSULT_INTERRUPTUID) ?: ""
                    // 用户端开启心跳
                    if (userType == 1) {
                        startKeepHeartBeat(interruptUid)
                    }
                }

                Constants.SRLS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION -> {
                    //挂断通话
                    MyToastUtil.show("对方已挂断咨询")
                    rcHangup {
                        finish()
                    }
                    // The evaluation page is opened straight away, while the room leave and finish
                    // are still in progress.
                    skipToEvaluate()
                }

                Constants.SRLS_CONSULT_CLICK_BUTTON_BREAK_OFF_ACTION -> {
                    //中断通话
                    MyToastUtil.show("对方已临时中断咨询")
                    rcHangup {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Tears down listeners, camera, the headset receiver, the heartbeat and the previews without
     * leaving the room. Because everything sits in one try block, an exception in one step skips
     * the steps after it.
     */
    private fun disconnectOnly() {
        try {
            rcrtcRoom?.unregisterRoomListener()
            RCRTCEngine.getInstance().unregisterStatusReportListener()
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera()
            unRegisterHeadsetplugReceiver()
            releaseHeartBeatTimer()
            mLPreviewContainer.removeAllViews()
            mSPreviewContainer.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the conference-state reset, the presenter release, disconnectOnly and a fallback leave,
     * then the event bus, heartbeat, phone listener, handler, timer, RxJava 3 disposable and
     * receiver releases.
     */
    override fun onDestroy() {
        RCRTCEngine.getInstance().unInit()
        RcExt.configInit = false
        GkAudioAndVideoHelper.updateAppVideoConferenceState(false)
        mPresenter.releaseDispose()
        disconnectOnly()
        // Asks the engine to leave only when no earlier leaveRoom reported success, which includes
        // the case where a leave failed.
        if (!hasLeaveRoom) {
            RCRTCEngine.getInstance().leaveRoom(null)
        }
        HeadsetPlugReceiverState = false
        MyEventUtils.unregister(this)
        // Calling this again after disconnectOnly does nothing, because the timer was already set
        // to null.
        releaseHeartBeatTimer()
        unregisterPhoneStateListener()
        handler.removeCallbacksAndMessages(null)
        mTimeSubscribe?.dispose()
        remitUMEventValue()

        mDisposable?.apply {
            if (!isDisposed) {
                dispose()
                mDisposable = null
            }
        }
        mBroadcastReceiver?.apply {
            unregisterReceiver(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.CoverGoneBus) {
        isCoverShow = false
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(false)
        muted = false
        showVideoCallInformation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PhoneMute) {
        // Microphone follows event.open, and muted records the same state. That value is what
        // joinRoom applies if the join completes later.
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(!event.open)
        muted = !event.open
    }

    /**
     * 打开蓝牙sco通道
     */
    private fun startBluetoothSco() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        audioManager.isSpeakerphoneOn = false
        audioManager.startBluetoothSco()
    }

    private fun unstableNetworkToast(statusReport: StatusReport?) {
        if (statusReport == null) {
            return
        }
        val audioSendStatsMap = statusReport.statusAudioSends
        for (entry in audioSendStatsMap.entries) {
            val audioSendStats = entry.value
            val packetRate = audioSendStats.packetLostRate
            val delta = packetRate - 30
            val packetLossRateAudioStatus = when {
                delta < 0 -> -1
                delta == 0L -> 0
                else -> 1
            }
        }
        // For each video send entry, isSendLost is set and a refresh is posted; with several
        // entries, the last one decides the flag. For example, rates of 30 then 5 leave it false.
        val videoSendStatsMap = statusReport.statusVideoSends
        for (entry in videoSendStatsMap.entries) {
            val videoSendStats = entry.value
            val packetRate = videoSendStats.packetLostRate
            isSendLost = packetRate > LOSS_RATE_ALARM
            // refreshConnectionState runs on the handler's thread rather than in the stats
            // callback.
            handler.post { refreshConnectionState(packetRate) }
        }
        // 接收丢包率统计
        val audioReceiveStatsMap = statusReport.statusAudioRcvs
        for (entry in audioReceiveStatsMap.entries) {
            val audioReceiveStats = entry.value
            val packetRate = audioReceiveStats.packetLostRate
            val delta = packetRate - 30
            val packetLossRateAudioStatus = when {
                delta < 0 -> -1
                delta == 0L -> 0
                else -> 1
            }
        }
        val videoReceiveStatsMap = statusReport.statusVideoRcvs
        // Same as the send side, for received video: the last entry's rate decides isReceiveLost.
        for (entry in videoReceiveStatsMap.entries) {
            val videoReceiveStats = entry.value
            val packetRate = videoReceiveStats.packetLostRate
            isReceiveLost = packetRate > LOSS_RATE_ALARM
            handler.post { refreshConnectionState(packetRate) }
        }
    }

    /**
     * Registered with the engine only from onFirstRemoteVideoFrame, and unregistered in
     * disconnectOnly.
     */
    private val statusReportListener: IRCRTCStatusReportListener =
        object : IRCRTCStatusReportListener() {
            override fun onConnectionStats(statusReport: StatusReport?) {
                super.onConnectionStats(statusReport)
                unstableNetworkToast(statusReport)
            }
        }

    private val roomEventsListener: IRCRTCRoomEventsListener =
        object : IRCRTCRoomEventsListener() {
            override fun onFirstRemoteVideoFrame(userId: String, tag: String) {
                super.onFirstRemoteVideoFrame(userId, tag)
                // Stats reporting, and with it the unstable-network warning, starts only once
                // remote video is actually rendering.
                RCRTCEngine.getInstance().registerStatusReportListener(statusReportListener);
            }

            // A target user joining only hides the connecting text; video is handled when streams
            // are published.
            override fun onUserJoined(rcrtcRemoteUser: RCRTCRemoteUser) {
                runOnUiThread {
                    checkIsCallUser(rcrtcRemoteUser.getUserId()) {
                        mConnectionStateTextView.visibility = View.GONE
                    }
                }
            }

            // Going offline is handled like leaving, but is skipped once the screen is already
            // finishing.
            override fun onUserOffline(rcrtcRemoteUser: RCRTCRemoteUser) {
                if (isFinishing()) return
                runOnUiThread {
                    checkIsCallUser(rcrtcRemoteUser.getUserId()) {
                        rcHangup {
                            finish()
                        }
                    }
                }
            }

            override fun onUserLeft(rcrtcRemoteUser: RCRTCRemoteUser) {
                runOnUiThread {
                    // The target user leaving ends the call on this side too: the room is left and
                    // the screen finishes.
                    checkIsCallUser(rcrtcRemoteUser.getUserId()) {
                        rcHangup {
                            finish()
                        }
                    }
                }
            }

            // Hides the connecting text for any publisher, mounts the target's video in the large
            // container, and subscribes every stream the publisher just published.
            override fun onRemoteUserPublishResource(
                rcrtcRemoteUser: RCRTCRemoteUser,
                list: List<RCRTCInputStream>
            ) {
                runOnUiThread {
                    mConnectionStateTextView.visibility = View.GONE
                    for (inputStream in list) {
                        if (inputStream.getMediaType() === RCRTCMediaType.VIDEO) {
                            checkIsCallUser(rcrtcRemoteUser.getUserId()) {
                                // 显示对方视频
                                (inputStream as RCRTCVideoInputStream).setStreamType(RCRTCStreamType.NORMAL)
                                val remoteVideoView = RCRTCVideoView(applicationContext)
                                inputStream.setVideoView(remoteVideoView)
                                remoteVideoView.setZOrderOnTop(false)
                                remoteVideoView.setZOrderMediaOverlay(false)
                                remoteVideoView.setTag(rcrtcRemoteUser.getUserId())
                                mLPreviewContainer.removeAllViews()
                                mLPreviewContainer.addView(remoteVideoView, mLargeLayoutParams)
                            }
                        }
                    }
                    subscribeStreams(list, rcrtcRemoteUser.getUserId())
                }
            }

            override fun onRemoteUserUnpublishResource(
                rcrtcRemoteUser: RCRTCRemoteUser,
                list: List<RCRTCInputStream>
            ) {

            }

            override fun onPublishLiveStreams(list: List<RCRTCInputStream>) {}
            override fun onUnpublishLiveStreams(list: List<RCRTCInputStream>) {}
            override fun onRemoteUserMuteAudio(
                rcrtcRemoteUser: RCRTCRemoteUser,
                rcrtcInputStream: RCRTCInputStream,
                b: Boolean
            ) {
            }

            // When the remote camera is turned off, the closed-camera notice is shown and the
            // local camera button hidden, and both are restored when it comes back. The notice
            // view is the same one onCameraBtnClick uses for the local camera.
            override fun onRemoteUserMuteVideo(
                rcrtcRemoteUser: RCRTCRemoteUser,
                rcrtcInputStream: RCRTCInputStream,
                b: Boolean
            ) {
                LogUtils.d("onRemoteUserMuteVideo: $rcrtcRemoteUser  , mute :$b")
                runOnUiThread {
                    mVideoCloseCamera.visibility = if (b) View.VISIBLE else View.GONE
                    mCameraSwitch?.visibility = if (b) View.GONE else View.VISIBLE
                }
            }

            override fun onLeaveRoom(i: Int) {
            }
        }

    /**
     * When either direction is lossy, the unstable text is shown if it is hidden, and the
     * stability check is rescheduled 3000 ms out. Every lossy report pushes the check back, so the
     * text stays up until 3 s pass after the last one.
     */
    private fun refreshConnectionState(lossRate: Long) {
        if (isSendLost || isReceiveLost) {
            if (mConnectionStateTextView.visibility == View.GONE) {
                mConnectionStateTextView.setText(R.string.rc_voip_unstable_call_connection)
                mConnectionStateTextView.visibility = View.VISIBLE
            }
            mConnectionStateTextView.removeCallbacks(mCheckConnectionStableTask)
            mConnectionStateTextView.postDelayed(mCheckConnectionStableTask, 3 * 1000.toLong())
        }
    }

    private fun refreshStats(lossRate: Long) {
        if (lossRate == 0L) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal1)
        } else if (lossRate > 0L && lossRate <= 2L) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal2)
        } else if (lossRate > 2L && lossRate <= 5L) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal3)
        } else if (lossRate > 5L && lossRate <= 10L) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal4)
        } else if (lossRate > 10L && lossRate <= 20L) {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal5)
        } else {
            miIvSignal!!.setImageResource(R.drawable.prison_icon_signal6)
        }
    }

    /**
     * Hides the text only if both flags are clear when it runs; otherwise the text stays until a
     * later refresh reschedules the check.
     */
    private val mCheckConnectionStableTask = Runnable {
        if (!isSendLost && !isReceiveLost) {
            mConnectionStateTextView.visibility = View.GONE
        }
    }

    override fun createPresenter(): SrlsVideoMeetingPresenter {
        return SrlsVideoMeetingPresenter()
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun videoMeetingInfo(data: SrlsVideoMeetingInfoBean) {
        // Only stored; nothing shown here reads it back.
        srlsVideoMeetingInfoBean = data
    }

    override fun videoMeetingMaximumTime(maxTime: Long) {
    }

    /**
     * Saves the uids from the start result, posts message 1007 carrying them, and starts the
     * heartbeat for userType 1.
     */
    override fun startVideoMeetingInfo(data: SrlsStartVideoBean) {
        customerUid = data.customerUid ?: ""
        interruptUid = data.interruptUid ?: ""
        lawyerUid = data.lawyerUid ?: ""
        val systemMessage = SrlsSystemMessage()
        systemMessage.srls_messageTypeCode = 1007
        systemMessage.srls_textMessage = SrlsRcMessageCode.getTextMessage(1007)
        systemMessage.srls_userUserId = customerUid
        systemMessage.srls_lawyerUserId = lawyerUid
        systemMessage.srls_interruptUid = interruptUid
        val json = Gson().toJson(systemMessage)
        val conversationType = Conversation.ConversationType.PRIVATE
        val rcContent = CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, json)
        // The message is built with a null target id and posted on SrlsRxBus, not sent from here.
        SrlsRxBus.instance.post(Message.obtain(null, conversationType, rcContent))
        if (userType == 1) {
            startKeepHeartBeat(interruptUid)
        }
    }

    /**
     * A timeout stop and a userType 1 manual stop both go through hangUp, which posts 1003; any
     * other userType leaves and posts 1008. For example, a userType 1 timer expiry takes the first
     * branch and then opens the evaluation page.
     */
    override fun stopVideoMeetingSuccess() {
        if (remainTimeFlag) {
            hangUp("超时挂断")
        } else if (userType == 1) { //时间没结束点击按钮自己结束
            hangUp("挂断会见")
        } else {
            rcHangup {
                finish()
            }
            sendCustomMessage(1008)
        }
        // userType 为 1 时跳转评价页面
        if (userType == 1) {
            skipToEvaluate()
        }
        // After every confirmed stop, an order-change event with "1" is posted to the event bus.
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("1"))
    }

    override fun breakOffVideoMeetingSuccess() {
        // Posts 1009 to the peer before leaving the room, then posts the same order-change event
        // as a stop.
        sendCustomMessage(1009)
        rcHangup {
            finish()
        }
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("1"))
    }

    /**
     * 跳转订单评价页面
     */
    private fun skipToEvaluate() {
        skipOrderEvaluatePage(mRoomId)
    }

    fun remitUMEventValue() {
    }

    /**
     * 设置视频会见详情
     */
    fun setMeetingInfo() {
        if (userType == 1) {
            tvName.text = "律师姓名：${systemMessage?.srls_lawyerName}"
            tvYearsPractice.text = "执业年限：${systemMessage?.srls_lawyerWorkingYears}"
            tvLawOffice.text = "律所：${systemMessage?.srls_lawOffice}"
            tvPracticeNumber.text = "执业证号：${systemMessage?.srls_practiceNumber}"
        } else {
            tvName.text = "姓名：${systemMessage?.srls_userName}"
            tvYearsPractice.visibility = View.GONE
            tvLawOffice.visibility = View.GONE
            tvPracticeNumber.visibility = View.GONE
        }
    }

    /**
     * Posts message 1000 with the duration, elapsed seconds, room, userType, channel type and both
     * ids. userType 1 copies the user's name and avatar, and other types copy the lawyer fields,
     * which is the opposite set from what this screen displays.
     */
    private fun joinRoomSuccess() {
        val systemMessage = SrlsSystemMessage()
        systemMessage.srls_messageTypeCode = 1000
        systemMessage.srls_textMessage = SrlsRcMessageCode.getTextMessage(1000)
        systemMessage.srls_meetingDuration = callDuration
        systemMessage.srls_hasStartedTime = countSeconds
        systemMessage.srls_roomId = mRoomId
        systemMessage.srls_userType = userType
        systemMessage.srls_ChannelType = this.systemMessage?.srls_ChannelType ?: 0
        systemMessage.srls_userGKId = userGkId
        systemMessage.srls_lawyerGKId = lawyerGkId

        if (userType == 1) {
            systemMessage.srls_userName = this.systemMessage?.srls_userName
            systemMessage.srls_userAvatar = this.systemMessage?.srls_userAvatar
        } else {
            systemMessage.srls_lawyerName = this.systemMessage?.srls_lawyerName
            systemMessage.srls_lawyerWorkingYears = this.systemMessage?.srls_lawyerWorkingYears
            systemMessage.srls_lawOffice = this.systemMessage?.srls_lawOffice
            systemMessage.srls_practiceNumber = this.systemMessage?.srls_practiceNumber
            systemMessage.srls_lawyerAvatar = this.systemMessage?.srls_lawyerAvatar
        }
        val json = Gson().toJson(systemMessage)
        val conversationType = Conversation.ConversationType.PRIVATE
        val rcContent = CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, json)
        SrlsRxBus.instance.post(Message.obtain(null, conversationType, rcContent))
    }

    /**
     * 发送自定义消息
     */
    private fun sendCustomMessage(
        code: Int
    ) {
        // Carries only the code and its text; the room and party ids are not included.
        val systemMessage = SrlsSystemMessage()
        systemMessage.srls_messageTypeCode = code
        systemMessage.srls_textMessage = SrlsRcMessageCode.getTextMessage(code)
        val json = Gson().toJson(systemMessage)
        val conversationType = Conversation.ConversationType.PRIVATE
        val rcContent = CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, json)
        SrlsRxBus.instance.post(Message.obtain(null, conversationType, rcContent))
    }

    /**
     * 点击摄像头按钮打开/关闭本地视频流采集
     *
     * @param view
     */
    fun onCameraBtnClick(view: View) {
        LogUtils.d(mCameraSwitch?.isSelected.toString())
        isVideoMute = mCameraSwitch?.isSelected != true
        if (isVideoMute) {
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera()
        } else {
            RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(-1, true, null)
        }
        LogUtils.d("$isVideoMute")
        mCameraSwitch?.isSelected = isVideoMute
        mVideoCloseCamera.visibility = if (isVideoMute) View.VISIBLE else View.GONE
    }

    fun onHangupBtnClick(view: View) {
        showBreakOffDialog()
    }

    /**
     * finish waits for the asynchronous leave, while the 1003 message is posted immediately,
     * before the leave completes.
     */
    fun hangUp(reason: String, sendMassage: Boolean = true) {
        rcHangup {
            finish()
        }
        if (sendMassage) {
            sendCustomMessage(1003)
        }
    }

    private fun rcHangup(func: () -> Unit) {
        leaveRoom(func)
    }

    /**
     * The Timer is created lazily, and each call schedules another task that runs at once and then
     * every 30000 ms on the Timer's own thread. Two calls therefore give two heartbeats, and
     * releaseHeartBeatTimer cancels them all.
     */
    private fun startKeepHeartBeat(interruptId: String) {
        if (heartBeatTimer == null) {
            heartBeatTimer = Timer()
        }
        heartBeatTimer!!.schedule(object : TimerTask() {
            override fun run() {
                mPresenter.keepHeartBeat(interruptId)
            }
        }, 0, 30000)
    }

    private fun releaseHeartBeatTimer() {
        heartBeatTimer?.apply {
            cancel()
            heartBeatTimer = null
        }
    }

    private var mLocalVideo: RCRTCVideoView? = null
    lateinit var mUserInfoContainer: RelativeLayout

    /**
     * requestEachCombined emits one combined result: granted only if both permissions are granted,
     * and the rationale case if any denied one can still be asked again.
     */
    @SuppressLint("CheckResult")
    fun requestPermission() {
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )
            .subscribe({ permission ->
                when {
                    permission.granted -> {
                        Log.d(this::class.java.getSimpleName(), "${permission.name} is granted.")
                        // The only call to joinRoom, so the room is joined once the user grants
                        // both permissions.
                        joinRoom()
                    }

                    permission.shouldShowRequestPermissionRationale -> {
                        Log.d(
                            this::class.java.getSimpleName(),
                            "${permission.name} is denied. More info should be provided."
                        )
                        showPermissionDialog(true)
                    }

                    else -> {
                        Log.d(this::class.java.getSimpleName(), "${permission.name} is denied.")
                        showPermissionDialog(false)
                    }
                }
            }, { e ->
                Log.d(this::class.java.getSimpleName(), "${e.message}")
                // An error in the permission stream finishes the screen.
                finish()
            })

    }

    /**
     * The dialog cannot be dismissed by touch or back. In the rationale case, confirming asks
     * again; otherwise it opens the settings page, posts 1006 and finishes the screen.
     */
    private fun showPermissionDialog(typeFlag: Boolean) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(getString(R.string.srls_camera_audio_permission_title),
                getString(R.string.srls_camera_audio_permission_content),
                "",
                getString(R.string.srls_camera_audio_permission_confirm),
                {
                    if (typeFlag) {
                        requestPermission()
                    } else {
                        ToSettingUtils.goPermission(this)
                        //用户/律师拒绝权限挂断会见
                        sendHangup(1006)
                        finish()
                    }
                }, null, false
            ).show()
    }

    /**
     * Builds the same message as sendCustomMessage, with only the code and its text.
     */
    private fun sendHangup(code: Int) {
        val systemMessage = SrlsSystemMessage()
        systemMessage.srls_messageTypeCode = code
        systemMessage.srls_textMessage = SrlsRcMessageCode.getTextMessage(code)
        val json = Gson().toJson(systemMessage)

        val conversationType = Conversation.ConversationType.PRIVATE
        val rcContent = CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, json)
        SrlsRxBus.instance.post(Message.obtain(null, conversationType, rcContent))
    }

    /**
     * The outer popup's first lambda, which logs the pause, opens a second popup whose second
     * lambda asks the presenter to break off the meeting; the outer second lambda asks it to stop
     * the meeting.
     */
    private fun showBreakOffDialog() {
        XPopup.Builder(this).dismissOnTouchOutside(false)
            .asCustom(SrlsBreakOffPop(
                this@SrlsVideoMeetingActivity,
                "提示",
                "结束后不可继续咨询",
                "暂停", "结束",
                {
                    LogUtils.d("暂停中断")
                    XPopup.Builder(this@SrlsVideoMeetingActivity).dismissOnTouchOutside(false)
                        .asCustom(
                            SrlsBreakOffPop(
                                this@SrlsVideoMeetingActivity,
                                "暂停提示",
                                "本次咨询有效期至今天23：59，请尽快完成咨询，超时后将自动结束订单。",
                                "继续咨询", "先暂停",
                                {},
                                {
                                    mPresenter.breakOffVideoMeeting(mRoomId)
                                }
                            )
                        ).show()
                },
                {
                    LogUtils.d("结束咨询")
                    //结束通话
                    mPresenter.stopVideoMeeting(mRoomId)
                })
            ).show()
    }

    /**
     * Shows nothing once the screen is finishing, and a null title becomes an empty string.
     */
    private fun showErrorMessage(
        title: String?,
        content: String,
        confirmListener: () -> Unit,
        canDismiss: Boolean,
        positiveText: String,
        negativeText: String
    ) {
        if (!isFinishing) showMessageDialog(
            title ?: "",
            content,
            positiveText,
            negativeText,
            confirmListener, null
        )
    }

    fun onSeeDetailsBtnClick(view: View) {
        // Type 1 makes consultImageSuccess open the image viewer, or show a toast when there are
        // no images.
        mPresenter.consultImageInfo(mRoomId, 1)
    }

    fun onAddInformationClick(view: View) {
        // Passes the current image count as number; the count is updated again from the result in
        // onActivityResult.
        startActivityForResult(Intent(this, SrlsDataBaseActivity::class.java).apply {
            putExtra("flag", 1)
            putExtra("enableCameraFlag", 1)
            putExtra("number", currentImgCount)
        }, SELECT_DATA_CODE)
    }

    /**
     * Type 0 only records the count. Other types rebuild the list and open the viewer. For
     * example, three items with one blank url give a two-image viewer and a count of 3; an empty
     * result shows a toast only for non-zero types.
     */
    override fun consultImageSuccess(data: ArrayList<SrlsConsultImages>?, type: Int) {
        if (data.isNullOrEmpty()) {
            if (type != 0) MyToastUtil.show("暂无上传资料")
            return
        }
        if (type != 0) {
            consultImgList.clear()
            data.forEach {
                if (!TextUtils.isEmpty(it.url)) consultImgList.add(it.url!!)
            }
            if (consultImgList.isNotEmpty()) {
                photoDialog(this@SrlsVideoMeetingActivity, 0, consultImgList, 1)
            }
        }
        currentImgCount = data.size
    }

    override fun consultSuccess(data: SrlsConsultDetailBean?) {
        // Appends the file urls to consultImgList without clearing it first.
        srlsConsultDetail = data
        if (srlsConsultDetail?.files != null) {
            srlsConsultDetail?.files!!.forEach {
                if (!TextUtils.isEmpty(it.url)) consultImgList.add(it.url!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying data with this request code is handled.
        if (data != null && Activity.RESULT_OK == resultCode) {
            if (requestCode == SELECT_DATA_CODE) {
                val paths = data.getStringArrayListExtra("data")
                if (paths != null && paths.size > 0) {
                    val imgPaths = StringBuilder()
                    // The count comes from the result's number extra, and stays at the current
                    // value when that extra is absent.
                    currentImgCount = data.getIntExtra("number", currentImgCount)
                    // Joins the paths with a trailing comma, for example "a.jpg,b.jpg,", before
                    // passing them to the presenter.
                    for (s in paths) {
                        imgPaths.append("$s,")
                    }
                    mPresenter.addMeetingConsultImage(mRoomId, imgPaths.toString())
                }
            }
        }
    }

    override fun showCommonTitleLayout() = false

    override fun getTitleId() = 0

    /**
     * Does not call super, so the back key never closes the call screen.
     */
    override fun onBackPressed() {
        //禁止返回键
    }

    companion object {
        /**
         * 启动视频咨询页面
         * @param targetId 目标ID
         */
        fun startLaunch(
            context: Context,
            targetId: String,
            videoCallInitiator: Boolean,
            data: SrlsSystemMessage,
        ) {
            // The initiator flag and the serializable bean are the only extras getIntentData
            // reads.
            val intent = Intent(context, SrlsVideoMeetingActivity::class.java)
            intent.putExtra(IntentConstants.SRLS_CONSULT_VIDEO_CALL_INITIATOR, videoCallInitiator)
            intent.putExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN, data)
            context.startActivity(intent)
        }
    }

    private fun getIntentData() {
        // The cast yields null when the extra is missing, and the fields below then fall back to
        // their defaults.
        this.systemMessage =
            intent.getSerializableExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN) as SrlsSystemMessage?
        mRoomId = systemMessage?.srls_roomId ?: ""
        LogUtils.d("mRoomId:$mRoomId")
        mVideoCallInitiator =
            intent.getBooleanExtra(IntentConstants.SRLS_CONSULT_VIDEO_CALL_INITIATOR, false)
        userType = systemMessage?.srls_userType ?: 0
        callDuration = systemMessage?.srls_meetingDuration ?: 0L
        LogUtils.d("本次可拨打时间：$callDuration")
        // Resumes the elapsed-seconds count from the bean, so the displayed consultation time
        // continues from earlier sessions.
        countSeconds = systemMessage?.srls_hasStartedTime ?: 0L
        userGkId = systemMessage?.srls_userGKId.toString()
        lawyerGkId = systemMessage?.srls_lawyerGKId.toString()
        // An empty room id returns early; a duration below 1 second, such as 0, also finishes the
        // screen, but execution simply reaches the end of the method.
        if (mRoomId.isEmpty()) {
            MyToastUtil.show("视频咨询房间号不能为空！")
            finish()
            return
        }
        if (callDuration < 1) {
            MyToastUtil.show("视频咨询时长不足！")
            finish()
        }
    }
}
