/*
 * Shows a live-stream preview screen. It reads a preview id and a process flag from the launching
 * intent, fetches the preview detail through GkfwtcTask, and fills in the avatar, names, time and
 * the buttons that depend on the viewer's role. The fetched GkRTCLiveDetailProject is kept in
 * detailProject, and every later click reads it: share, settings, profile, follow toggle and
 * start-live. Start-live either asks the presenter to start (process 1), whose startSuccess
 * callback routes to push-stream or meeting, or goes straight to a preview-setup page once
 * permissions are granted. Returning from the settings page triggers a refetch through needRefresh
 * in onResume.
 */
package com.gk.app.live.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.LiveSettingBean
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject
import com.bumptech.glide.Glide
import com.gk.app.live.R
import com.gk.app.live.mvp.contract.LiveNoticeContract
import com.gk.app.live.mvp.presenter.LiveNoticePresenter
import com.gk.app.live.ui.widget.LiveShareCodePop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

/**
 * @Description 直播预告
 */
class LiveNoticeActivity : BaseMvpActivity<LiveNoticeContract.ILiveNoticeView, LiveNoticePresenter>(),
    LiveNoticeContract.ILiveNoticeView,
    View.OnClickListener {
    /**
     * Latest detail from gkzbDetail, null until the first response arrives. Handlers using ?.let
     * do nothing while it is null; splicingData uses non-null assertions, so it needs this and its
     * gkzbLiveDetail to be loaded.
     */
    private var detailProject: GkRTCLiveDetailProject? = null

    // 直播预告的id
    private var liveId: String? = null

    // 从其他页面返回后是否需要刷新
    private var needRefresh = false

    // 直播流程开始or预告
    private var noticeProcess = 0

    /**
     * 逻辑代码执行前执行
     */
    override fun initBeforeAddContent(): Boolean {
        // The theme is set here, before the layout is added, so it applies to the inflated
        // content; the UI flags lay the content out full screen and hide the status and navigation
        // bars.
        setTheme(com.dorvarex.lib.config.gkfwtc.R.style.gkfwtc_SplashTheme_content)
        // 全屏显示并隐藏导航栏
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        return super.initBeforeAddContent()
    }

    /**
     * 页面布局
     */
    override fun getContentLayoutId(): Int {
        return R.layout.live_activity_notice
    }

    /**
     * 隐藏的标题栏ID
     */
    override fun getTitleId(): Int {
        // Together with showCommonTitleLayout returning false, no base-class title bar is used;
        // the layout supplies its own back button.
        return 0
    }

    /**
     * 不需要标题栏
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * 无需解析Bundle数据
     */
    override fun getBundleExtras(extras: Bundle) {
    }

    /**
     * All six views share this activity as listener; onClick tells them apart by comparing against
     * findViewById results.
     */
    override fun initView() {
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgSet).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgShare).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvAttention).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvStartLive).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.imgHead).setOnClickListener(this)
    }

    override fun initData() {
        // Defaults to 0 when the extra is absent; only the value 1 changes behaviour, in onClick
        // and splicingData.
        noticeProcess = intent.getIntExtra(LIVE_NOTICE_PROCESS, 0)
        liveId = intent.getStringExtra(LIVE_NOTICE_ID)
        // Does nothing when no id extra was passed, because gkzbDetail checks for null.
        gkzbDetail()
    }

    /**
     * 通过ID获取单属公众直播预告详情接口
     */
    private fun gkzbDetail() {
        // A local copy lets the null check smart-cast the mutable property; the id must be a
        // decimal integer string for toInt to succeed.
        val liveId = liveId
        if (liveId != null) {
            GkfwtcTask.getInstance().gkzbDetail(liveId.toInt(),
                object : SimpleResultCallback<GkRTCLiveDetailProject?>() {
                    // Failure only defers to the base callback, so the views and detailProject
                    // keep whatever they held before.
                    override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                        super.onFailOnUiThread(errorCode)
                    }

                    // With a null result, the text fields receive null, the follow label shows
                    // "add", and both the settings and start buttons are hidden.
                    override fun onSuccessOnUiThread(t: GkRTCLiveDetailProject?) {
                        // The response can arrive after the activity is gone; touching its views
                        // then is skipped.
                        if (isDestroyed) {
                            return
                        }

                        // Stored before binding so the click handlers and splicingData read the
                        // same data the screen shows; a null result clears it.
                        detailProject = t
                        // The avatar is reloaded only when a URL exists; the same default drawable
                        // serves as placeholder and error image.
                        if (t?.gkzbLiveDetail?.portraitUrl != null) {
                            Glide.with(this@LiveNoticeActivity)
                                .load(t.gkzbLiveDetail.portraitUrl)
                                .error(R.drawable.live_notice_default_head)
                                .placeholder(R.drawable.live_notice_default_head)
                                .dontAnimate()
                                .into(findViewById<CircleImageView>(R.id.imgHead))
                        }

                        // 未关注-添加关注；已关注-取消关注
                        findViewById<AppCompatTextView>(R.id.tvAttention).text =
                            if (t?.isIsFans == true) getString(
                                R.string.live_notice_cancel_attention
                            ) else getString(R.string.live_notice_add_attention)

                        // 名称
                        findViewById<AppCompatTextView>(R.id.tvName).text =
                            t?.gkzbLiveDetail?.userNickname
                        // 预告名称
                        findViewById<AppCompatTextView>(R.id.tvLiveName).text =
                            t?.gkzbLiveDetail?.title
                        // 时间
                        findViewById<AppCompatTextView>(R.id.tvTime).text =
                            t?.gkzbLiveDetail?.trailerTime.toString() + "直播"

                        // 直播员可设置，其他人不可设置
                        findViewById<AppCompatImageView>(R.id.imgSet).visibility =
                            if (t?.isIsStreamer == true) View.VISIBLE else View.GONE

                        // 是直播员，显示开始直播按钮；不是直播员，不显示开始直播按钮
                        findViewById<AppCompatTextView>(R.id.tvStartLive).visibility =
                            if (t?.isIsStreamer == true) View.VISIBLE else View.GONE
                    }
                })
        }
    }

    override fun createPresenter(): LiveNoticePresenter? {
        return LiveNoticePresenter()
    }

    override fun onResume() {
        super.onResume()
        // needRefresh is set only by the settings click, so the detail is refetched once after
        // returning from that page and then cleared.
        if (needRefresh) {
            gkzbDetail()
            needRefresh = false
        }
    }

    override fun onClick(v: View) {
        // Each branch looks the view up again and compares it; the first match handles the click.
        if (v == findViewById<View>(R.id.imgBack)) {
            finish()
        } else if (v == findViewById<View>(R.id.imgSet)) {
            val bundle = Bundle()
            // Source 4 and the preview id tell the settings page what it is editing.
            bundle.putInt("live_set_source", 4)
            bundle.putString("live_set_id", detailProject?.gkzbLiveDetail?.id.toString())
            SkipRouterUtil.skip("/live/set", bundle)
            // Flagged before leaving so onResume reloads any settings changed on the next page.
            needRefresh = true
        } else if (v == findViewById<View>(R.id.imgShare)) {
            // Sharing opens only once the detail has loaded; the popup gets the preview id and
            // title.
            detailProject?.gkzbLiveDetail?.let {
                val popupView = LiveShareCodePop(
                    this,
                    it.id,
                    it.title,
                    null,
                    QRCodeManager.QRCodeType.MODULE_GKZB_ZHIBO
                )
                CommonPopUtil.showCommonCenterPop(this, popupView)
            }
        } else if (v == findViewById<View>(R.id.tvStartLive)) {
            // Process 1 asks the presenter to start the live (see startSuccess); any other value
            // opens preview setup with type 2 instead.
            if (noticeProcess == 1) {
                start()
            } else {
                // Android 12 (S) made BLUETOOTH_CONNECT a runtime permission; that permission is
                // the only difference between the two branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkAndRequestPermission(this, {
                        val bundle2 = Bundle()
                        bundle2.putSerializable("data", splicingData())
                        bundle2.putInt("type", 2) // 开启直播
                        SkipRouterUtil.skipGreen("/live/previewset", bundle2)
                        // Finishing after navigation keeps this preview out of the back stack.
                        finish()
                    }, android.Manifest.permission.CAMERA,
                        android.Manifest.permission.BLUETOOTH,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.BLUETOOTH_CONNECT)
                }else{
                    checkAndRequestPermission(this, {
                        val bundle2 = Bundle()
                        bundle2.putSerializable("data", splicingData())
                        bundle2.putInt("type", 2) // 开启直播
                        SkipRouterUtil.skipGreen("/live/previewset", bundle2)
                        finish()
                    }, android.Manifest.permission.CAMERA,
                        android.Manifest.permission.BLUETOOTH,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        } else if (v == findViewById<View>(R.id.tvAttention)) {
            addOrCancelFans()
        } else if (v == findViewById<View>(R.id.imgHead)) {
            detailProject?.gkzbLiveDetail?.let {
                // The profile opens only when the detail has loaded and carries a username.
                if (it.username != null) {
                    val bundle = Bundle()
                    bundle.putString("username", it.username)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
                }
            }
        }
    }

    /**
     * Sends a follow or unfollow request for the streamer; the presenter reports success through
     * attentionSuccess. The type sent is "1" when liveStatus is 1, 2 or 3, otherwise "0". For
     * example, liveStatus 4 gives "0". The caller's name, account number and nickname come from
     * MMKV, with "" when they are missing.
     */
    private fun addOrCancelFans() {
        if (detailProject != null) {
            // 添加或者取消粉丝
            var type = 0
            if (detailProject!!.gkzbLiveDetail
                    .liveStatus == 1 || detailProject!!.gkzbLiveDetail
                    .liveStatus == 2 || detailProject!!.gkzbLiveDetail
                    .liveStatus == 3
            ) {
                type = 1
            }
            // When no staff info is cached, an empty portrait URL is sent.
            val myStaffInfo = CacheTask.getInstance().myStaffInfo
            val url: String =
                if (myStaffInfo != null) myStaffInfo.portraitUrl else ""
            mPresenter!!.addOrCancelFans(
                detailProject!!.gkzbLiveDetail.upUsername,
                MmkvUtil.getString("gkfwtc", "user_user_name", ""),
                CacheTask.getInstance().userId,
                MmkvUtil.getString(
                    "gkfwtc",
                    "user_gkh_number",
                    ""
                ),
                url,
                MmkvUtil.getString("gkfwtc", "user_nick_name", ""),
                type.toString(),
                detailProject!!.gkzbLiveDetail.roomid
            )
        }
    }

    /**
     * 开始直播
     */
    private fun start() {
        // Copied locally for the smart cast; the presenter starts the live only after every listed
        // permission is granted, and success returns through startSuccess.
        val liveId = liveId
        if (liveId != null) {
            checkAndRequestPermission(this,{
                mPresenter!!.start(liveId)
            }, android.Manifest.permission.CAMERA,
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET)
        }
    }

    /**
     * Copies the loaded detail into a LiveSettingBean for the next live page. Nullable fields
     * turned into strings with toString become the text "null" when absent. Numeric and flag
     * fields use non-null assertions, so the detail must be loaded.
     */
    private fun splicingData(): LiveSettingBean {
        val liveSettingBean = LiveSettingBean()
        liveSettingBean.id = detailProject?.gkzbLiveDetail?.id.toString()
        liveSettingBean.pushStreamPath = detailProject?.gkzbLiveDetail?.pushStreamPath.toString()
        liveSettingBean.pullStreamPath = detailProject?.gkzbLiveDetail?.pullStreamPath.toString()
        liveSettingBean.upUsername = detailProject?.gkzbLiveDetail?.username.toString()
        liveSettingBean.roomid = detailProject?.gkzbLiveDetail?.roomid.toString()
        liveSettingBean.gkh = detailProject?.gkzbLiveDetail?.gkh.toString()
        liveSettingBean.title = detailProject?.gkzbLiveDetail?.title.toString()
        liveSettingBean.livePassword = detailProject?.gkzbLiveDetail?.livePassword.toString()
        liveSettingBean.startTime = detailProject?.gkzbLiveDetail?.trailerTime.toString()
        liveSettingBean.liveLength = detailProject?.gkzbLiveDetail?.liveLength.toString()
        liveSettingBean.liveCover = detailProject?.gkzbLiveDetail?.liveCover.toString()
        liveSettingBean.commentSwitch = detailProject?.gkzbLiveDetail?.commentSwitch!!
        liveSettingBean.recordSwitch = detailProject?.gkzbLiveDetail?.recordSwitch!!
        liveSettingBean.liveType = detailProject?.gkzbLiveDetail?.liveType!!
        liveSettingBean.liveWay = detailProject?.gkzbLiveDetail?.liveWay!!
        // Process 1 forces status 1. For example, a preview with liveStatus 0 started through
        // process 1 is passed on as 1.
        liveSettingBean.liveStatus =
            if (noticeProcess == 1) 1 else detailProject?.gkzbLiveDetail?.liveStatus!!
        liveSettingBean.audit = detailProject?.gkzbLiveDetail?.audit!!
        liveSettingBean.isRecommend = detailProject?.gkzbLiveDetail?.isRecommend!!
        liveSettingBean.onlineNum = detailProject?.gkzbLiveDetail?.onlineNum!!
        // The like count comes from the outer project, not from gkzbLiveDetail.
        liveSettingBean.likeNum = detailProject?.likeNum!!
        liveSettingBean.createBy = detailProject?.gkzbLiveDetail?.createBy
        liveSettingBean.createTime = detailProject?.gkzbLiveDetail?.createTime
        liveSettingBean.username = detailProject?.gkzbLiveDetail?.username
        liveSettingBean.userNickname = detailProject?.gkzbLiveDetail?.userNickname
        liveSettingBean.userId = detailProject?.gkzbLiveDetail?.userId!!
        liveSettingBean.userRceUid = detailProject?.gkzbLiveDetail?.userRceUid
        liveSettingBean.userGkh = detailProject?.gkzbLiveDetail?.userGkh
        liveSettingBean.portraitUrl = detailProject?.gkzbLiveDetail?.portraitUrl
        liveSettingBean.portraitBigUrl = detailProject?.gkzbLiveDetail?.portraitBigUrl
        liveSettingBean.conventionId = detailProject?.gkzbLiveDetail?.conventionId
        liveSettingBean.notice = detailProject?.gkzbLiveDetail?.notice
        // Unknown role flags become false rather than null.
        liveSettingBean.isStreamer = detailProject?.isIsStreamer == true
        liveSettingBean.isFans = detailProject?.isIsFans == true
        liveSettingBean.trailerWay = detailProject?.gkzbLiveDetail?.isTrailer
        return liveSettingBean
    }

    /**
     * Presenter callback after a successful start. liveWay 1 opens the push-stream page; any other
     * value, including null, opens the meeting page. For example, liveWay 2 goes to meeting.
     */
    override fun startSuccess() {
        val bundle2 = Bundle()
        bundle2.putSerializable("data", splicingData())
        // 用于区分当前直播方式 =1 推流
        val liveWay = detailProject?.gkzbLiveDetail?.liveWay
        if (liveWay == 1) {
            SkipRouterUtil.skipGreen("/live/push_stream", bundle2)
        } else {
            SkipRouterUtil.skipGreen("/live/meeting", bundle2)
        }

        // This preview is closed once the live page is launched, so back does not return to it.
        finish()
    }

    /**
     * Flips the follow state locally instead of refetching, then sets the label and toast to match
     * the new state.
     */
    override fun attentionSuccess() {
        if (detailProject?.isIsFans == true) {
            detailProject?.isIsFans = false
            findViewById<AppCompatTextView>(R.id.tvAttention).text =
                getString(R.string.live_notice_add_attention)
            MyToastUtil.show("取消关注成功")
        } else {
            detailProject?.isIsFans = true
            findViewById<AppCompatTextView>(R.id.tvAttention).text =
                getString(R.string.live_notice_cancel_attention)
            MyToastUtil.show("关注成功")
        }
    }

    companion object {
        /**
         * Intent extra keys read in initData: the id is read as a String and the process as an
         * Int.
         */
        const val LIVE_NOTICE_ID = "live_notice_id"
        const val LIVE_NOTICE_PROCESS = "live_notice_process"
    }
}
