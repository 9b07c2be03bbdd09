/*
 * Shows one meeting's details and adapts the screen to the viewer's role. The meeting id comes
 * from the "targetId" extra or a later intent, with any sign or join marker stripped, and is
 * passed to GkhwMeetingDetailPresenter. The presenter loads the detail and the pending-audit count
 * and calls back into updateMeetingDetail and countData. updateMeetingDetail stores the returned
 * ConversationDetailsBean in mMeetingDetailsBean, which every click handler set up in initData
 * reads, and then calls helpers that fill the progress bar, staff list, attachments, organiser
 * rows and basic fields. Live-stream status is fetched separately through GkfwtcTask, and screens
 * opened with REQUEST_EDIT reload the meeting when they return a conventionId.
 */
package com.gk.app.gkhw.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.common.Const
import cn.rongcloud.contact.UserDetailActivity
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.agk.util.startAMapPreviewActivity
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.enterLiveRoom
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject

import com.aries.ui.view.radius.RadiusRelativeLayout
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.CodePopType
import com.gk.app.gkhw.annotation.CodeStatus
import com.gk.app.gkhw.annotation.EntranceType
import com.gk.app.gkhw.annotation.MeetingRole
import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GroupStaffListBean
import com.gk.app.gkhw.mvp.contract.GkhwMeetingDetailContract
import com.gk.app.gkhw.mvp.presenter.GkhwMeetingDetailPresenter
import com.gk.app.gkhw.ui.adapter.GkhwMeetingFileAdapter
import com.gk.app.gkhw.ui.adapter.GkhwMeetingOrgnizerAdapter
import com.gk.app.gkhw.ui.widget.AttendCodePop
import com.gk.app.gkhw.ui.widget.CodePop
import com.gk.app.gkhw.ui.widget.SignUpShowPop
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

/**
 * @Description 会议详情
 */
class GkhwMeetingDetailActivity : BaseMvpActivity<GkhwMeetingDetailContract.IGkhwMeetingDetailView, GkhwMeetingDetailPresenter>(), GkhwMeetingDetailContract.IGkhwMeetingDetailView {

    /**
     * Raw scanned value as received, possibly with a "type_sign" or "type_join" marker in front of
     * the id. signIn checks the "type_sign" marker on this raw value, not on mMeetingId, so both
     * fields must be updated together.
     */
    private var targetId = ""//扫码结果targetId
    /**
     * Id used for every presenter request. It is first derived from targetId, then overwritten
     * with the conventionId the server returns in updateMeetingDetail, or with the id handed back
     * in onActivityResult.
     */
    var mMeetingId = ""//会议id

    /**
     * Created in initData before the first detail request, so updateFileLayoutData and updateFile
     * can rely on it being initialised when presenter callbacks arrive.
     */
    internal lateinit var mFileAdapter: GkhwMeetingFileAdapter

    /**
     * A single request code shared by every screen launched for a result here. onActivityResult
     * treats all of them the same way when they return RESULT_OK with a conventionId.
     */
    private val REQUEST_EDIT = 1001
    /**
     * Whether the sponsor, undertaker, executor, co-organiser and joint contractor rows are open.
     * The arrow toggles it, and every fresh detail load resets it to false.
     */
    private var mExpand = true //是否展开了详情
    /**
     * Latest detail from the presenter. It is null until the first successful load, so click
     * handlers read it with safe calls and fall back to empty strings or defaults. A null callback
     * leaves the previous value in place.
     */
    var mMeetingDetailsBean: ConversationDetailsBean? = null
    /**
     * Set just before entering the live room so that onResume re-queries the live status once the
     * user comes back. getLiveDetail clears it only when it actually sends a request.
     */
    private var mNeedRefreshLive = false //需要刷新直播信息

    /**
     * Enables pull-to-refresh in the base activity; a pull then runs handleRefreshPullData.
     */
    override fun needRefreshPullMode() = true

    /**
     * Parses the launch extras. The marker is removed with replace, which strips every occurrence:
     * "type_sign8801" becomes "8801", while a plain "8801" is used unchanged. A missing extra
     * gives an empty targetId and an empty meeting id.
     */
    override fun getBundleExtras(extras: Bundle?) {
        targetId = extras?.getString("targetId") ?: ""
        mMeetingId = when {
            targetId.startsWith("type_sign") -> {
                targetId.replace("type_sign", "")
            }
            targetId.startsWith("type_join") -> {
                targetId.replace("type_join", "")
            }
            else -> {
                targetId
            }
        }
        // Logs the raw value with the marker so the scan path can be told apart from the parsed
        // id.
        LogUtils.e("scan result targetId =  $targetId")
    }

    /**
     * Handles a new scan result delivered to an existing instance. The extra is parsed the same
     * way as in getBundleExtras, then only the detail is reloaded; the admission count is not
     * requested again. mHasSign is not reset here, so signIn still posts at most once per
     * instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        targetId = intent?.getStringExtra("targetId") ?: ""
        mMeetingId = when {
            targetId.startsWith("type_sign") -> {
                targetId.replace("type_sign", "")
            }
            targetId.startsWith("type_join") -> {
                targetId.replace("type_join", "")
            }
            else -> {
                targetId
            }
        }
        // Reloads the detail for the new id. If the new targetId carries "type_sign", the
        // participant callback reaches signIn again.
        mPresenter.getMeetingDetail(mMeetingId)
        LogUtils.e("scan onNewIntent targetId =  $targetId")
    }

    /**
     * BaseMvpActivity calls this to create the presenter that mPresenter refers to.
     */
    override fun createPresenter(): GkhwMeetingDetailPresenter {
        return GkhwMeetingDetailPresenter()
    }

