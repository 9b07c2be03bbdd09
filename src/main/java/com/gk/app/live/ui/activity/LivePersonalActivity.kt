/*
 * Hosts a single live-stream room: it plays the stream, shows chat and a like counter, and reacts
 * to room events pushed through GkLiveRongManager. The presenter holds the room data and the API
 * calls. initView builds the player, chat list, chat-room connection, handler, like timer and
 * entry animation, so it must run before initData, onStart and any incoming message. Room and
 * notification messages reach onLiveMessage and onLiveNtyMessage, which post them to MyHandler;
 * the handler then dispatches them to handleLiveMessage and handleLiveNtyMessage, which update the
 * views. onDestroy unregisters the listener and clears pending messages before the views go away.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import cn.rongcloud.rce.lib.message.GkLiveNtyMessage
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage.GkLiveRoomMessageBean

import com.aliyun.liveplayer.define.ErrorInfo
import com.aliyun.liveplayer.define.ScaleMode
import com.blankj.utilcode.util.NetworkUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.live.R
import com.gk.app.live.mvp.base.GkLiveRongManager
import com.gk.app.live.mvp.contract.LivePersonalContract
import com.gk.app.live.mvp.presenter.LivePersonalPresenter
import com.gk.app.live.ui.utils.loadCircleImg
import com.gk.app.live.ui.widget.LiveChatPop
import com.gk.app.live.ui.widget.player.ILiveMessageListener
import com.gk.app.live.ui.widget.player.LiveChatController
import com.gk.app.live.ui.widget.player.LiveChatRoomController
import com.gk.app.live.ui.widget.player.LivePlayerController
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.DensityUtil

import kotlinx.android.synthetic.main.live_activity_personal.*

import java.lang.ref.WeakReference

/**
 * Acts as the presenter's view, the global room-message listener, the chat-room send-result
 * listener and the player-state listener, so every outside event in the room comes back through
 * one of these overrides.
 */
