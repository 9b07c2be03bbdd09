/*
 * Hosts one live room screen for both the streamer and viewers. LivePlayerController plays the
 * presenter's pull URL on a SurfaceView, LiveChatController shows the chat list, and
 * LiveChatRoomController joins the room and sends messages. Room messages reach the activity
 * through the listener registered on GkLiveRongManager. They are posted to MyHandler, which
 * dispatches them to handleLiveMessage or handleLiveNtyMessage. The presenter holds the shared
 * room state that clicks read and change, such as configBFullScreen, configBCloseDm and
 * dataNoticeStr. initView must build the controllers and mHandler before initData and the message
 * callbacks use them, and onDestroy tears them down in the reverse role.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.lib.message.GkLiveNtyMessage
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage.GkLiveRoomMessageBean

import com.aliyun.liveplayer.define.ErrorInfo
import com.blankj.utilcode.util.NetworkUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.live.R
import com.gk.app.live.mvp.base.GkLiveRongManager
import com.gk.app.live.mvp.contract.LiveMeetingContract.ILiveMeetingView
import com.gk.app.live.mvp.presenter.LiveMeetingPresenter
import com.gk.app.live.ui.utils.loadCircleImg
import com.gk.app.live.ui.widget.LiveChatPop
import com.gk.app.live.ui.widget.LiveNoticeLsPop
import com.gk.app.live.ui.widget.LiveStopLiveStreamingPop
import com.gk.app.live.ui.widget.favor.HeartLayout
import com.gk.app.live.ui.widget.player.ILiveMessageListener
import com.gk.app.live.ui.widget.player.LiveChatController
import com.gk.app.live.ui.widget.player.LiveChatRoomController
import com.gk.app.live.ui.widget.player.LivePlayerController
import com.gk.app.live.ui.widget.player.LiveUtil
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.DensityUtil

import java.lang.ref.WeakReference

/**
 * Acts as the presenter's view, the room message listener, the chat send-result listener and the
 * player state listener, so all four callback sets land on this one activity.
 */
