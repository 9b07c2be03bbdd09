/*
 * Runs a host's personal live-stream page: it configures an AlivcLivePusher, shows the camera
 * preview on a SurfaceView and starts pushing to the URL taken from the presenter's data bean
 * about three seconds after the page data is bound. Pusher info, error and network callbacks
 * update a few flags and surface toasts or a reconnect dialog. Chat-room and notify messages
 * arrive through ILiveMessageListener, are re-posted to mHandler and then update the chat list,
 * counters, floating banner and notice bar. Stopping, suspending or a ban message go through the
 * presenter and end in zbStopSuccess or zbSuspendSuccess, which leave the page. onDestroy stops
 * and destroys the pusher and clears pending handler messages.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.message.GkLiveNtyMessage
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage.GkLiveRoomMessageBean

import com.alivc.live.pusher.AlivcAudioAACProfileEnum
import com.alivc.live.pusher.AlivcFpsEnum
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum
import com.alivc.live.pusher.AlivcLivePushConfig
import com.alivc.live.pusher.AlivcLivePushError
import com.alivc.live.pusher.AlivcLivePushErrorListener
import com.alivc.live.pusher.AlivcLivePushInfoListener
import com.alivc.live.pusher.AlivcLivePushLogLevel
import com.alivc.live.pusher.AlivcLivePushNetworkListener
import com.alivc.live.pusher.AlivcLivePushStatsInfo
import com.alivc.live.pusher.AlivcLivePusher
import com.alivc.live.pusher.AlivcPreviewDisplayMode
import com.alivc.live.pusher.AlivcPreviewOrientationEnum
import com.alivc.live.pusher.AlivcResolutionEnum
import com.alivc.live.pusher.LogUtil
import com.alivc.live.pusher.SurfaceStatus
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gk.app.live.R
import com.gk.app.live.mvp.base.GkLiveRongManager
import com.gk.app.live.mvp.contract.LiveRoomContract
import com.gk.app.live.mvp.presenter.LivePushPresenter
import com.gk.app.live.ui.utils.FastClickUtil
import com.gk.app.live.ui.utils.loadCircleImg
import com.gk.app.live.ui.widget.LiveMoreFunctionPop
import com.gk.app.live.ui.widget.LiveSendAnnouncePop
import com.gk.app.live.ui.widget.LiveShareCodePop
import com.gk.app.live.ui.widget.LiveStopLiveStreamingPop
import com.gk.app.live.ui.widget.player.ILiveMessageListener
import com.gk.app.live.ui.widget.player.LiveChatController
import com.gk.app.live.ui.widget.player.LiveChatRoomController
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 *
 * 描述：个人直播推流页面
 */
class PersonalLivePushActivity : BaseMvpActivity<LiveRoomContract.ILiveRoomView, LivePushPresenter>(), LiveRoomContract.ILiveRoomView, View.OnClickListener, ILiveMessageListener {
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Declared but not read or written anywhere in this class.
     */
    private var mNetWork = 0
    /**
     * Slide-out animation for the floating live_meeting_xx banner; built in initView and started
     * by handleLiveMessage for type "3" messages.
     */
    private lateinit var mXxComeAnim: TranslateAnimation
    /**
     * Ordinal of the portrait enum value, fixed at construction; setOrientation compares against
     * ordinals, so this always selects portrait here.
     */
    private val mOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal


    /**
     * Tracks the preview surface's lifecycle in mSurfaceStatus and starts the preview only on the
     * very first creation. Trace: created gives CREATED and startPreviewAysnc, changed gives
     * CHANGED, destroyed gives DESTROYED, and a second creation gives RECREATED with no preview
     * call in this callback.
     */
    var mCallback: SurfaceHolder.Callback = object: SurfaceHolder.Callback
    {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder)
        {
            // Only the UNINITED state triggers a preview start, so a surface that comes back later
            // never restarts the preview from here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED)
            {
                mSurfaceStatus = SurfaceStatus.CREATED
                // setPushConfig runs in initView before this callback is registered, so the pusher
                // is normally already built; it stays null only if setPushConfig returned early.
                if (mAlivcLivePusher != null)
                {
                    try
                    {
                        // Both exception types the SDK can throw here are caught and their text
                        // discarded, so a failed preview start leaves the page open with no
                        // message.
                        mAlivcLivePusher!!.startPreviewAysnc(mPreviewView)
                    }
                    catch (e: IllegalArgumentException)
                    {
                        e.toString()
                    }
                    catch (e: IllegalStateException)
                    {
                        e.toString()
                    }
                }
            }
            else if (mSurfaceStatus == SurfaceStatus.DESTROYED)
            {
                // RECREATED is set only from DESTROYED; a creation in any other state leaves the
                // status unchanged.
                mSurfaceStatus = SurfaceStatus.RECREATED
            }
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i1: Int, i2: Int)
        {
            mSurfaceStatus = SurfaceStatus.CHANGED
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder)
        {
            mSurfaceStatus = SurfaceStatus.DESTROYED
        }
    }

    /**
     * Only path that changes isPause; onResume skips resumeAsync while isPause is true.
     */
    private val mStateListener: PauseState = object: PauseState
    {
        override fun updatePause(state: Boolean)
        {
            isPause = state
        }
    }

    interface PauseState
    {
        fun updatePause(state: Boolean)
    }

    var alivcLivePushStatsInfo: AlivcLivePushStatsInfo? = null

    /**
     * Dispatches three message kinds on the Looper of the thread that constructs it: 1 carries a
     * GkLiveRoomMessageBean, 2 a GkLiveNtyMessage, and LIVE_START_PUSH_VALUE (1000) is the delayed
     * push start queued by initData.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Drops the message once the weakly held activity has been collected.
            if (mActivity.get() == null) {
                return
            }
            //根据不同的消息类型处理不同的事件
            when (msg.what) {
                1 -> {
                    handleLiveMessage(msg.obj as GkLiveRoomMessageBean)
                }
                2 -> {
                    handleLiveNtyMessage(msg.obj as GkLiveNtyMessage)
                }
                LIVE_START_PUSH_VALUE -> {
                    try {
                        // isPushFlag makes the start run once; a second LIVE_START_PUSH_VALUE
                        // message after a successful start does nothing.
                        if (!isPushFlag) {
                            LogUtils.d("handleMessage:isPushFlag:$isPushFlag")
                            LogUtils.d("startPushAysnc")
                            // Pushes to mPushUrl as filled in getBundleExtras; if startPushAysnc
                            // throws, isPushFlag stays false and no recording is requested.
                            mAlivcLivePusher!!.startPushAysnc(mPushUrl)
                            isPushFlag = true
                            //开始推流后开启录制
                            if(liveId != null) mPresenter.startRecord(liveId?.toInt()!!)
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        init {
            // Stored as a WeakReference so handleMessage can test whether the activity is still
            // reachable.
            mActivity = WeakReference<Activity>(activity)
        }
    }



    /**
     * Pusher lifecycle callbacks; most only log, while start, restart and stop update flags or
     * show a toast.
     */
    private var mPushInfoListener: AlivcLivePushInfoListener = object: AlivcLivePushInfoListener
    {
        //预览开始
        override fun onPreviewStarted(pusher: AlivcLivePusher)
        {
            LogUtils.d("onPreviewStarted:开始预览")
        }

        //预览停止
        override fun onPreviewStoped(pusher: AlivcLivePusher)
        {
            LogUtils.d("onPreviewStoped:停止预览")
        }

        //推流开始
        override fun onPushStarted(pusher: AlivcLivePusher)
        {
            // Marks that the connection attempt produced a result; onConnectFail sets the same
            // flag on failure.
            isConnectResult = true
            mIsStartAsnycPushing = false
            LogUtils.d("onPushStarted:开始推流")
        }

        //推流暂停
        override fun onPushPauesed(pusher: AlivcLivePusher)
        {
            LogUtils.d("onPushPauesed:暂停")
        }

        //推流恢复
        override fun onPushResumed(pusher: AlivcLivePusher)
        {
            LogUtils.d("onPushResumed:恢复")
        }

        //推流停止
        override fun onPushStoped(pusher: AlivcLivePusher)
        {
            // Goes through showToast, so it is silent once the presenter's stopLiveFlag is set,
            // for example after a ban message.
            showToast("停止推流")
            LogUtils.d("onPushStoped:停止推流")
        }

        //推流重启
        override fun onPushRestarted(pusher: AlivcLivePusher)
        {
            mIsStartAsnycPushing = false
            LogUtils.d("onPushRestarted:重启成功")
        }

        //首帧预览回调
        override fun onFirstFramePreviewed(pusher: AlivcLivePusher)
        {

        }

        //首个视频及音频帧上传成功回调
        override fun onFirstAVFramePushed(pusher: AlivcLivePusher) {

        }

        //推流统计信息回调
        override fun onPushStatistics(pusher: AlivcLivePusher, statistics: AlivcLivePushStatsInfo)
        {
            // Logs statistics only while a pusher exists and the video encoder reports a non-zero
            // bitrate, which skips samples taken before encoding starts.
            if (mAlivcLivePusher != null && statistics.videoEncodeBitrate != 0)
            {
                LogUtils.d(TAG, "onPushStatistics: $statistics")
            }
        }

        //自动码率调整回调
        override fun onAdjustBitRate(pusher: AlivcLivePusher, curBr: Int, targetBr: Int) {

        }

        //自动帧率调整回调
        override fun onAdjustFps(pusher: AlivcLivePusher, curFps: Int, targetFps: Int) {

        }

        //丢帧通知
        override fun onDropFrame(pusher: AlivcLivePusher, countBef: Int, countAft: Int) {

        }
    }

    /**
     * Both SDK error kinds clear mIsStartAsnycPushing and open the same dialog, which offers a
     * reconnect.
     */
    private var mPushErrorListener: AlivcLivePushErrorListener = object: AlivcLivePushErrorListener
    {
        //系统错误通知
        override fun onSystemError(livePusher: AlivcLivePusher, error: AlivcLivePushError)
        {
            mIsStartAsnycPushing = false
            showNetWorkDialog("系统错误：$error")
        }

        //SDK错误通知
        override fun onSDKError(livePusher: AlivcLivePusher, error: AlivcLivePushError)
        {
            mIsStartAsnycPushing = false
            showNetWorkDialog("SDK错误：$error")
        }
    }

    /**
     * Ignores null text and every toast once the presenter's stopLiveFlag is true, so teardown
     * after stop or ban shows no pusher messages.
     */
    private fun showToast(text: String?)
    {
        if (null != text && !mPresenter.stopLiveFlag)
        {
            MyToastUtil.show(text)
        }
    }

    /**
     * Posting to the main Looper lets SDK callbacks call this from any thread, since AlertDialog
     * must be built on the UI thread. Each call opens its own dialog, so repeated errors stack
     * dialogs.
     */
    private fun showNetWorkDialog(message: String?)
    {
        if (message == null)
        {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(Runnable {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@PersonalLivePushActivity)
            builder.setTitle(getString(R.string.live_dialog_title))
            builder.setMessage(message)
            // The OK button only dismisses the dialog.
            builder.setNegativeButton(getString(R.string.live_ok)) { dialog, which -> }
            builder.setNeutralButton(getString(R.string.live_reconnect)) { dialog, which ->
                try {
                    // Asks the pusher to reconnect; an IllegalStateException, for example after
                    // the pusher was destroyed, is swallowed.
                    mAlivcLivePusher!!.reconnectPushAsync(null)
                }
                catch (e: IllegalStateException) { }
            }
            builder.show()
        })

    }

    /**
     * Network callbacks: poor network opens the reconnect dialog, and the other states show a
     * toast through showToast and so respect stopLiveFlag.
     */
    var mPushNetworkListener: AlivcLivePushNetworkListener = object: AlivcLivePushNetworkListener
    {
        //网络差回调
        override fun onNetworkPoor(pusher: AlivcLivePusher)
        {
            showNetWorkDialog("当前网速较慢，请检查网络状态")
        }

        //网络恢复回调
        override fun onNetworkRecovery(pusher: AlivcLivePusher)
        {
            showToast("恢复连接")
        }

        //推送过程中重连开始回调
        override fun onReconnectStart(pusher: AlivcLivePusher)
        {
            showToast("重连开始")
        }

        //重连失败回调
        override fun onReconnectFail(pusher: AlivcLivePusher)
        {
            mIsStartAsnycPushing = false
            showToast("重连失败")
        }

        //重连成功回调
        override fun onReconnectSucceed(pusher: AlivcLivePusher)
        {
            showToast("重连成功")
        }

        //连接失败回调
        override fun onConnectFail(pusher: AlivcLivePusher)
        {
            // A failed connect also counts as a connection result, as in onPushStarted.
            isConnectResult = true
            mIsStartAsnycPushing = false
            showToast("连接失败")
        }

        override fun onPushURLAuthenticationOverdue(pusher: AlivcLivePusher): String
        {
            // Returns an empty string; no replacement push URL is supplied here.
            return ""
        }

        //连接断开回调
        override fun onConnectionLost(pusher: AlivcLivePusher)
        {
            mIsStartAsnycPushing = false
            showToast("推流已断开")
        }

        //发送数据超时回调
        override fun onSendDataTimeout(pusher: AlivcLivePusher)
        {
            mIsStartAsnycPushing = false
            showToast("发送数据超时")
        }

        //发送SEI消息回调
        override fun onSendMessage(pusher: AlivcLivePusher) {

        }

        //推流丢包回调
        override fun onPacketsLost(pusher: AlivcLivePusher) {

        }
    }

    /**
     * Written only by mCallback; starts UNINITED so the first surfaceCreated starts the preview.
     */
    private var mSurfaceStatus: SurfaceStatus = SurfaceStatus.UNINITED

    /**
     * 当前摄像头ID
     */
    private var mCameraId: Int = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()

    /**
     * 是否已关注
     */
    private var isFans: Boolean = false

    /**
     * 帧率
     */
    private val mFps = 25

    /**
     * 分辨率
     */
    private val mDefinition = AlivcResolutionEnum.RESOLUTION_540P

    /**
     * Log tag used by onPushStatistics.
     */
    private val TAG = "PersonalLivePushActivity"

    // 推流URL
    private var mPushUrl: String = ""

    /**
     * 是否异步推流
     */
    private var mAsync = false

    /**
     * 延迟开启推流的消息类型
     */
    private val LIVE_START_PUSH_VALUE = 1000

    /**
     * Created in initView; initData, onLiveMessage, onLiveNtyMessage and onDestroy all use it, so
     * they must run after initView.
     */
    private lateinit var mHandler: Handler

    /**
     * 是否已开始推流
     */
    private var isPushFlag: Boolean = false

    /**
     * 是否暂停推流
     */
    private var isPause: Boolean = false

    var mPreviewView: SurfaceView? = null

    private var isConnectResult: Boolean = false
    /**
     * Cleared by several callbacks but not set to true anywhere in this class.
     */
    private var mIsStartAsnycPushing: Boolean = false
    private var mAlivcLivePushConfig: AlivcLivePushConfig? = null
    private var mAlivcLivePusher: AlivcLivePusher? = null

    override fun getContentLayoutId(): Int {
        return R.layout.live_personal_live_push
    }

    override fun createPresenter(): LivePushPresenter {
        return LivePushPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.live_main_title
    }

    /**
     * Hands extras to the presenter first, then copies display and push fields out of its data
     * bean. The user ids come from stored values with an empty default and from CacheTask. The
     * camera id extra is applied last and keeps the current default when the key is absent.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
        roomId = mPresenter.getAllDataBean()?.roomid.toString()
        headPortraitUrl = mPresenter.getAllDataBean()?.portraitUrl.toString()
        userName = mPresenter.getAllDataBean()?.userNickname.toString()
        roomTitle = mPresenter.getAllDataBean()?.title.toString()
        mPushUrl =  mPresenter.getAllDataBean()?.pushStreamPath.toString()
        isFans =  mPresenter.getAllDataBean()?.isFans ?: false
        // Logs only whether the URL is empty, never the URL itself.
        LogUtils.d("mPushUrl:" + if (mPushUrl.isEmpty()) "empty" else "set")
        userGkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        userId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        rceUserId = CacheTask.getInstance().userId
        if (extras != null) {
            mCameraId = extras.getInt("cameraId", mCameraId)
        }
    }

    /**
     * requestWindowFeature has to precede super.onCreate, because window features must be
     * requested before any content is added to the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private var roomId: String = ""
    private var headPortraitUrl: String = ""
    private var userName: String = ""
    private var userGkh: String = ""
    private var rceUserId: String = ""
    private var userId: String = ""
    private var roomTitle: String = ""

    /**
     * setPushConfig runs before the surface callback is attached, so surfaceCreated can start the
     * preview on an existing pusher. The chat controller, room join, handler and global message
     * listener are then set up before click listeners.
     */
    override fun initView() {
        setPushConfig()
        setOrientation(mOrientation)
        mPreviewView = findViewById<View>(R.id.live_push_sfv) as SurfaceView
        mPreviewView!!.getHolder().addCallback(mCallback)
        mChatController = LiveChatController(this, findViewById<RecyclerView>(R.id.live_meeting_recyclerview))
        mChatController.addInRoomMsg()
        mChatRoomController = LiveChatRoomController()
        mChatRoomController.joinRoomOnly(roomId)
        mHandler = MyHandler(this)
        // Registers this activity as the single global live-message receiver; onDestroy resets it
        // to null.
        GkLiveRongManager.mLiveMessageListener = this
        findViewById<AppCompatImageView>(R.id.live_head_followstate).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.live_push_bottom_more).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.live_head_close).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.live_head_share).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.live_meeting_notice_layout).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.live_meeting_bottom_barrage).setOnClickListener(this)
        judgeNetType()
        // Moves the banner from its own position to one full width to the left (x from 0 to -1.0
        // relative to itself, y unchanged) over 2000 ms with acceleration and no repeat.
        mXxComeAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        mXxComeAnim.duration = 2000
        mXxComeAnim.fillBefore = true
        mXxComeAnim.interpolator = AccelerateInterpolator()
        mXxComeAnim.repeatCount = 0
        mXxComeAnim.setAnimationListener(object: Animation.AnimationListener
        {
            override fun onAnimationRepeat(animation: Animation?)
            {
            }

            override fun onAnimationEnd(animation: Animation?)
            {
                // Hiding the banner at the end also allows the next type "3" message, since
                // handleLiveMessage only shows one while the banner is not VISIBLE.
                findViewById<TextView>(R.id.live_meeting_xx).setVisibility(View.INVISIBLE)
            }

            override fun onAnimationStart(animation: Animation?)
            {
            }
        })
    }

    /**
     * Binds the header, counters and notice from the presenter's data bean, and queues the push
     * start 3 * 1000 = 3000 ms later rather than starting it here.
     */
    override fun initData() {
        if(isFans) findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_followed)
        else findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_unfollow)
        //延迟开启推流
        @Suppress("DEPRECATION")
        val message = Message.obtain()
        message.what = LIVE_START_PUSH_VALUE
        // The delayed message is removed by removeCallbacksAndMessages in onDestroy, so leaving
        // within the three seconds prevents the push start.
        mHandler.sendMessageDelayed(message, 3 * 1000.toLong())

        findViewById<TextView>(R.id.live_head_name).text = roomTitle
        findViewById<AppCompatImageView>(R.id.live_head_icon).loadCircleImg(headPortraitUrl,R.drawable.live_room_hean_default)
        mPresenter.getAllDataBean()?.let {
            findViewById<TextView>(R.id.live_head_onlinecount)?.text = "在线"+ it.getOnlineNum()
            findViewById<TextView>(R.id.live_head_favorcount)?.text = "点赞"+ it.getLikeNum()
        }

        val notice = mPresenter.getAllDataBean()?.notice ?: ""
        if (!TextUtils.isEmpty(notice)) {
            // Copies the notice into the presenter so the notice popup and the announce editor in
            // onClick see the same text.
            mPresenter.setDataNoticeStr(mPresenter.getAllDataBean()?.notice ?: "")
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.live_meeting_notice_tv).text = mPresenter.getAllDataBean()?.notice
        } else {
            // INVISIBLE keeps the bar's layout space while hiding it.
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.INVISIBLE
        }
    }

    /**
     * 直播推流配置
     */
    private fun setPushConfig() {
        // An empty URL stops setup: the page finishes and no pusher or listeners are created.
        if (mPushUrl.isEmpty()) {
            showToast("直播推流地址不能为空！")
            finish()
            return
        }
        mAlivcLivePushConfig = AlivcLivePushConfig()
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null)
        //预览显示模式
        mAlivcLivePushConfig?.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL)
        //帧率
        mAlivcLivePushConfig?.setFps(AlivcFpsEnum.FPS_25)
        //自动码率控制
        mAlivcLivePushConfig?.setEnableBitrateControl(true)
        //竖屏启动
        mAlivcLivePushConfig?.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT)
        //设置音频编码格式
        mAlivcLivePushConfig?.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC) //AAC-LC

        LogUtils.d("mCameraId:$mCameraId")
        // Any id other than the front camera id selects the back camera.
        if (mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
            mAlivcLivePushConfig?.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT)
        } else {
            mAlivcLivePushConfig?.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK)
        }
        mAlivcLivePushConfig?.setAutoFocus(true)
        //分辨率
        mAlivcLivePushConfig?.setResolution(mDefinition)
        //音频码率
        mAlivcLivePushConfig?.setAudioBitRate(64000)
        //重连次数
        mAlivcLivePushConfig?.setConnectRetryCount(5)
        //重连时间
        mAlivcLivePushConfig?.setConnectRetryInterval(1000)
        // A new pusher is assigned before init, so the field is non-null even when init throws;
        // the exception then opens showDialog, whose OK button finishes the page.
        mAlivcLivePusher = AlivcLivePusher()
        try {
            mAlivcLivePusher?.init(application, mAlivcLivePushConfig)
            //设置日志级别
            mAlivcLivePusher?.setLogLevel(AlivcLivePushLogLevel.AlivcLivePushLogLevelAll)
            val logPath: String = getFilePath(this, "log_path")
            mAlivcLivePusher?.setLogDirPath(logPath)
        }
        catch (e: IllegalArgumentException)
        {
            e.printStackTrace()
            showDialog(this, e.message.toString())
        }
        catch (e: IllegalStateException)
        {
            e.printStackTrace()
            showDialog(this, e.message.toString())
        }
        if (mAlivcLivePusher != null)
        {
            // Listeners are attached after init and its log setup, whether or not init threw.
            mAlivcLivePusher?.setLivePushInfoListener(mPushInfoListener)
            mAlivcLivePusher?.setLivePushErrorListener(mPushErrorListener)
            mAlivcLivePusher?.setLivePushNetworkListener(mPushNetworkListener)
        }
    }

    /**
     * 横竖屏推流
     * @param orientation
     */
    private fun setOrientation(orientation: Int) {
        // Maps an AlivcPreviewOrientationEnum ordinal to the activity's requested orientation; an
        // ordinal outside the three listed values leaves the orientation unchanged.
        if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
    }

    /**
     * 推流日志文件路径，SD卡可用时放在应用外部文件目录下，否则放在应用内部文件目录下
     * @param context Context
     * @param dir String
     * @return 日志的完整路径
     */
    fun getFilePath(context: Context, dir: String): String {
        // Builds a fresh log file path each call, in the external files subdirectory when storage
        // is mounted and otherwise under filesDir. The directory is created if missing and the
        // name is live_pusher_, the yyyy-MM-dd date, an underscore, the current epoch millis and
        // .log, so two calls give different names.
        var directoryPath: String? = ""
        //判断SD卡是否已挂载
        @Suppress("DEPRECATION")
        val storageState = Environment.getExternalStorageState()
        @Suppress("DEPRECATION")
        if (storageState == Environment.MEDIA_MOUNTED) {
            directoryPath = context.getExternalFilesDir(dir)!!.absolutePath
        } else { //若SD卡不存在或无法使用，则进入应用的内部文件目录
            directoryPath = context.filesDir.toString() + File.separator + dir
        }
        val file = File(directoryPath)
        if (!file.exists()) { //判断文件目录是否存在
            file.mkdirs()
        }
        val logName: String = "live_pusher_" + SimpleDateFormat("yyyy-MM-dd").format(Date()) + "_" + System.currentTimeMillis() + ".log"
        val logPath = directoryPath + File.separator + logName
        LogUtil.d("log filePath====>$logPath")
        return logPath
    }

    /**
     * 实现 View.OnClickListener接口之后重写的方法
     * @param v View
     */
    override fun onClick(v: View?) {
        // Rapid repeat taps, as judged by FastClickUtil, are dropped before any branch runs.
        if (FastClickUtil.isFastClick()) {
            return
        }
        val id = v?.id
        if (id == R.id.live_push_bottom_more) {
            // The more-functions popup reports a type id: 1 switches camera, 2 opens the settings
            // route with source 4, 3 edits the notice, and 4 opens live data.
            XPopup.Builder(this).asCustom(LiveMoreFunctionPop(this,-1, { typeId: Int, typeName: String ->
                LogUtils.d("typeId："+typeId+"==typeName："+typeName)
                if (typeId == 1) {
                    //切换摄像头
                    if (mAlivcLivePusher != null) {
                        mAlivcLivePusher!!.switchCamera()
                    }
                } else if (typeId == 2){
                    //设置
                    val bundle = Bundle()
                    bundle.putInt("live_set_source", 4)
                    bundle.putString("live_set_id", mPresenter.getAllDataBean()?.id)
                    SkipRouterUtil.skipGreen("/live/set",bundle)
                } else if (typeId == 3){
                    //发送直播公告
                    XPopup.Builder(this).asCustom(LiveSendAnnouncePop(this,mPresenter.getDataNoticeStr(), { content: String ->
                        LogUtils.d("content："+content)
                        // The new notice is sent through the presenter; the notice bar is updated
                        // later in updateNoticeSuccess.
                        mPresenter.liveUpdateNoticeInfo(mPresenter.getAllDataBean()?.id.toString(), content)
                    })).show()
                } else if (typeId == 4) {
                    //点击查看直播数据
                    mPresenter.getAllDataBean()?.let {
                        // A liveType of 2 opens LiveDataActivity in mode 2; every other type uses
                        // mode 1.
                        if (it.liveType == 2) {
                            LiveDataActivity.launch(this,mPresenter.getAllDataBean()!!.id, userIsStreamer, 2)
                        } else {
                            LiveDataActivity.launch(this, mPresenter.getAllDataBean()!!.id, userIsStreamer, 1)
                        }
                    }
                }
            })).show()
        } else if (id == R.id.live_head_followstate) {
            //去关注、已关注
            if (mPresenter.getLiveFansed()) {
                showMessageDialog("确定不再关注该用户？", "确定", "我再想想", {
                    mPresenter.getAddAttentionInfo(rceUserId,userGkh,roomId,userId,1)
                }, {
                })
            } else {
                mPresenter.getAddAttentionInfo(rceUserId,userGkh,roomId,userId,1)
            }
        } else if (id == R.id.live_head_close) {
            //退出
            showExitDialog()
        } else if (id == R.id.live_head_share) {
            //分享
            showSharePop()
        } else if (id == R.id.live_meeting_notice_layout) {
            //直播公告查看
            if (!TextUtils.isEmpty(mPresenter.getDataNoticeStr())) {
                // The notice popup opens only when the presenter holds non-empty notice text.
                mPresenter.showPortraitNotice(this,mPresenter.getDataNoticeStr())
            }
        } else if (id == R.id.live_meeting_bottom_barrage) {
            //隐藏显示弹幕
            if (mPresenter.getConfigBCloseDm()) {
                findViewById<AppCompatImageView>(R.id.live_meeting_bottom_barrage).setImageResource(R.drawable.live_room_barrage_y)
                mPresenter.setConfigBCloseDm(false)
                findViewById<RecyclerView>(R.id.live_meeting_recyclerview).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.live_meeting_bottom_barrage).setImageResource(R.drawable.live_room_barrage_f)
                mPresenter.setConfigBCloseDm(true)
                findViewById<RecyclerView>(R.id.live_meeting_recyclerview).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Activity 生命周期相关
     */
    override fun onResume() {
        // Resumes the pusher unless isPause is set; exceptions from a pusher not in a resumable
        // state are only printed.
        super.onResume()
        LogUtils.d("onResume")
        if(mAlivcLivePusher != null) {
            try {
                if (!isPause) {
                    mAlivcLivePusher!!.resumeAsync()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
    override fun onBackPressed() {
        // Back press never finishes directly; it opens the same stop/suspend popup as the close
        // button.
        showExitDialog()
    }

    override fun onPause() {
        super.onPause()
        if(mAlivcLivePusher != null) {
            try {
                // Only IllegalStateException is caught here.
                mAlivcLivePusher!!.pause()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tears down in order: stop push, stop preview, destroy pusher, all in one try, so an
     * exception from an earlier call skips the later ones. It then detaches the global listener,
     * quits the chat room, drops references, clears all handler messages, including a pending
     * delayed push start, and releases the presenter before super.onDestroy.
     */
    override fun onDestroy() {
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher!!.stopPush()
                mAlivcLivePusher!!.stopPreview()
                mAlivcLivePusher!!.destroy()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        GkLiveRongManager.mLiveMessageListener = null
        mChatRoomController.quitRoomUnSafety(roomId)
        mPreviewView = null
        mAlivcLivePushConfig = null
        mAlivcLivePusher = null
        alivcLivePushStatsInfo = null
        mHandler.removeCallbacksAndMessages(null)
        mPresenter.releaseDispose()
        super.onDestroy()
        LogUtils.d("onDestroy")
    }

    /**
     * Runs only for configuration changes the activity handles itself. Display rotation 0, 90 and
     * 270 map to portrait, home-right landscape and home-left landscape; rotation 180 keeps the
     * portrait default.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val display = windowManager.defaultDisplay
        val rotation = display.rotation
        var previewOrientationEnum: AlivcPreviewOrientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
        if (mAlivcLivePusher != null) {
            when (rotation) {
                Surface.ROTATION_0 -> previewOrientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> previewOrientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT
                Surface.ROTATION_270 -> previewOrientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT
            }
            try {
                mAlivcLivePusher!!.setPreviewOrientation(previewOrientationEnum)
            } catch (e: IllegalStateException) {
            }
        }
    }

    private lateinit var mChatController: LiveChatController
    private lateinit var mChatRoomController: LiveChatRoomController

    /**
     * Callback for the follow request started in onClick; true shows the followed icon, false the
     * unfollowed one.
     */
    override fun addAttentionSuccess(result: Boolean) {
        if(result)findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_followed)
        else findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_unfollow)
    }
    /**
     * Reads the notice back from the presenter, so an empty notice after an update hides the bar.
     */
    override fun updateNoticeSuccess() {
        if (!TextUtils.isEmpty(mPresenter.getDataNoticeStr())) {
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.live_meeting_notice_tv).text = mPresenter.getDataNoticeStr()
        } else {
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.INVISIBLE
        }
    }

    // 本页面不显示提示
    override fun showToastMsg(msg: String?) {
    }

    /**
     * 当前是否是主播开启
     * @return Boolean
     */
    val userIsStreamer: Boolean get() {
        mPresenter.getAllDataBean()?.let {
            return it.isStreamer
        }
        return false
    }

    /**
     * Re-posts the message as what = 1 so the UI work in handleLiveMessage runs on mHandler's
     * thread, whatever thread delivered it.
     */
    override fun onLiveMessage(liveMsg: GkLiveRoomMessageBean) {
        val msg: Message = mHandler.obtainMessage()
        msg.what = 1
        msg.obj = liveMsg
        mHandler.sendMessage(msg)
    }

    /**
     * Type "1" adds a chat line and "2" replaces both counters. Type "3" shows the sliding banner
     * only when it is not already visible and the content is non-empty, so a banner arriving
     * during an animation is dropped. Other types are ignored.
     */
    private fun handleLiveMessage(liveMsg: GkLiveRoomMessageBean) {
        if (("1")==liveMsg.type) {//聊天消息
            mChatController.addNewChatMsg(liveMsg.userName,liveMsg.content)
        } else if (("2") == liveMsg.type) {//控制消息 比如：点赞，人数
            findViewById<TextView>(R.id.live_head_onlinecount)?.text = "在线"+ liveMsg.onLineNum
            findViewById<TextView>(R.id.live_head_favorcount)?.text = "点赞"+ liveMsg.likeNum
        } else if (("3") == liveMsg.type && findViewById<TextView>(R.id.live_meeting_xx).getVisibility() != View.VISIBLE) {
            if (!TextUtils.isEmpty(liveMsg.content)) {
                findViewById<TextView>(R.id.live_meeting_xx).text = liveMsg.content
                findViewById<TextView>(R.id.live_meeting_xx).visibility = View.VISIBLE
                findViewById<TextView>(R.id.live_meeting_xx).startAnimation(mXxComeAnim)
            }
        }
    }

    /**
     * Same hand-off as onLiveMessage, using what = 2.
     */
    override fun onLiveNtyMessage(liveNtyMsg: GkLiveNtyMessage) {
        val msg: Message = mHandler.obtainMessage()
        msg.what = 2
        msg.obj = liveNtyMsg
        mHandler.sendMessage(msg)
    }

    /**
     * Type "5" replaces the notice bar text only for non-empty content, so an empty update keeps
     * the old notice. Type "7" sets the presenter's stop flag before zbStopSuccess, which silences
     * showToast during the teardown that follows.
     */
    private fun handleLiveNtyMessage(liveNtyMsg: GkLiveNtyMessage) {
        val type: String? = liveNtyMsg.getMsgType()
        if (("5") == type) {//更新直播公告
            if (!TextUtils.isEmpty(liveNtyMsg.getContent())) {
                findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.live_meeting_notice_tv).text = liveNtyMsg.getContent()
            }
        } else if (("7") == type) {//封号
            showToastMsg("您的账号已被平台限制")
            mPresenter.setStopLiveFlag(true)
            zbStopSuccess()
        }
    }

    /**
     * 退出主播，停止直播
     */
    private fun showExitDialog() {
        // Choice 1 stops the live broadcast through postZbStopApi, and choice 2 suspends the room;
        // their results arrive in zbStopSuccess and zbSuspendSuccess.
        XPopup.Builder(this).asCustom(LiveStopLiveStreamingPop(this,false, { typeId: Int ->
            if (typeId == 1) {
                liveId?.let {
                    mPresenter.postZbStopApi(it)
                }
            } else if (typeId == 2) {
                mPresenter.getZbSuspendApi(roomId)
            }
        })).show()
    }

    /**
     * Detaches all three pusher listeners before finishing, so the stop and error callbacks fired
     * by the teardown in onDestroy no longer reach this activity's toasts and dialogs. It then
     * opens the end page with the live id when a data bean exists.
     */
    override fun zbStopSuccess() {
        //移除推流回调
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher?.setLivePushInfoListener(null)
                mAlivcLivePusher?.setLivePushErrorListener(null)
                mAlivcLivePusher?.setLivePushNetworkListener(null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        if (mPresenter.getAllDataBean() != null) {
            val bundle = Bundle()
            bundle.putBoolean("flag", true)
            bundle.putString("id",liveId)
            SkipRouterUtil.skipGreen("/live/end",bundle)
        }
        finish()
    }

    /**
     * Suspending only finishes the page; no end page is opened and the listeners stay attached
     * until onDestroy.
     */
    override fun zbSuspendSuccess() {
        finish()
    }

    /**
     * Falls back to an empty string, not null, when there is no data bean.
     */
    val liveId: String? get() {
        mPresenter.getAllDataBean()?.let {
            return it.id
        }
        return ""
    }

    /**
     * 显示直播分享码弹窗
     */
    fun showSharePop() {
        // The share popup needs both a data bean and a non-empty id.
        mPresenter.getAllDataBean()?.let {
            if (!TextUtils.isEmpty(it.id)) {
                val pop = LiveShareCodePop(this,mPresenter.getAllDataBean()!!.id!!,mPresenter.getAllDataBean()!!.title,
                    mPresenter.getAllDataBean()!!.startTime,QRCodeManager.QRCodeType.MODULE_GKZB_ZHIBO)
                CommonPopUtil.showCommonCenterPop(this,pop)
            }
        }
    }

    /**
     * Error dialog for pusher setup failures; its only button finishes the activity.
     */
    private fun showDialog(context: Context, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.live_dialog_title))
        builder.setMessage(message)
        builder.setNegativeButton(getString(R.string.live_ok)) { dialog, which -> finish() }
        builder.show()
    }

    /**
     * The Wi-Fi check runs only after ACCESS_NETWORK_STATE is granted, and it reports through
     * showToastMsg.
     */
    private fun judgeNetType() {
        checkAndRequestPermission({
            if (!NetworkUtils.isWifiConnected()) {
                showToastMsg("您正在使用移动网络")
            }
        }, Manifest.permission.ACCESS_NETWORK_STATE)
    }
}