class LivePersonalActivity :
    BaseMvpActivity<LivePersonalContract.ILivePersonalView, LivePersonalPresenter>(),
    LivePersonalContract.ILivePersonalView, ILiveMessageListener,
    LiveChatRoomController.ISendMsgResultListener, LivePlayerController.IPlayerStateListener {

    /**直播controller**/
    private lateinit var mController: LivePlayerController

    /**聊天窗口**/
    private lateinit var mChatController: LiveChatController

    /**融云聊天室**/
    private lateinit var mChatRoomController: LiveChatRoomController

    /**消息**/
    private var mHandler: Handler? = null

    /**点赞计时器**/
    private var mFavorCDT: CountDownTimer? = null

    /**点赞统计数**/
    private var mFavorCount: Int = 0

    /**弹幕窗口**/
    private var mChatSendWindow: LiveChatPop? = null

    /**发送聊天室消息**/
    fun handleSendMsg(msg: String) {
        // Sends to the room id held by the presenter; a successful send returns through
        // sendMsgSuccess, which adds the line to the chat list.
        mChatRoomController.sendRoomMsg(mPresenter.getRoomId(), msg)
    }

    /**获取发言框**/
    private fun getChatSendWindow(): LiveChatPop {
        // The input popup is built on first use and then reused; it is given handleSendMsg so that
        // submitted text goes straight to the room.
        if (mChatSendWindow == null) {
            mChatSendWindow = LiveChatPop(this, ::handleSendMsg)
        }
        return mChatSendWindow!!
    }

    /**xx进入动画**/
    private lateinit var mXxComeAnim: TranslateAnimation

    override fun getContentLayoutId(): Int {
        return R.layout.live_activity_personal
    }

    override fun createPresenter(): LivePersonalPresenter {
        return LivePersonalPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initBeforeAddContent(): Boolean {
        // Set before the content is added so the screen stays awake for the whole time the stream
        // is watched.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持亮屏
        return super.initBeforeAddContent()
    }

    /**判断网络类型**/
    private fun judgeNetType() {
        // The check runs only once the permission is available. On a non-Wi-Fi connection it shows
        // a notice and nothing else; playback is not blocked.
        checkAndRequestPermission(this, {
            if (!NetworkUtils.isWifiConnected()) {
                showToastMsg("您正在使用移动网络")
            }
        }, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.live_room_bar))

        // The player is bound to live_meeting_sfv here but not started. It starts in initData, or
        // later when a type "2" notification says the stream has begun.
        mController = LivePlayerController(this, mPresenter.getLivePullUrl())
        mController.createAliLivePlayer(this, live_meeting_sfv, ScaleMode.SCALE_ASPECT_FILL)

        mChatController = LiveChatController(this, live__meeting_recyclerview)
        mChatController.addInRoomMsg()

        // The listener is set before joining, so results of later sends reach this activity.
        mChatRoomController = LiveChatRoomController().apply {
            setSendMsgResultListener(this@LivePersonalActivity)
            joinRoomOnly(mPresenter.getRoomId())
        }

        // GkLiveRongManager.mLiveMessageListener is a single shared slot; setting it makes this
        // activity the receiver of room messages until onDestroy clears it.
        mHandler = MyHandler(this)
        GkLiveRongManager.mLiveMessageListener = this

        // Groups rapid taps into one like request: each tap restarts the 3 s timer, and only when
        // 3 s pass with no tap is the total posted and reset. For example, taps at 0 s, 1 s and 2
        // s post a count of 3 at about 5 s.
        mFavorCDT = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                mPresenter.postZbRoomLikeApi(mFavorCount)
                mFavorCount = 0
            }

            override fun onTick(p0: Long) {

            }
        }

        // Moves the view from its own position to one full width of itself to the left (-1.0
        // relative to self) over 2000 ms, speeding up as it goes; Y does not change.
        mXxComeAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 2000
            fillBefore = true
            interpolator = AccelerateInterpolator()
            repeatCount = 0
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    // Hiding the view at the end is what lets the next entry message show, because
                    // both show paths skip while the view is VISIBLE.
                    live_meeting_xx.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(p0: Animation?) {

                }

            })
        }

        live_head_followstate.click {
            // An already-followed user is asked to confirm first; otherwise the same call is made
            // at once. The icon changes only when the presenter reports back through
            // doFollowChange.
            if (mPresenter.getLiveFansed()) {
                showMessageDialog(
                    "提示",
                    "确定不再关注该用户？",
                    "确定",
                    "我再想想",
                    {
                        mPresenter.getAddAttentionInfoApi()
                    },
                    {

                    }
                )
            } else {
                mPresenter.getAddAttentionInfoApi()
            }
        }
        live_head_share.click {
            mPresenter.showSharePop(this)
        }
        live_head_close.click {
            finish()
        }
        live_meeting_notice_layout.click {
            mPresenter.showPortraitNotice(this, mPresenter.dataNoticeStr)
        }
        live__meeting_bottom_data.click {
            mPresenter.jumpToData(this)
        }
        live__meeting_bottom_input.click {
            getChatSendWindow().show(live_meeting_group)
        }
        live__meeting_bottom_barrage.click {
            // configBCloseDm true means the chat list is hidden. Each tap flips the flag, the icon
            // and the list's visibility. INVISIBLE keeps the list's space in the layout.
            if (mPresenter.configBCloseDm) { //关闭状态->需要打开
                live__meeting_bottom_barrage.setImageResource(R.drawable.live_room_barrage_y)
                mPresenter.configBCloseDm = false
                live__meeting_recyclerview.visibility = View.VISIBLE
            } else { //打开状态->需要关闭
                live__meeting_bottom_barrage.setImageResource(R.drawable.live_room_barrage_f)
                mPresenter.configBCloseDm = true
                live__meeting_recyclerview.visibility = View.INVISIBLE
            }
        }
        live__meeting_bottom_favor.setOnClickListener {
            live__meeting_favor_layout.addFavor()
            // The order is cancel, count, then restart, so the 3 s window is measured from the
            // most recent tap.
            mFavorCDT?.cancel()
            mFavorCount++
            mFavorCDT?.start()
        }
        //聊天室区域宽度设定
        val screenWidth = DensityUtil.getScreenWidth(this)
        // The chat list is screen width minus 80dp. For example, a 1080 px screen at density 3
        // gives about 1080 − 240 = 840 px.
        val maxChatWidth = screenWidth - DensityUtil.dip2px(this, 80f)
        val layoutParams = live__meeting_recyclerview.layoutParams
        layoutParams.width = maxChatWidth
        live__meeting_recyclerview.layoutParams = layoutParams

        //直播间公告宽度设定
        val maxDataNoticeWidth = screenWidth - DensityUtil.dip2px(this, 60f)
        // The notice text may span the screen minus 60dp, which is about 900 px on the same 1080
        // px, density-3 screen.
        live_meeting_notice_tv.maxWidth = maxDataNoticeWidth
    }

    override fun initData() {
        // With no room data nothing below can be filled in, so the page closes and returns early.
        if (mPresenter.getAllDataBean() == null) { //页面数据解析异常，需要退出页面
            finish()
            return
        }
        judgeNetType()
        mPresenter.logPhoneWay()
        mPresenter.getZbEnterLiveApi()

        // The starting state follows the presenter's push flag; later changes come from type "2",
        // "3", "4" and "7" notifications.
        if (mPresenter.liveRoomPushing) { //直播已开始
            live_meeting_sfv.visibility = View.VISIBLE
            mController.start()
            live_meeting_state_tv.visibility = View.GONE
        } else { //直播已暂停
            live_meeting_sfv.visibility = View.INVISIBLE
            live_meeting_state_tv.visibility = View.VISIBLE
            live_meeting_state_tv.text = "主播已暂停"
        }

        live_head_icon.loadCircleImg(
            mPresenter.streamerPortraitUrl,
            R.drawable.live_room_hean_default
        )
        live_head_name.text = mPresenter.getLiveTitle()
        if (mPresenter.getLiveFansed()) {
            live_head_followstate.setImageResource(R.drawable.live_room_followed)
        } else {
            live_head_followstate.setImageResource(R.drawable.live_room_unfollow)
        }
        live_head_onlinecount?.text = "在线${mPresenter.getOnlineNum()}"
        live_head_favorcount?.text = "点赞${mPresenter.getLikeNum()}"
        if (!TextUtils.isEmpty(mPresenter.dataNoticeStr)) {
            live_meeting_notice_layout.visibility = View.VISIBLE
            live_meeting_notice_tv.text = mPresenter.dataNoticeStr
        }

        // A personal mute takes priority: the room-wide comment switch is checked only when the
        // user is not muted personally.
        if (mPresenter.getConfigNotTalkOnly()) { //已被禁言
            live__meeting_bottom_input.isEnabled = false
            live__meeting_bottom_input.text = "您已被禁言"
        } else { //未被禁言
            if (mPresenter.getConfigBCloseChat()) { //全员被禁言
                live__meeting_bottom_input.isEnabled = false
                live__meeting_bottom_input.text = "主播已禁止评论"
            } else { //全员未被禁止
                live__meeting_bottom_input.isEnabled = true
                live__meeting_bottom_input.text = "发评论与主播互动吧…"
            }
        }

        // If the send succeeds, sendComeSuccess shows the entry banner.
        if (!mPresenter.getUserIsStreamer()) { //如果用户不是主播，才发送欢迎消息
            mChatRoomController.sendUserComeMsg(mPresenter.getRoomId())
        }
    }

    override fun onStart() {
        super.onStart()
        // Player pause and resume follow the activity's visibility.
        mController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mController.onStop()
    }

    override fun onDestroy() {
        // The listener is cleared and pending messages are removed before super.onDestroy, so no
        // queued event runs against the destroyed views.
        mPresenter.getZbExitLivApi()
        GkLiveRongManager.mLiveMessageListener = null
        mController.onDestroy()
        mChatRoomController.quitRoomUnSafety(mPresenter.getRoomId())
        mFavorCDT?.cancel()
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun doFollowChange(result: Boolean) {
        if (result) {
            live_head_followstate.setImageResource(R.drawable.live_room_followed)
        } else {
            live_head_followstate.setImageResource(R.drawable.live_room_unfollow)
        }
    }

    override fun onPlay() {

    }

    /**融云消息监听**/
    override fun onLiveMessage(liveMsg: GkLiveRoomMessageBean) {
        // Incoming messages are not applied here. They are queued as what = 1 on the handler, so
        // view updates run on the handler's looper; if the handler was never created, the message
        // is dropped.
        mHandler?.let {
            val message: Message = it.obtainMessage()
            message.what = 1
            message.obj = liveMsg
            it.sendMessage(message)
        }
    }

    private fun handleLiveMessage(liveMsg: GkLiveRoomMessageBean) {
        // Type "1" adds a chat line, "2" replaces the online and like counts, and "3" shows the
        // entry banner; any other type is ignored.
        if (liveMsg.type == "1") { //聊天
            mChatController.addNewChatMsg(liveMsg.userName, liveMsg.content)
        } else if (liveMsg.type == "2") { //人数变更/点赞变更
            live_head_onlinecount?.text = "在线${liveMsg.onLineNum}"
            live_head_favorcount?.text = "点赞${liveMsg.likeNum}"
        } else if (liveMsg.type == "3") {
            // A new entry banner is dropped while one is still sliding or if its text is empty.
            if (live_meeting_xx.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(liveMsg.content)) {
                live_meeting_xx.text = liveMsg.content
                live_meeting_xx.visibility = View.VISIBLE
                live_meeting_xx.startAnimation(mXxComeAnim)
            }
        }
    }

    /**后台nty融云消息监听**/
    override fun onLiveNtyMessage(liveNtyMsg: GkLiveNtyMessage) {
        mHandler?.let {
            val message = it.obtainMessage()
            // Notifications use what = 2 so that MyHandler can tell them apart from room messages.
            message.what = 2
            message.obj = liveNtyMsg
            it.sendMessage(message)
        }
    }

    private fun handleLiveNtyMessage(liveNtyMsg: GkLiveNtyMessage) {
        // Unknown types and type "1" change nothing. Types "4" and "7" both stop playback, open
        // the end page and close this one.
        when (liveNtyMsg.msgType) {
            "1" -> {
            }
            "2" -> {//直播已开始
                live_meeting_sfv.visibility = View.VISIBLE
                mController.start()
                live_meeting_state_tv.visibility = View.GONE
            }
            "3" -> {//直播已暂停
                live_meeting_sfv.visibility = View.INVISIBLE
                mController.stop()
                live_meeting_state_tv.visibility = View.VISIBLE
                live_meeting_state_tv.text = "主播已暂停"
            }
            "4" -> {//直播已结束
                live_meeting_sfv.visibility = View.INVISIBLE
                mController.stop()
                mPresenter.jumpToLiveEnd()
                finish()
            }
            "5" -> {//直播间公告
                if (!TextUtils.isEmpty(liveNtyMsg.content)) {
                    mPresenter.dataNoticeStr = liveNtyMsg.content
                    live_meeting_notice_layout.visibility = View.VISIBLE
                    live_meeting_notice_tv.text = liveNtyMsg.content
                }
            }
            "6" -> {//0启用评论 1关闭评论
                // The switch is ignored for a personally muted user. For example, content "0"
                // leaves the field disabled with its "muted" text, and content other than "0" or
                // "1" changes nothing.
                if (!mPresenter.getConfigNotTalkOnly()) { //自己未被禁言
                    if (liveNtyMsg.content == "0") {
                        live__meeting_bottom_input.isEnabled = true
                        live__meeting_bottom_input.text = "发评论与主播互动吧…"
                    } else if (liveNtyMsg.content == "1") {
                        live__meeting_bottom_input.isEnabled = false
                        live__meeting_bottom_input.text = "主播已禁止评论"
                    }
                }
            }
            "7" -> {//主播已退出直播
                live_meeting_sfv.visibility = View.INVISIBLE
                mController.stop()
                mPresenter.jumpToLiveEnd()
                finish()
            }
        }
    }

    override fun sendMsgSuccess(name: String, content: String) {
        mChatController.addNewChatMsg(name, content)
    }

    override fun sendComeSuccess(content: String?) {
        // The same rule as type "3" room messages applies: no banner while one is VISIBLE or when
        // the content is empty.
        if (live_meeting_xx.getVisibility() != View.VISIBLE) {
            if (!TextUtils.isEmpty(content)) {
                live_meeting_xx.text = content
                live_meeting_xx.visibility = View.VISIBLE
                live_meeting_xx.startAnimation(mXxComeAnim)
            }
        }
    }

    override fun onPlayError(errorInfo: ErrorInfo) {
        // "重试" calls start on the same player again; "关闭" closes the dialog and leaves the view as
        // it is.
        showMessageDialog(
            "提示",
            "画面获取失败",
            "重试",
            "关闭",
            {
                mController.start()
            },
            {

            }
        )
    }

    /**
     * Dispatches the posted messages by their what code and casts obj to the type that
     * onLiveMessage or onLiveNtyMessage stored under that code.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity> = WeakReference<Activity>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages are skipped once the referenced activity has been collected.
            if (mActivity.get() == null) {
                return
            }
            when (msg.what) {
                1 -> {
                    handleLiveMessage(msg.obj as GkLiveRoomMessageBean)
                }
                2 -> {
                    handleLiveNtyMessage(msg.obj as GkLiveNtyMessage)
                }
            }
        }
    }
}