class LiveMeetingActivity :
    BaseMvpActivity<ILiveMeetingView, LiveMeetingPresenter>(),
    ILiveMeetingView, ILiveMessageListener, LiveChatRoomController.ISendMsgResultListener,
    LivePlayerController.IPlayerStateListener {

    /**
     * Routes queued messages by their what code: 1 is a room message, 2 is a notify message, and 3
     * is the delayed share popup posted from the share click. It does nothing once the activity
     * held by the weak reference has been cleared.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity> = WeakReference<Activity>(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get() == null) return
            when (msg.what) {
                1 -> this@LiveMeetingActivity.handleLiveMessage(msg.obj as GkLiveRoomMessageBean)
                2 -> this@LiveMeetingActivity.handleLiveNtyMessage(msg.obj as GkLiveNtyMessage)
                3 -> this@LiveMeetingActivity.mPresenter.showSharePop(this@LiveMeetingActivity)
            }
        }
    }

    /**
     * Created in initView. Playback starts in initData only while the room is pushing, and again
     * on notify type "2".
     */
    private lateinit var mController: LivePlayerController
    private lateinit var mChatController: LiveChatController
    /**
     * Slides the join banner left by its own full width over 2 s. The listener then hides the
     * banner so the next join text can be shown.
     */
    private lateinit var mXxComeAnim: TranslateAnimation
    private lateinit var mChatRoomController: LiveChatRoomController
    /**
     * Set by zbStopSuccess before it finishes. Later notify types "4" and "7" then skip a second
     * jumpToLiveEnd and finish.
     */
    private var jumpEndFlag: Boolean = false
    override fun getContentLayoutId(): Int =
        R.layout.live_activity_meeting

    override fun createPresenter(): LiveMeetingPresenter = LiveMeetingPresenter()

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    /**
     * Extras go to the presenter, which later supplies the pull URL, room id and role used in
     * initView. A null bundle is ignored.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    //判断网络类型
    private fun judgeNetType() {
        // The lambda holds the check. When Wi-Fi is not connected, it shows a mobile-network
        // warning toast.
        checkAndRequestPermission(this, {
            if (!NetworkUtils.isWifiConnected()) {
                this.showToastMsg("您正在使用移动网络")
            }
        }, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    //聊天消息
    private var mChatSendWindow: LiveChatPop? = null
    /**
     * Sends to the presenter's room id. A successful send comes back through sendMsgSuccess, which
     * appends the message to the chat list.
     */
    fun handleSendMsg(msg: String) {
        mChatRoomController.sendRoomMsg(mPresenter.getRoomId(), msg)
    }
    /**
     * Built once on first use and shared by the portrait and landscape input fields, so both open
     * the same popup.
     */
    private fun getChatSendWindow(): LiveChatPop {
        if (mChatSendWindow == null) {
            mChatSendWindow = LiveChatPop(this) { handleSendMsg(it) }
        }
        return mChatSendWindow!!
    }
    //主播退出时弹窗
    private fun showExitDialog() {
        // Exit choices for the streamer. Item 1 calls the stop API, which leads to zbStopSuccess.
        // Item 2 calls the suspend API, which leads to zbSuspendSuccess. Any other position does
        // nothing.
        XPopup.Builder(this)
            .asCustom(LiveStopLiveStreamingPop(this, false) { itemPosition ->
                when (itemPosition) {
                    1 -> {//结束直播
                        mPresenter.postZbStopApi()
                    }
                    2 -> {//暂停直播
                        mPresenter.getZbSuspendApi()
                    }
                }
            }).show()
    }

    /**
     * The screen-on flag is added to the window before the content is set, so the display stays
     * awake during playback.
     */
    override fun initBeforeAddContent(): Boolean {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return super.initBeforeAddContent()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.live_room_bar))
        mController = LivePlayerController(
            this, mPresenter.getLivePullUrl()
        )
        // Binds the player to the layout's SurfaceView. The same view is resized later by the
        // full-screen and small-screen mode switches.
        mController.createAliLivePlayer(
            this, findViewById(R.id.live_meeting_sfv)
        )
        mChatController = LiveChatController(
            this, findViewById(R.id.live__meeting_recyclerview)
        )
        mChatController.addInRoomMsg()
        mChatRoomController = LiveChatRoomController()
        mChatRoomController.setSendMsgResultListener(this)
        // Joins the presenter's room so messages can be sent. onDestroy leaves the same room id.
        mChatRoomController.joinRoomOnly(mPresenter.getRoomId())
        // The no-argument Handler binds to the looper of the thread that creates it. Here that is
        // the thread running initView.
        mHandler = MyHandler(this)
        // Registered only after mHandler exists, because onLiveMessage and onLiveNtyMessage use
        // mHandler at once.
        GkLiveRongManager.mLiveMessageListener = this
        //点赞计数，停止点击3秒后上报
        mFavorCDT = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                mPresenter.postZbRoomLikeApi(mFavorCount)
                mFavorCount = 0
            }
        }
        //入会提示动画
        mXxComeAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        mXxComeAnim.setDuration(2000)
        // fillBefore with a repeat count of 0 plays the slide once from its start position.
        mXxComeAnim.setFillBefore(true)
        mXxComeAnim.setInterpolator(AccelerateInterpolator())
        mXxComeAnim.setRepeatCount(0)
        mXxComeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // Hiding the banner here reopens the gate in handleLiveMessage and sendComeSuccess,
            // which show a join text only while the banner is not visible.
            override fun onAnimationEnd(animation: Animation) {
                findViewById<TextView>(R.id.live_meeting_xx).visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The streamer gets the "more" button. Viewers get the data and like buttons instead.
        if (mPresenter.getUserIsStreamer()) {
            findViewById<AppCompatImageView>(R.id.live__meeting_bottom_more).visibility =
                View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.live__meeting_bottom_data).visibility =
                View.VISIBLE
            findViewById<AppCompatImageView>(R.id.live__meeting_bottom_favor).visibility =
                View.VISIBLE
        }
        findViewById<AppCompatImageView>(R.id.live_head_back).click {
            changeToSmallScreenMode()
        }
        // When the user already follows, the same attention API runs only after confirmation.
        // Otherwise it runs directly. The new state arrives through doFollowChange.
        findViewById<AppCompatImageView>(R.id.live_head_followstate).click {
            if (mPresenter.getLiveFansed()) {
                showMessageDialog(
                    "提示", "确定不再关注该用户？",
                    "确定", "我再想想",
                    { mPresenter.getAddAttentionInfoApi() },
                    {}
                )
            } else {
                mPresenter.getAddAttentionInfoApi()
            }
        }
        findViewById<AppCompatImageView>(R.id.live_head_h2l).visibility = View.VISIBLE//全翻
        findViewById<AppCompatImageView>(R.id.live_head_h2l).click {
            changeToFullScreenMode()
        }
        findViewById<AppCompatImageView>(R.id.live_head_share).click {
            // In full screen, the screen first returns to portrait. The share popup is then posted
            // as what 3 after 300 ms, so it opens after the mode change.
            if (mPresenter.configBFullScreen) {//全屏时先退出全屏，再延迟弹出分享
                changeToSmallScreenMode()
                val msg = mHandler.obtainMessage()
                msg.what = 3
                mHandler.sendMessageDelayed(msg, 300)
            } else {
                mPresenter.showSharePop(this)
            }
        }
        // The streamer gets the stop/suspend dialog. A viewer simply finishes.
        findViewById<AppCompatImageView>(R.id.live_head_close).click {
            if (mPresenter.getUserIsStreamer()) {
                showExitDialog()
            } else {
                finish()
            }
        }
        // Landscape shows the notice in LiveNoticeLsPop over the room group. Portrait lets the
        // presenter show it.
        findViewById<LinearLayout>(R.id.live_meeting_notice_layout).click {
            if (mPresenter.configBFullScreen) {
                val popZb = LiveNoticeLsPop(this, mPresenter.dataNoticeStr)
                popZb.show(findViewById(R.id.live_meeting_group))
            } else {
                mPresenter.showPortraitNotice(this, mPresenter.dataNoticeStr)
            }
        }
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_data).click {
            mPresenter.jumpToData(this)
        }
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_more).click {
            mPresenter.showStreamerMore(this)
        }
        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).click {
            getChatSendWindow().show(findViewById(R.id.live_meeting_group))
        }
        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).click {
            getChatSendWindow().show(findViewById(R.id.live_meeting_group))
        }
        // configBCloseDm true means the chat list is hidden. Each tap flips the flag, sets both
        // barrage icons to match and toggles the chat list's visibility.
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage).click {
            if (mPresenter.configBCloseDm) {//弹幕->开
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage).setImageResource(
                    R.drawable.live_room_barrage_y
                )
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).setImageResource(
                    R.drawable.live_room_barrage_y
                )
                mPresenter.configBCloseDm = false
                findViewById<RecyclerView>(R.id.live__meeting_recyclerview).visibility = View.VISIBLE
            } else {//弹幕->关
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage).setImageResource(
                    R.drawable.live_room_barrage_f
                )
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).setImageResource(
                    R.drawable.live_room_barrage_f
                )
                mPresenter.configBCloseDm = true
                findViewById<RecyclerView>(R.id.live__meeting_recyclerview).visibility = View.INVISIBLE
            }
        }
        // The landscape barrage button repeats the portrait logic, so the two buttons share one
        // state and stay in step.
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).click {
            if (mPresenter.configBCloseDm) {//弹幕->开
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage).setImageResource(
                    R.drawable.live_room_barrage_y
                )
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).setImageResource(
                    R.drawable.live_room_barrage_y
                )
                mPresenter.configBCloseDm = false
                findViewById<RecyclerView>(R.id.live__meeting_recyclerview).visibility = View.VISIBLE
            } else {//弹幕->关
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage).setImageResource(
                    R.drawable.live_room_barrage_f
                )
                findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).setImageResource(
                    R.drawable.live_room_barrage_f
                )
                mPresenter.configBCloseDm = true
                findViewById<RecyclerView>(R.id.live__meeting_recyclerview).visibility = View.INVISIBLE
            }
        }
        // Each tap floats a heart, adds one to mFavorCount and restarts the report timer.
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_favor).setOnClickListener {
            findViewById<HeartLayout>(R.id.live__meeting_favor_layout).addFavor();
            mFavorCDT?.cancel()
            mFavorCount++
            mFavorCDT?.start()
        }
        //调整尺寸
        val screenWidth = DensityUtil.getScreenWidth(this)
        // The chat list is the screen width minus 80 dp. For example, a 1080 px screen at density
        // 3 gives 1080 - 240 = 840 px.
        val mRecyclerViewDW = screenWidth - DensityUtil.dip2px(this, 80f)
        val layoutParams = findViewById<RecyclerView>(R.id.live__meeting_recyclerview).getLayoutParams()
        layoutParams.width = mRecyclerViewDW
        findViewById<RecyclerView>(R.id.live__meeting_recyclerview).setLayoutParams(layoutParams)
        // The notice text is capped at the screen width minus 60 dp, so long notices stay within
        // the screen.
        val noticeTvDW = screenWidth - DensityUtil.dip2px(this, 60f)
        findViewById<TextView>(R.id.live_meeting_notice_tv).setMaxWidth(noticeTvDW)
    }

    /**
     * Created in initView and cancelled in onDestroy. It is nullable so the onDestroy cancel is
     * skipped when no timer was created.
     */
    private var mFavorCDT: CountDownTimer? = null

    /**
     * Counts likes made since the last report. The report timer's onFinish posts this count and
     * then sets it back to 0.
     */
    private var mFavorCount = 0

    /**
     * Without a data bean from the presenter, the screen finishes before any API call, playback or
     * view setup.
     */
    override fun initData() {
        val liveMeetingBean = mPresenter.getAllDataBean()
        if (liveMeetingBean == null) {
            finish()
            return
        }
        judgeNetType()//判断网络类型
        mPresenter.logDeviceWay()
        mPresenter.getZbEnterLiveApi()
        // A room that is not pushing does not start the player. It shows the paused placeholder
        // text instead, until notify type "2" starts the player.
        if (mPresenter.liveRoomPushing) {
            mController.start()
        } else {
            findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).text = "主播已暂停"
        }
        findViewById<AppCompatImageView>(R.id.live_head_icon).loadCircleImg(
            mPresenter.streamerPortraitUrl, R.drawable.live_room_hean_default
        )
        findViewById<TextView>(R.id.live_head_name).text = mPresenter.getLiveTitle()
        if (mPresenter.getLiveFansed()) {
            findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_followed)
        } else {
            findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(R.drawable.live_room_unfollow)
        }
        // The online and like counts are set from presenter data here. Later, room messages of
        // type "2" overwrite them.
        findViewById<TextView>(R.id.live_head_onlinecount)?.text = "在线${mPresenter.getOnlineNum()}"
        findViewById<TextView>(R.id.live_head_favorcount)?.text = "点赞${mPresenter.getLikeNum()}"
        if (!TextUtils.isEmpty(mPresenter.dataNoticeStr)) {
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.live_meeting_notice_tv).text = mPresenter.dataNoticeStr
        }
        // Being muted personally takes priority over the streamer closing chat. Either case
        // disables both input fields with its own text. Otherwise both fields are enabled with the
        // invite text.
        if (mPresenter.getConfigNotTalkOnly()) {
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).isEnabled =
                false
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).text =
                "您已被禁言"
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).isEnabled =
                false
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h)
                .text = "您已被禁言"
        } else if (mPresenter.getConfigBCloseChat()) {
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).isEnabled =
                false
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).text =
                "主播已禁止评论"
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).isEnabled =
                false
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h)
                .text = "主播已禁止评论"
        } else {
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).isEnabled =
                true
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).text =
                "发评论与主播互动吧…"
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).isEnabled =
                true
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h)
                .text = "发评论与主播互动吧…"
        }
        // Only viewers announce their entry and get the portrait input field shown. A successful
        // announcement returns through sendComeSuccess.
        if (!mPresenter.getUserIsStreamer()) {
            mChatRoomController.sendUserComeMsg(mPresenter.getRoomId())
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).visibility =
                View.VISIBLE
        }

    }

    /**
     * The player follows the activity's start and stop lifecycle through these two calls.
     */
    override fun onStart() {
        super.onStart()
        mController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mController.onStop()
    }

    /**
     * Back first leaves full screen. After that, the streamer gets the exit dialog and a viewer
     * leaves normally.
     */
    override fun onBackPressed() {
        if (mPresenter.configBFullScreen) {
            changeToSmallScreenMode()
        } else if (mPresenter.getUserIsStreamer()) {//主播退出提示
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Steps in order: report leaving, unregister the listener so no new messages are posted,
     * destroy the player, quit the room, cancel the like timer, then clear all queued handler
     * messages, including a pending share, before the presenter is released.
     */
    override fun onDestroy() {
        mPresenter.getZbExitLivApi()
        GkLiveRongManager.mLiveMessageListener = null
        mController.onDestroy()
        mChatRoomController.quitRoomUnSafety(mPresenter.getRoomId())
        if (mFavorCDT != null) {
            mFavorCDT!!.cancel()
        }
        mHandler.removeCallbacksAndMessages(null)
        mPresenter.releaseDispose()
        super.onDestroy()
    }
    /***ILiveMeetingView*/
    override fun zbSuspendSuccess() {
        finish()
    }

    /**
     * The flag is set before anything else, so a notify "4" or "7" that arrives later does not
     * trigger another end jump.
     */
    override fun zbStopSuccess() {
        jumpEndFlag = true
        mController.stop()
        mPresenter.jumpToLiveEnd()
        finish()
    }

    /***ILiveMeetingView*/
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }
    /**
     * The follow icon reflects the boolean result from the presenter.
     */
    override fun doFollowChange(result: Boolean) {
        findViewById<AppCompatImageView>(R.id.live_head_followstate).setImageResource(
            if (result) R.drawable.live_room_followed
            else R.drawable.live_room_unfollow
        )
    }
    /**
     * An empty notice is ignored, so the previous notice and its visibility stay.
     */
    override fun doNoticeUpdateSuccess(notice: String) {
        if (!TextUtils.isEmpty(notice)) {
            mPresenter.dataNoticeStr = notice
            findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.live_meeting_notice_tv).text = notice
        }
    }

    /**
     * 点击后退按钮,恢复屏幕
     */
    fun changeToSmallScreenMode() {
        mPresenter.configBFullScreen = false
        hideSoftInputFromWindow()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        LiveUtil.showActionBar(mContext)
        findViewById<AppCompatImageView>(R.id.live_head_back).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).visibility =
            View.GONE
        findViewById<AppCompatImageView>(R.id.live_head_h2l).visibility = View.VISIBLE
        findViewById<Space>(R.id.live_meeting_anchor1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.live__meeting_bottom_layout).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).visibility =
            View.GONE
        var space =
            findViewById<Space>(R.id.live_meeting_anchor2)
        val layoutParams = space.layoutParams
        layoutParams!!.height = DensityUtil.dip2px(this, 345f)
        space.layoutParams = layoutParams
        val lpSVF =
            findViewById<SurfaceView>(R.id.live_meeting_sfv)
                .layoutParams
        lpSVF!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpSVF.height = DensityUtil.dip2px(this, 230f)
        findViewById<SurfaceView>(R.id.live_meeting_sfv).layoutParams = lpSVF
        findViewById<SurfaceView>(R.id.live_meeting_sfv).requestLayout()
        // The placeholder text view gets the same LayoutParams object as the surface, so it covers
        // exactly the video area.
        findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).layoutParams = lpSVF
        mChatController.scrollNewest()
    }

    /**
     * 点击全屏，进入全屏
     */
    fun changeToFullScreenMode() {
        mPresenter.configBFullScreen = true
        hideSoftInputFromWindow()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        LiveUtil.hideActionBar(mContext)
        findViewById<AppCompatImageView>(R.id.live_head_back).visibility = View.VISIBLE
        if (!mPresenter.getUserIsStreamer()) {
            findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).visibility =
                View.VISIBLE
        }
        findViewById<AppCompatImageView>(R.id.live_head_h2l).visibility = View.GONE
        findViewById<Space>(R.id.live_meeting_anchor1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.live__meeting_bottom_layout).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.live__meeting_bottom_barrage_h).visibility =
            View.VISIBLE
        var space =
            findViewById<Space>(R.id.live_meeting_anchor2)
        val layoutParams = space.layoutParams
        layoutParams!!.height = DensityUtil.dip2px(this, 110f)
        space.layoutParams = layoutParams
        val lpSVF =
            findViewById<SurfaceView>(R.id.live_meeting_sfv)
                .layoutParams
        lpSVF!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpSVF.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<SurfaceView>(R.id.live_meeting_sfv).layoutParams = lpSVF
        findViewById<SurfaceView>(R.id.live_meeting_sfv).requestLayout()
        findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).layoutParams = lpSVF
        mChatController.scrollNewest()
    }

    /*** for im msg*/
    private lateinit var mHandler: Handler
    /**
     * Queues the room message as what 1, so handleLiveMessage runs on the looper mHandler was
     * created on.
     */
    override fun onLiveMessage(liveMsg: GkLiveRoomMessageBean) {
        val msgObtain = mHandler.obtainMessage()
        msgObtain.what = 1
        msgObtain.obj = liveMsg
        mHandler.sendMessage(msgObtain)
    }

    /**
     * Type "1" appends a comment and "2" refreshes the online and like counts. Type "3" shows the
     * join banner only when the banner is hidden and the content is non-empty, so joins that
     * arrive while the banner is showing are dropped. Other types are ignored.
     */
    private fun handleLiveMessage(msg: GkLiveRoomMessageBean) {
        if ("1" == msg.type) {//评论
            mChatController.addNewChatMsg(msg.userName, msg.content);
        } else if ("2" == msg.type) {//点赞，在线人数
            findViewById<TextView>(R.id.live_head_onlinecount)?.text = "在线${msg.onLineNum}"
            findViewById<TextView>(R.id.live_head_favorcount)?.text = "点赞${msg.likeNum}"
        } else if ("3" == msg.type && findViewById<TextView>(R.id.live_meeting_xx).visibility != View.VISIBLE) {//用户入会
            if (!TextUtils.isEmpty(msg.content)) {
                findViewById<TextView>(R.id.live_meeting_xx).text = msg.content
                findViewById<TextView>(R.id.live_meeting_xx).visibility = View.VISIBLE
                findViewById<TextView>(R.id.live_meeting_xx).startAnimation(mXxComeAnim)
            }
        }
    }

    /**
     * Queues the notify message as what 2 for handleLiveNtyMessage.
     */
    override fun onLiveNtyMessage(liveNtyMsg: GkLiveNtyMessage) {
        val msgObtain = mHandler.obtainMessage()
        msgObtain.what = 2
        msgObtain.obj = liveNtyMsg
        mHandler.sendMessage(msgObtain)
    }

    /**
     * Types: "2" resumes playback, "3" pauses it, "4" ends the broadcast, "5" replaces the notice,
     * "6" opens or closes chat, and "7" ends the broadcast for a violation. "1" and unknown types
     * do nothing.
     */
    private fun handleLiveNtyMessage(msg: GkLiveNtyMessage) {
        when (msg.msgType) {
            "1" -> {
            }
            "2" -> {//继续直播
                mController.start()
                findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).visibility =
                    View.INVISIBLE
            }
            "3" -> {//暂停
                mController.stop()
                findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).text = "直播已暂停"
            }
            "4" -> {//关播
                // Skipped after zbStopSuccess, which has already jumped to the end page and
                // finished.
                if (!jumpEndFlag) {
                    mController.stop()
                    findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).visibility =
                        View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).text =
                        "直播已结束"
                    mPresenter.jumpToLiveEnd()
                    finish()
                }
            }
            "5" -> {//更新公告
                if (!TextUtils.isEmpty(msg.content)) {
                    val datastr = msg.content
                    mPresenter.dataNoticeStr = datastr
                    findViewById<LinearLayout>(R.id.live_meeting_notice_layout).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.live_meeting_notice_tv).text = msg.content
                }
            }
            "6" -> {//禁言
                // A personally muted user keeps the muted text. Otherwise content "0" enables
                // input and "1" disables it, and any other content changes nothing.
                if (!mPresenter.getConfigNotTalkOnly()) {
                    if ("0" == msg.content) {
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).isEnabled =
                            true
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).text =
                            "发评论与主播互动吧…"
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).isEnabled =
                            true
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h)
                            .text = "发评论与主播互动吧…"
                    } else if ("1" == msg.content) {
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).isEnabled =
                            false
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input).text =
                            "主播已禁止评论"
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h).isEnabled =
                            false
                        findViewById<AppCompatTextView>(R.id.live__meeting_bottom_input_h)
                            .text = "主播已禁止评论"
                    }
                }
            }
            "7" -> {//违规
                // Guarded like type "4" and follows the same end path, with an extra toast shown
                // only to the streamer.
                if (!jumpEndFlag) {
                    if (mPresenter.getUserIsStreamer()) {
                        this.showToastMsg("您的账号已被平台限制")
                    }
                    mController.stop()
                    findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).visibility =
                        View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.live_meeting_sfv_bgiv).text =
                        "直播已结束"
                    mPresenter.jumpToLiveEnd()
                    finish()
                }
            }
        }
    }

    /*** for 发评论 sender*/
    override fun sendMsgSuccess(name: String, content: String) {
        mChatController.addNewChatMsg(name, content)
    }

    /**
     * Uses the same rule as room type "3": the join text shows only when the banner is hidden and
     * the content is non-empty.
     */
    override fun sendComeSuccess(content: String?) {
        if (findViewById<TextView>(R.id.live_meeting_xx).visibility != View.VISIBLE
            && !TextUtils.isEmpty(content)
        ) {
            findViewById<TextView>(R.id.live_meeting_xx).text = content
            findViewById<TextView>(R.id.live_meeting_xx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.live_meeting_xx).startAnimation(mXxComeAnim)
        }
    }

    override fun onPlay() {
    }

    /**
     * The message depends on the role. "Retry" calls start on the same controller again, and
     * "Close" only dismisses the dialog.
     */
    override fun onPlayError(errorInfo: ErrorInfo) {
        showMessageDialog(
            "提示", if (mPresenter.getUserIsStreamer()) {
                "画面获取失败，请检查推流设备或推流地址"
            } else {
                "画面获取失败"
            },
            "重试", "关闭",
            {
                mController.start()
            },
            {}
        )
    }
}