    /**
     * The layout draws its own header with iv_close and iv_add, so the base title bar is turned
     * off and getTitleId supplies no title resource.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * Layout that holds every view looked up with findViewById in this class.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_meeting_detail
    }

    /**
     * A pull refresh reloads both the detail and the pending-audit count. The view callback
     * finishRefresh stops the spinner.
     */
    override fun handleRefreshPullData() {
        mPresenter.getMeetingDetail(mMeetingId)
        mPresenter.countAdmission(mMeetingId)
    }

    /**
     * Wires both lists and all click handlers, then starts the first load. The adapters must exist
     * before getMeetingDetail is called because its callback fills them. mMeetingId must already
     * have been parsed from the extras when this runs.
     */
    override fun initData() {
        //附件
        mFileAdapter = GkhwMeetingFileAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recyclerViewFile).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewFile).adapter = mFileAdapter
        // Tapping an attachment first asks for storage read and write permission. Only when both
        // are granted does the presenter download the item, which is read from the adapter at
        // click time so that rows removed through updateFile stay in step.
        mFileAdapter.setOnItemClickListener { adapter, view, position ->
            checkAndRequestPermission(
                this,
                {
                    // The lambda runs later, after the permission result, so the position is
                    // resolved against the adapter's data at that moment.
                    mPresenter.downloadFile(this, mFileAdapter.data[position])
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        //组织者
        mOrgnizerAdapter = GkhwMeetingOrgnizerAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycleViewOrganizer).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycleViewOrganizer).adapter = mOrgnizerAdapter
        // Only the phone and message icons inside a staff row report child clicks; other taps in a
        // row do nothing.
        mOrgnizerAdapter.addChildClickViewIds(R.id.iv_phone, R.id.iv_msg)
        // The row object is cast as nullable, and both actions pass its fields through safe calls,
        // so a null entry hands null values on instead of failing here.
        mOrgnizerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val groupStaffListBean = mOrgnizerAdapter.data[position] as GroupStaffListBean?
            when (view.id) {
                R.id.iv_phone -> {
                    // Dials the staff member's phoneNum through GkUtils.doCallAidl.
                    GkUtils.doCallAidl(this, groupStaffListBean?.phoneNum)
                }
                R.id.iv_msg -> {
                    // Opens the contact detail screen for the staff member, keyed by rceId under
                    // Const.USER_ID.
                    val intent = Intent(this, UserDetailActivity::class.java)
                    intent.putExtra(Const.USER_ID, groupStaffListBean?.rceId)
                    startActivity(intent)
                }
            }
        }

        // First load. Results arrive through updateMeetingDetail and countData.
        mPresenter.getMeetingDetail(mMeetingId)
        mPresenter.countAdmission(mMeetingId)

        // Builds the menu from the current role every time it opens, so a role change after a
        // refresh is picked up. Before any detail is loaded the role defaults to "1". Each choice
        // is matched by comparing its title with a string resource, so the titles returned by
        // getPopListData must equal these resources or a tap does nothing.
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            mPopListData = mPresenter.getPopListData(mMeetingDetailsBean?.role ?: "1")
            CommonPopUtil.showListPop(this, findViewById<ImageView>(R.id.iv_add), mPopListData) { po: Int ->
                var title = mPopListData[po].title
                // Editing is allowed only for the not-started, not-registered and in-progress
                // statuses and opens the create screen in edit mode with conventionInfoId.
                // Cancelled and finished meetings get their own toast, and any other status gets a
                // general one.
                if (title == getString(R.string.gkhw_meeting_detail_pop_edit)) {
                    when (mMeetingDetailsBean?.statusDesc) {
                        "未开始", "未报名", "进行中" -> {
                            val bundle = Bundle()
                            bundle.putString("conventionInfoId", mMeetingDetailsBean?.conventionId)
                            // Launched with REQUEST_EDIT, so a saved edit that returns a
                            // conventionId reloads this screen through onActivityResult.
                            SkipRouterUtil.skip("/gkhw/create_meeting", bundle, this, REQUEST_EDIT) //跳转到编辑
                        }
                        "已取消" -> MyToastUtil.show(R.string.gkhw_meeting_state_cancel)
                        "已完成" -> MyToastUtil.show(R.string.gkhw_meeting_state_finish)
                        else -> MyToastUtil.show(R.string.gkhw_meeting_state_edit)
                    }
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_pic)) {
                    // The attend-code pop needs a non-null bean, which is why the explicit null
                    // check comes before the !! below.
                    if(mMeetingDetailsBean == null) {
                        MyToastUtil.show("会议数据为空")
                    } else {
                        // The pop receives the bean and mMeetingId as they are at the moment of
                        // the tap.
                        val pop = AttendCodePop(this, mMeetingDetailsBean!!, mMeetingId)
                        CommonPopUtil.showCommonCenterPop(this, pop)
                    }
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_check_code)) {
                    //跳转到签到码
                    val intent = Intent(this, GkhwMyMettingOrcodeActivity::class.java)
                    // Each flag decides which code the target screen shows. The sign code is
                    // always shown; the entrance code appears when entrance is EntranceType.OPEN,
                    // the meal code when mealDate is non-empty, the data code when
                    // informationVoucher is "1" and the live code when liveSwitch is "1".
                    intent.putExtra("conventionInfoId", mMeetingDetailsBean?.conventionId)
                    intent.putExtra("conventionInfoName", mMeetingDetailsBean?.name)
                    intent.putExtra("signCodeShow",true)
                    intent.putExtra("entranceCodeShow", mMeetingDetailsBean?.entrance== EntranceType.OPEN)
                    intent.putExtra("foodCodeShow", !mMeetingDetailsBean?.mealDate.isNullOrEmpty())
                    intent.putExtra("dataCodeShow", mMeetingDetailsBean?.informationVoucher== "1")
                    intent.putExtra("liveId", mMeetingDetailsBean?.liveId)
                    intent.putExtra("liveCodeShow", mMeetingDetailsBean?.liveSwitch== "1")
                    intent.putExtra("liveStartTime", mMeetingDetailsBean?.liveStartTime)
                    intent.putExtra("liveTitle", mMeetingDetailsBean?.gkLiveDTO?.title)
                    startActivity(intent)
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_create_meeting)) {
                    // Creating a new meeting is gated by GkLoginUtils.getIdentityState(true); when
                    // it returns false, nothing is opened here.
                    if (GkLoginUtils.getIdentityState(true)) {
                        // Unlike the edit path, no conventionInfoId is passed, so the create
                        // screen starts empty. A returned id switches this screen to the new
                        // meeting.
                        SkipRouterUtil.skip("/gkhw/create_meeting", this, REQUEST_EDIT)
                    }
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_meeting_create)) {
                    val bundle = Bundle()
                    bundle.putInt("meetingTag", 0) //0 是发起的会议，1 是参与的会议
                    SkipRouterUtil.skip("/gkhw/mycreate_metting", bundle, this, REQUEST_EDIT)
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_meeting_attend)) {
                    val bundle = Bundle()
                    bundle.putInt("meetingTag", 1)
                    SkipRouterUtil.skip("/gkhw/mycreate_metting", bundle, this, REQUEST_EDIT)
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_charge)) {
                    //核销
                    val intent = Intent(this, GkhwWriteOffMainActivity::class.java)
                    // The write-off screen gets the meeting id with "-3-" appended in targetId;
                    // for example, conventionId "abc" yields "abc-3-".
                    intent.putExtra("targetId", mMeetingDetailsBean?.conventionId + "-3-")
                    startActivity(intent)
                } else if (title == getString(R.string.gkhw_meeting_detail_pop_meeting_teach)) {
                    // 会议系统使用教程
                    val bundle = Bundle()
                    // Opens the shared web screen through skipGreen with the guide URL from
                    // GkfwtcCommonConfig and a title passed as a resource id, not as text.
                    bundle.putString("web_url", GkfwtcCommonConfig.URL_GKHW_GUIDE)
                    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }
            }
        }

        // The arrow flips mExpand and redraws the organiser rows. setInfoUnityData hides the arrow
        // itself when all five organiser fields are empty.
        findViewById<ImageView>(R.id.view_arrow).setOnClickListener {
            mExpand = !mExpand
            setInfoUnityData(mExpand)
        }

        // What the action button does depends on the status text. Application-type statuses open
        // the sign-up screen for a result, so a successful sign-up reloads through
        // onActivityResult. Check-in statuses and the in-progress status open the scanner once
        // camera and storage permission are granted. Any other status does nothing, and
        // updateMeetingDetail hides the button for most of those.
        findViewById<TextView>(R.id.tv_check).setOnClickListener {
            when (mMeetingDetailsBean?.statusDesc) {
                "未报名", "未开始", "申请失败", "已拒绝" -> { //申请参加
                    val intent = Intent(this, GkhwSignUpActivity::class.java)
                    intent.putExtra("conventionId", mMeetingDetailsBean?.conventionId)
                    startActivityForResult(intent, REQUEST_EDIT)
                }
                "未报到", "开始报到" -> { //扫码签到
                    checkAndRequestPermission(this, {
                        // The scanner opens with an empty bundle; its result comes back to this
                        // class through onNewIntent with a new targetId.
                        SkipRouterUtil.skip("/gkhw/scan", Bundle())
                    },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                "进行中" -> { //扫码进入
                    checkAndRequestPermission(this, {
                        SkipRouterUtil.skip("/gkhw/scan", Bundle())
                    },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }

        // People management receives the id, status and entrance type, each defaulting to an empty
        // string before the detail has loaded, and is launched with REQUEST_EDIT.
        findViewById<RadiusRelativeLayout>(R.id.rl_people).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "conventionInfoId",
                mMeetingDetailsBean?.conventionId ?: ""
            )
            bundle.putString(
                "meetingStatusDesc",
                mMeetingDetailsBean?.statusDesc ?: ""
            )
            bundle.putString(
                "entrance",
                mMeetingDetailsBean?.entrance ?: ""
            )
            SkipRouterUtil.skip(
                "/gkhw/meeting_people_management",
                bundle,
                this,
                REQUEST_EDIT
            )
        }

        findViewById<RadiusRelativeLayout>(R.id.rl_journey).setOnClickListener {
            // Trip details receive only the conventionId, which is null if no detail has loaded
            // yet.
            val intent = Intent(this, GkhwTripDetailActivity::class.java)
            intent.putExtra("conventionId", mMeetingDetailsBean?.conventionId)
            startActivity(intent)
        }

        // Scanner button in the header, behind the same permission set as the check-in action.
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            checkAndRequestPermission(this, {
                SkipRouterUtil.skip("/gkhw/scan", Bundle())
            },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // The map preview falls back to 0.0, 0.0 and an empty address when no detail is loaded.
        findViewById<ImageView>(R.id.iv_nav).setOnClickListener {
            startAMapPreviewActivity(
                this,
                mMeetingDetailsBean?.latitude ?: 0.0,
                mMeetingDetailsBean?.longitude ?: 0.0,
                mMeetingDetailsBean?.address ?: ""
            )
        }

        // Shows a confirm dialog whose message is the upload tip followed by a web address. The
        // confirm button copies that same address to the clipboard, and cancel does nothing.
        findViewById<TextView>(R.id.tv_add_attachment).setOnClickListener {
            showBlueConfirmDialog(getConfirmPopupView(
                BaseApplication.getContext().getString(R.string.common_dialog_title),
                getString(R.string.gkhw_attachment_upload_tip) + "https://meeting.example",
                BaseApplication.getContext().getString(R.string.gkhw_copy),
                BaseApplication.getContext().getString(R.string.gkhw_cancel),
                {
                    ClipboardUtils.copyText("https://meeting.example")
                },
                { }
            )
            )
        }

        findViewById<RadiusRelativeLayout>(R.id.rl_live_btn).setOnClickListener {
            // Parses the live id: "42" becomes 42, while a null bean, a null liveId or non-numeric
            // text such as "abc" throws inside the try. In those cases a toast is shown and the
            // handler returns without entering the room.
            val liveId = try {
                mMeetingDetailsBean!!.liveId!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                MyToastUtil.show("直播id获取异常")
                return@setOnClickListener
            }
            // Set before leaving, so onResume refreshes the live status text when the user comes
            // back.
            mNeedRefreshLive = true
            enterLiveRoom(this, liveId, null)
        }

        // The live settings screen gets source 2 and the raw liveId string. The row is visible
        // only to the organiser with live enabled.
        findViewById<RadiusRelativeLayout>(R.id.rl_live_detail).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("live_set_source", 2)
            bundle.putString("live_set_id", mMeetingDetailsBean?.liveId)
            SkipRouterUtil.skip("/live/set", bundle)
        }
    }

    /**
     * Any REQUEST_EDIT screen that returns RESULT_OK with a non-empty conventionId switches this
     * screen to that meeting and reloads the detail and audit count. A missing or empty id, or a
     * cancelled result, leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            val conventionId = data?.getStringExtra("conventionId")
            if (!TextUtils.isEmpty(conventionId)) {
                // mMeetingId is updated as well, so later refreshes and pops use the returned
                // meeting rather than the scanned one.
                mMeetingId = conventionId!!
                mPresenter.getMeetingDetail(conventionId)
                mPresenter.countAdmission(conventionId)
            }
        }
    }

    /**
     * Attaches a bottom banner only when the gkhw bottom-bar flag is on. The vendor constant picks
     * one of two observer classes, each with its own slot id and the same container; any other
     * vendor value shows no banner. Each observer is added to lifecycle, so it receives this
     * activity's lifecycle events.
     */
    override fun initView() {
        //广告
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKHW) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                val adView = findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)
                AdBannerObserver(this, "5244", adView).let {
                    lifecycle.addObserver(it)
                }
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                val adView = findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)
                FusionAdBannerObserver(this, "31037825", adView).let {
                    lifecycle.addObserver(it)
                }
            }
        }

        // Own close button, needed because the base title bar is disabled.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
    }

    /**
     * Ends the pull-to-refresh animation only while it is running, so calls after a load that was
     * not triggered by a pull have no effect.
     */
    override fun finishRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    //签到
    override fun signResult(suc: Boolean, msg: String) {
        // Shows the sign-in outcome and its message in a SignUpShowPop whose closing action is
        // empty. CommonPopUtil.showGestureLimitCenterPop displays it centred.
        val pop = SignUpShowPop(
            1, suc,
            msg, this, { }
        )
        CommonPopUtil.showGestureLimitCenterPop(this, pop)
    }

    //刷新审核按钮
    override fun countData(data: GkhwAdmissionCountBean) {
        // The badge shows the pending-audit count (3 shows "3"); a null or zero count hides it.
        if (data.waitAuditCount != null && data.waitAuditCount != 0) {
            findViewById<TextView>(R.id.audit_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.audit_tv).text = data.waitAuditCount.toString()
        } else {
            findViewById<TextView>(R.id.audit_tv).visibility = View.GONE
        }

    }

    /**
     * Entry point for loaded detail. A null result only shows the empty view and returns, keeping
     * the earlier bean. Otherwise the bean is stored and the server's conventionId becomes
     * mMeetingId. The organiser rows are collapsed, the live row is shown if enabled, and the
     * role-specific sections are laid out before the common info fields are filled.
     */
    override fun updateMeetingDetail(conversationDetailsBean: ConversationDetailsBean?) {
        if (conversationDetailsBean == null) {
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
            return
        }
        findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
        // Adopting the server id means refreshes use the canonical id even when the screen was
        // opened with a marked or differently formed targetId.
        mMeetingId = conversationDetailsBean.conventionId
        mMeetingDetailsBean = conversationDetailsBean

        // The refusal reason starts hidden on every update; only the participant failure branch
        // shows it again.
        findViewById<RadiusRelativeLayout>(R.id.rl_refuse_reason).visibility = View.GONE
        // Reset together with setInfoUnityData(false) further down, so a reload always shows the
        // organiser rows collapsed.
        mExpand = false //默认折叠
        if (mMeetingDetailsBean?.liveSwitch == "1") { //只有开启才显示直播
            findViewById<RadiusRelativeLayout>(R.id.rl_live_btn).visibility = View.VISIBLE
            // Fetches the live status text for the button. A non-numeric liveId skips the request
            // silently.
            getLiveDetail(mMeetingDetailsBean?.liveId)
        } else {
            findViewById<RadiusRelativeLayout>(R.id.rl_live_btn).visibility = View.GONE
        }

        if (mMeetingDetailsBean?.role == MeetingRole.PARTICIPANT) { //默认1  0 组织者  1 参会者  2 管理员
            //进度的流程
            findViewById<RadiusRelativeLayout>(R.id.rl_live_detail).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_people).visibility = View.GONE
            findViewById<View>(R.id.rl_meeting_process).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_meeting_process).text = ""
            // The step bar has five steps, from tv_process_check to tv_process_finish, joined by
            // line1 to line4. In each branch, completed steps use gkhw_shape_process_over, the
            // current step uses gkhw_shape_process_select and later steps use
            // gkhw_shape_process_default. Lines between reached steps get common_color_FF88C7FF
            // and the rest get common_color_FFFFFFFF. For example, the check-in branch marks two
            // steps as over, the third as select, and colours line1 and line2.
            when (mMeetingDetailsBean?.statusDesc) {
                "已过期" -> {
                    // Expired: the journey and action button are hidden, and the bar stops at the
                    // review step, whose label is shown in common_color_FFFE4F4F.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFE4F4F))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已过期"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "参会失败" -> {
                    //拒绝原因 显示
                    if (mMeetingDetailsBean?.denialReason != null) {
                        findViewById<RadiusRelativeLayout>(R.id.rl_refuse_reason).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_refuse_reason).text =
                            mMeetingDetailsBean?.denialReason
                    }
                    // Apart from the reason row, this layout matches the expired case, except that
                    // the review label reads as refused.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over)
                    findViewById<TextView>(R.id.tv_process_result).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select)
                    findViewById<TextView>(R.id.tv_process_checked).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)
                    findViewById<TextView>(R.id.tv_process_meeting).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)
                    findViewById<TextView>(R.id.tv_process_finish).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)

                    findViewById<View>(R.id.line1).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FF88C7FF
                        )
                    )
                    findViewById<View>(R.id.line2).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<View>(R.id.line3).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<View>(R.id.line4).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )

                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFE4F4F
                        )
                    )
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已拒绝"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "已取消" -> {
                    // Cancelled: every step before finish is marked over, finish is the current
                    // step with its cancelled label, and all four lines are highlighted.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))

                    // The finish and review labels turn white here because their step shapes are
                    // filled.
                    findViewById<TextView>(R.id.tv_process_finish_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "已报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会中"
                    findViewById<TextView>(R.id.tv_process_finish_desc).text = "已取消"

                }
                "开始报到" -> {
                    // Check-in open: the journey and action button are shown, the button uses
                    // gkhw_check_btn and leads to the scanner, and the bar sits on the check-in
                    // step.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).setBackgroundResource(R.drawable.gkhw_check_btn)

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "进行中" -> {
                    // In progress: the journey is shown and the bar sits on the attend step, with
                    // three lines highlighted.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.VISIBLE
                    //入口，是否签到有入口？有的话显示，否的话不显示
                    if (mMeetingDetailsBean?.entrance == EntranceType.OPEN) {
                        // The button shows the entrance image only when entrance is
                        // EntranceType.OPEN; otherwise participants get no action button in this
                        // state.
                        findViewById<TextView>(R.id.tv_check).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_check).setBackgroundResource(R.drawable.gkhw_entrance_btn)
                    } else {
                        findViewById<TextView>(R.id.tv_check).visibility = View.GONE
                    }

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_meeting_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "已报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会中"

                }
                "已完成" -> {
                    // Finished: all steps before finish are over and finish is current. The
                    // journey stays visible, but the action button is hidden.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))

                    findViewById<TextView>(R.id.tv_process_finish_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "已报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会中"

                }
                "未报到" -> {
                    // Not yet checked in: the button is shown with gkhw_check_btn and, through the
                    // tv_check handler, opens the scanner.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).setBackgroundResource(R.drawable.gkhw_check_btn)

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "已报到" -> {
                    // Checked in: the button is hidden and the bar sits on the check-in step with
                    // its label in white.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_checked_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "已通过"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "已报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "入会待审核" -> {
                    // Waiting for admission review: neither the journey nor the action button is
                    // shown, and the bar sits on the review step with its label in
                    // common_color_FFFFC97B.
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_check).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_process_check).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_over))
                    findViewById<TextView>(R.id.tv_process_result).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select))
                    findViewById<TextView>(R.id.tv_process_checked).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_meeting).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))
                    findViewById<TextView>(R.id.tv_process_finish).background = (ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default))

                    findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF88C7FF))
                    findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line3).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                    findViewById<View>(R.id.line4).setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFC97B))
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "待审核"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
                "已拒绝", "未开始", "未报名", "申请失败" -> {

                    //报名申请入口
                    findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
                    // The button shows gkhw_icon_check and leads to the sign-up screen through the
                    // tv_check handler. The bar sits on the first step, with every line left
                    // unhighlighted.
                    findViewById<TextView>(R.id.tv_check).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_check).setBackgroundResource(R.drawable.gkhw_icon_check)

                    findViewById<TextView>(R.id.tv_process_check).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_select)
                    findViewById<TextView>(R.id.tv_process_result).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)
                    findViewById<TextView>(R.id.tv_process_checked).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)
                    findViewById<TextView>(R.id.tv_process_meeting).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)
                    findViewById<TextView>(R.id.tv_process_finish).background =
                        ContextCompat.getDrawable(this, R.drawable.gkhw_shape_process_default)

                    findViewById<View>(R.id.line1).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<View>(R.id.line2).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<View>(R.id.line3).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<View>(R.id.line4).setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )

                    findViewById<TextView>(R.id.tv_process_check_desc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<TextView>(R.id.tv_process_result_desc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_FFDFECFF
                        )
                    )
                    findViewById<TextView>(R.id.tv_process_result_desc).text = "待审核"
                    findViewById<TextView>(R.id.tv_process_checked_desc).text = "未报到"
                    findViewById<TextView>(R.id.tv_process_meeting_desc).text = "参会"

                }
            }
            // After the status branch, participants also get the staff list, the attachment layout
            // without the upload prompt and, for a "type_sign" scan, a one-time sign-in post.
            updateGroupStaff() //人员
            updateFileLayoutData(false) //文件
            signIn()
        } else if (mMeetingDetailsBean?.role == MeetingRole.CREATER) { //组织者
            // Organiser: the live settings row follows liveSwitch and people management is shown.
            // The action button, step bar and journey, which only participants use, are hidden.
            findViewById<RadiusRelativeLayout>(R.id.rl_live_detail).visibility = if (mMeetingDetailsBean?.liveSwitch == "1") View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_meeting_process).text = mMeetingDetailsBean?.statusDesc
            findViewById<RadiusRelativeLayout>(R.id.rl_people).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_check).visibility = View.GONE
            findViewById<View>(R.id.rl_meeting_process).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE

            // Colours the text status header according to the status.
            updateProcess() //进度改变
            updateGroupStaff() //人员
            // true means the attachment section stays visible with the upload prompt even when the
            // list is empty.
            updateFileLayoutData(true) //文件
        } else if (mMeetingDetailsBean?.role == MeetingRole.STAFF) { //管理员
            // Staff: the same layout as the organiser, except that the live settings row is always
            // hidden.
            findViewById<RadiusRelativeLayout>(R.id.rl_live_detail).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_people).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_check).visibility = View.GONE
            findViewById<View>(R.id.rl_meeting_process).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE

            updateProcess() //进度改变
            updateGroupStaff() //人员
            updateFileLayoutData(true) //文件
        } else if (mMeetingDetailsBean?.role == MeetingRole.CHARGE) {
            findViewById<RadiusRelativeLayout>(R.id.rl_live_detail).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_people).visibility = View.GONE
            findViewById<TextView>(R.id.tv_check).visibility = View.GONE
            findViewById<View>(R.id.rl_meeting_process).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_journey).visibility = View.GONE
            //allview gone
            findViewById<View>(R.id.rl_meeting_undertaker).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rl_meeting_file).visibility = View.GONE
            updateProcess() //进度改变
        }

        // Runs after the role branch, so the collapsed state wins over any organiser row
        // visibility the branches set, and the arrow icon matches mExpand being false.
        setInfoUnityData(false)

        // The food and data code rows are hidden after every detail update.
        findViewById<View>(R.id.rl_meeting_food_code).visibility = View.GONE
        findViewById<View>(R.id.rl_meeting_data_code).visibility = View.GONE

        //详细内容数据
        updateMeetingDetail()
    }

    /**
     * Posts a sign-in only when the screen was opened from a "type_sign" scan, and only once per
     * instance. updateMeetingDetail calls this on every participant refresh, and mHasSign is never
     * reset.
     */
    private fun signIn() {
        if (targetId.startsWith("type_sign")) {
            if (!mHasSign) {
                mHasSign = true
                mPresenter.postLineCode(mMeetingId, "3") //3:签到码
            }
        }
    }

    /**
     * Guard for signIn. It becomes true just before the first post, whatever that post's result.
     */
    var mHasSign = false

    /**
     * Created in initData; updateGroupStaff must not run before that.
     */
    private lateinit var mOrgnizerAdapter: GkhwMeetingOrgnizerAdapter

    /**
     * Assigned when the menu opens and read by its item callback, which maps the tapped position
     * to a title.
     */
    private lateinit var mPopListData: List<BasePopEntity>

    //去除文件
    override fun updateFile(position: Int) {
        // Presenter callback that removes an attachment row by adapter position; the position must
        // be valid for the adapter's current list.
        mFileAdapter.removeAt(position)
    }

    /**
     * Sets the header to the raw status text and colours it: not started uses
     * common_color_FFE8A341, in progress common_color_FF5ABD6B, and any other status
     * common_color_FF999999.
     */
    private fun updateProcess() {
        findViewById<TextView>(R.id.tv_meeting_process).text = mMeetingDetailsBean?.statusDesc
        when (mMeetingDetailsBean?.statusDesc) {
            "未开始" -> {
                findViewById<TextView>(R.id.tv_meeting_process).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.common_color_FFE8A341
                    )
                )
            }
            "进行中" -> {
                findViewById<TextView>(R.id.tv_meeting_process).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.common_color_FF5ABD6B
                    )
                )
            }
            else -> { //"已完成"
                findViewById<TextView>(R.id.tv_meeting_process).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.common_color_FF999999
                    )
                )
            }
        }
    }

    //餐券码
    private fun updateFoodCode() {
        // The meal code row is shown only when mealCouponCode is non-empty. A mealCouponStatus of
        // 2 or 1 shows the matching label, and any other value hides it.
        if (mMeetingDetailsBean?.mealCouponCode.isNullOrEmpty()) {
            findViewById<View>(R.id.rl_meeting_food_code).visibility = View.GONE
        } else {
            findViewById<View>(R.id.rl_meeting_food_code).visibility = View.VISIBLE
            when (mMeetingDetailsBean?.mealCouponStatus) {
                2 -> {//未使用
                    findViewById<RadiusTextView>(R.id.tv_unused).visibility = View.VISIBLE
                    findViewById<RadiusTextView>(R.id.tv_unused).text =
                        getString(R.string.gkhw_meeting_unused)
                }
                1 -> {//已使用
                    findViewById<RadiusTextView>(R.id.tv_unused).visibility = View.VISIBLE
                    findViewById<RadiusTextView>(R.id.tv_unused).text =
                        getString(R.string.gkhw_meeting_used)
                }
                else -> {
                    findViewById<RadiusTextView>(R.id.tv_unused).visibility = View.GONE
                }
            }

            // Each meal time line appears only when its time is set, and the time is formatted
            // into its own string resource.
            if (mMeetingDetailsBean?.breakfastTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_breakfast).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_breakfast).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_breakfast).text = String.format(
                    getString(R.string.gkhw_meeting_breakfast_time),
                    mMeetingDetailsBean?.breakfastTime
                )
            }
            if (mMeetingDetailsBean?.lunchTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_lunch).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_lunch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_lunch).text = String.format(
                    getString(R.string.gkhw_meeting_lunch_time),
                    mMeetingDetailsBean?.lunchTime
                )
            }
            if (mMeetingDetailsBean?.dinnerTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_dinner).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_dinner).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_dinner).text = String.format(
                    getString(R.string.gkhw_meeting_dinner_time),
                    mMeetingDetailsBean?.dinnerTime
                )
            }

            // The QR bitmap is drawn 63 dp square from the meal code.
            val bitmap = generateQRCodeImage(
                QRCodeManager.QRCodeType.MODULE_GKHW_CANQUAN,
                mMeetingDetailsBean?.mealCouponCode?:"",
                true,
                SizeUtils.dp2px(63f),
                SizeUtils.dp2px(63f),
                null
            )
            findViewById<ImageView>(R.id.iv_food_code).setImageBitmap(bitmap)

            findViewById<ImageView>(R.id.iv_food_code).setOnClickListener {
                // Tapping the code opens a CodePop whose callback reloads the detail.
                // CodeStatus.STATUS_DISABLE is used when no status is known.
                val pop = CodePop(this, mMeetingDetailsBean?.conventionId?:"", mMeetingDetailsBean?.mealCouponCode?:"", mMeetingDetailsBean?.mealCouponStatus?:CodeStatus.STATUS_DISABLE, CodePopType.TYPE_FOOD) {
                    mPresenter.getMeetingDetail(mMeetingId)
                }
                CommonPopUtil.showCommonCenterPop(this, pop)
            }
        }


    }

    /**
     * The data voucher row mirrors the meal row. It is hidden without a code; otherwise status 0
     * or 1 shows the matching badge, and other values leave both badges as they were. A 63 dp QR
     * code and a CodePop that reloads the detail complete it.
     */
    private fun updateDataCode() {
        if (mMeetingDetailsBean?.informationVoucherCode.isNullOrEmpty()) {
            findViewById<View>(R.id.rl_meeting_data_code).visibility = View.GONE
        } else {
            when (mMeetingDetailsBean?.informationVoucherStatus) {
                0 -> {//未领取
                    findViewById<RadiusTextView>(R.id.tv_unget).visibility = View.VISIBLE
                    findViewById<RadiusTextView>(R.id.tv_get).visibility = View.GONE
                }
                1 -> {//已领取
                    findViewById<RadiusTextView>(R.id.tv_unget).visibility = View.GONE
                    findViewById<RadiusTextView>(R.id.tv_get).visibility = View.VISIBLE
                }
            }
            findViewById<View>(R.id.rl_meeting_data_code).visibility = View.VISIBLE

            val bitmap = generateQRCodeImage(
                QRCodeManager.QRCodeType.MODULE_GKHW_ZILIAO,
                mMeetingDetailsBean?.informationVoucherCode?:"",
                true,
                SizeUtils.dp2px(63f),
                SizeUtils.dp2px(63f),
                null
            )
            findViewById<ImageView>(R.id.iv_data_code).setImageBitmap(bitmap)

            findViewById<ImageView>(R.id.iv_data_code).setOnClickListener {
                val pop = CodePop(this, mMeetingDetailsBean?.conventionId?:"", mMeetingDetailsBean?.informationVoucherCode?:"", mMeetingDetailsBean?.informationVoucherStatus?:CodeStatus.STATUS_DISABLE, CodePopType.TYPE_DATA) {
                    mPresenter.getMeetingDetail(mMeetingId)
                }
                CommonPopUtil.showCommonCenterPop(this, pop)
            }
        }
    }

    //组织者，参与人员
    private fun updateGroupStaff() {
        // Hides the staff section when the list is null or empty; otherwise the adapter gets a
        // mutable copy of groupStaffList.
        if (mMeetingDetailsBean?.groupStaffList.isNullOrEmpty()) {
            findViewById<View>(R.id.rl_meeting_undertaker).visibility = View.GONE
        } else {
            findViewById<View>(R.id.rl_meeting_undertaker).visibility = View.VISIBLE
            mOrgnizerAdapter.setNewInstance(mMeetingDetailsBean?.groupStaffList?.toMutableList())
        }
    }

    //详细内容数据展示
    private fun updateMeetingDetail() {

        // The info block and title are always shown. Each optional row below is hidden when its
        // field is null or empty, so a partial response never leaves blank rows.
        findViewById<View>(R.id.rl_meeting_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_meeting_title).text = mMeetingDetailsBean?.name

        if (mMeetingDetailsBean?.startTime.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_start_time).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_start_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_start_time).text = mMeetingDetailsBean?.startTime
        }
        if (mMeetingDetailsBean?.endTime.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_end_time).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_end_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_end_time).text = mMeetingDetailsBean?.endTime
        }

        if (mMeetingDetailsBean?.deadline.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_check_end_time).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_check_end_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_check_end_time).text = mMeetingDetailsBean?.deadline
        }
        if (mMeetingDetailsBean?.registrationTime.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_check_date).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_check_date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_check_date_time).text = mMeetingDetailsBean?.registrationTime
        }
        if (mMeetingDetailsBean?.address.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_check_address).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_check_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_check_address).text = mMeetingDetailsBean?.address
        }

        if (mMeetingDetailsBean?.description.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_meeting_content).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_meeting_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_meeting_content).text = mMeetingDetailsBean?.description
        }
    }

    //文件
    private fun updateFileLayoutData(isManager: Boolean) {
        // With no attachments, managers still see the section with the upload prompt, while others
        // lose the whole section. With attachments, the list is shown to everyone and the prompt
        // is hidden.
        if (mMeetingDetailsBean?.conventionDataList.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerViewFile).visibility = View.GONE
            if (isManager) {
                //显示附件上传
                findViewById<RadiusRelativeLayout>(R.id.rl_meeting_file).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_add_attachment).visibility = View.VISIBLE
            } else {
                findViewById<RadiusRelativeLayout>(R.id.rl_meeting_file).visibility = View.GONE
            }
        } else {
            findViewById<RecyclerView>(R.id.recyclerViewFile).visibility = View.VISIBLE
            findViewById<RadiusRelativeLayout>(R.id.rl_meeting_file).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_attachment).visibility = View.GONE
            // The adapter gets a mutable copy, so removals through updateFile change only the
            // adapter's list and not the bean.
            mFileAdapter.setNewInstance(mMeetingDetailsBean?.conventionDataList?.toMutableList())
        }
    }

    //主办，承办，执行者
    private fun setInfoUnityData(expand: Boolean) {
        // Emptiness is computed once for all five organiser fields and reused for the arrow and
        // for each row.
        val isSponsorEmpty = mMeetingDetailsBean?.sponsor.isNullOrEmpty()
        val isUndertakerEmpty = mMeetingDetailsBean?.undertaker.isNullOrEmpty()
        val isExecutorEmpty = mMeetingDetailsBean?.executor.isNullOrEmpty()
        val isCoOrganiseEmpty = mMeetingDetailsBean?.coOrganiser.isNullOrEmpty()
        val isJointContractorEmpty = mMeetingDetailsBean?.jointContractor.isNullOrEmpty()

        // The arrow is hidden only when all five fields are empty; otherwise its icon shows the up
        // or the expand arrow for the requested state.
        if (isSponsorEmpty && isUndertakerEmpty && isExecutorEmpty && isCoOrganiseEmpty && isJointContractorEmpty) {
            findViewById<ImageView>(R.id.view_arrow).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.view_arrow).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.view_arrow).setImageResource(if (expand) R.drawable.gkhw_arrow_gray_up else R.drawable.gkhw_arrow_gray_expand)
        }

        // When expanded, each non-empty field is shown with commas turned into line breaks, so
        // "A,B" appears as "A" and "B" on two lines. When collapsed, all five rows are hidden
        // regardless of content.
        if (expand) {
            //展开
            if (isSponsorEmpty) findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.GONE else {
                findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sponsor).text = mMeetingDetailsBean?.sponsor?.replace(",", "\n")?: ""//多个转换
            }
            if (isUndertakerEmpty) findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.GONE else {
                findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_undertaker).text = mMeetingDetailsBean?.undertaker?.replace(",", "\n")
            }
            if (isExecutorEmpty) findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.GONE else {
                findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_executor).text = mMeetingDetailsBean?.executor?.replace(",", "\n")
            }
            if (isCoOrganiseEmpty) findViewById<RelativeLayout>(R.id.rl_co_organiser).visibility = View.GONE else {
                findViewById<RelativeLayout>(R.id.rl_co_organiser).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_co_organiser).text = mMeetingDetailsBean?.coOrganiser?.replace(",", "\n")
            }
            if (isJointContractorEmpty) findViewById<RelativeLayout>(R.id.rl_join_contractor).visibility = View.GONE else {
                findViewById<RelativeLayout>(R.id.rl_join_contractor).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_join_contractor).text = mMeetingDetailsBean?.jointContractor?.replace(",", "\n")
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_sponsor).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_undertaker).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_executor).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_co_organiser).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_join_contractor).visibility = View.GONE
        }
    }

    /**
     * After returning from the live room, refreshes the live button text once, provided live is
     * still enabled.
     */
    override fun onResume() {
        super.onResume()
        //直播状态更新
        if (mMeetingDetailsBean?.liveSwitch == "1" && mNeedRefreshLive) {
            getLiveDetail(mMeetingDetailsBean?.liveId)
        }

    }

    /**
     * Parses liveId; a null or non-numeric value returns early and leaves mNeedRefreshLive as it
     * was. The flag is cleared before the request, so later resumes do not query again unless the
     * room is entered again.
     */
    private fun getLiveDetail(liveId: String?) {
        val id = try {
            liveId!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        mNeedRefreshLive = false
        // The result is delivered on the UI thread, so views are updated directly in the
        // callbacks.
        GkfwtcTask.getInstance().gkzbDetail(id, object : SimpleResultCallback<GkRTCLiveDetailProject?>() {
            override fun onSuccessOnUiThread(kk: GkRTCLiveDetailProject?) {
                // liveStatus is null when the response or its gkzbLiveDetail is missing, which
                // falls through to the unknown text. The kk!! in the numbered branches therefore
                // runs only when kk is non-null.
                val liveStatus = kk?.gkzbLiveDetail?.liveStatus
                val tvLiveDesc = findViewById<TextView>(R.id.tv_live_desc)
                when (liveStatus) {
                    // Status 1: the streamer gets the continue text and viewers get the watch
                    // text.
                    1 -> {
                        if (kk!!.isIsStreamer) {
                            tvLiveDesc.text = getString(R.string.gkhw_continue_live)
                        } else {
                            tvLiveDesc.text = getString(R.string.gkhw_see_live)
                        }
                    }
                    // Status 3: the streamer gets the start text and viewers get the waiting text.
                    3 ->
                        if (kk!!.isIsStreamer) {
                            tvLiveDesc.text = getString(R.string.gkhw_start_live)
                        } else {
                            tvLiveDesc.text = getString(R.string.gkhw_wait_live)
                        }
                    // Status 2: the streamer can still continue, while viewers see the paused
                    // text.
                    2 -> if (kk!!.isIsStreamer) {
                        tvLiveDesc.text = getString(R.string.gkhw_continue_live)
                    } else {
                        tvLiveDesc.text = getString(R.string.gkhw_live_pause)
                    }
                    5 -> tvLiveDesc.text = getString(R.string.gkhw_live_delete)//已删除
                    4 -> tvLiveDesc.text = getString(R.string.gkhw_end_live)//已结束
                    else -> tvLiveDesc.text = getString(R.string.gkhw_live_state_unknown)
                }

            }

            // A failed request shows the unknown-status text.
            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                super.onFailOnUiThread(errorCode)
                findViewById<TextView>(R.id.tv_live_desc).text =
                    getString(R.string.gkhw_live_state_unknown)
            }
        })

    }

}
