package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.rongcloud.rce.lib.IMTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.MeetingRemindData
import com.wellenor.prison.bean.info.MeetingTime
import com.wellenor.prison.bean.info.MeetingsInfo
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.bean.info.UIInfo.DiplomatListItem
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.ApplyCallPresenter
import com.wellenor.prison.ui.adapter.ApplyTimeAdapter
import com.wellenor.prison.ui.fragment.SelectFamilyFragment
import com.wellenor.prison.ui.wedgit.BlackReminderPop
import com.wellenor.prison.ui.wedgit.DiplomatSelectPop
import com.wellenor.prison.ui.wedgit.ListAttachSelectPop
import com.wellenor.prison.ui.wedgit.PrisonSelectPop
import com.wellenor.prison.ui.wedgit.PrisonerAttachSelectPop
import com.wellenor.prison.ui.wedgit.PromptDialog
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.DialogAction
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.LocationObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.gkfwtc.widget.GuideViewManager
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermissionNoDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.banner.MyBannerUtils
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.prison_activity_apply_call_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IMTask.ConnectStateObserver so onChanged receives IM connection changes after
 * initView registers this instance.
 */
class ApplyCallActivity : BaseActivity(), IMTask.ConnectStateObserver {

    companion object {

        /**
         * Request code for the face retrieval started from the ApplyMeetingRequest event;
         * onActivityResult places the order only when this result reports confidence_result true.
         */
        val VIDEO_REQUEST_CODE = 1

        /**
         * A result with this code shows the family picker; a FACE_COLLECT result carries a saved
         * face image path that gets uploaded; DATE_APPLY is the Bundle key that keeps date across
         * recreation.
         */
        val ADD_FAMILY_REQUEST_CODE = 2
        val FACE_COLLECT = 3
        val DATE_APPLY = "date_apply"

    }

    /**
     * Only read and written through getAmount and setAmount.
     */
    private var amount = 0.0

    /**
     * The JvmName renames keep the property accessors from clashing on the JVM with the explicit
     * getPrisonerName and setPrisonerName functions further down, which share the same signatures.
     */
    @get:JvmName("getPrisonerNameValue") @set:JvmName("setPrisonerNameValue")
    var prisonerName = ""

    /**
     * Zero-padded year-month-day of the chosen day, set in showApplyConfirmDialog, saved in
     * onSaveInstanceState and passed to presenter.applyOrder; while it is null, no order is placed
     * from the event path.
     */
    var date: String? = null

    /**
     * Re-login confirm popup created when the IM link reports disconnect; any later non-null
     * status text dismisses it if it is showing.
     */
    private var mPopupView: ConfirmPopupView? = null

    /**
     * Calendar markers handed to calendarView; setData replaces the list, addApplyScheme appends
     * to it, and updateCalendarSchemes pushes it to the view.
     */
    private var calendars = mutableListOf<Calendar>()

    private var prisonName = ""

    /**
     * Filled by setupComponent; every presenter call below depends on that injection having run
     * first.
     */
    @Inject
    lateinit var presenter: ApplyCallPresenter

    /**
     * One adapter per time tab: morning 0, afternoon 1, night 2, backup 3, matching
     * presenter.mSelectTimeTab.
     */
    private lateinit var mAdapterMorning: ApplyTimeAdapter

    private lateinit var mAdapterAfternoon: ApplyTimeAdapter

    private lateinit var mAdapterNight: ApplyTimeAdapter

    private lateinit var mAdapterBackup: ApplyTimeAdapter

    private lateinit var guideViewManager: GuideViewManager

    private var mPop: PrisonSelectPop? = null

    /**
     * Stays true until the sign-in window opens or the meeting is already signed; while true,
     * btn_sign only shows a reminder instead of signing in.
     */
    var mFirst: Boolean = true
    /**
     * Tick length in milliseconds for the sign-in countdown; formatLongToTimeStr also divides by
     * it to get whole seconds.
     */
    val countDownInterval: Long = 1000
    private var countDownTimer: CountDownTimer? = null
    /**
     * Meeting id, terminal number and prisoner name are copied from showSign and reused for
     * meetingSignIn and sendRemind.
     */
    private var mMeetingId: Long = 0
    private var mTerminalNumber: String = ""
    /**
     * Text chosen by setChargeType and shown when the usage-info icon is tapped.
     */
    private var meetingUseIntro: String = ""
    private var mPrisonerName: String? = null
    /**
     * mFaceId, mName and isMainFamily are captured by updateFace so that a FACE_COLLECT result can
     * upload the image for the right family member.
     */
    private var mFaceId: String = ""
    private var mName: String = ""
    private var isMainFamily = true

    /**
     * Delays the status bar text by two seconds; onDestroy clears its callbacks so none of them
     * runs afterwards.
     */
    private lateinit var mHandler: Handler

    /**
     * Created on first use, which is the first payable orderInfo call.
     */
    private val mPayDialog: GkPayDialog by lazy {
        GkPayDialog.get()
    }
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
            .plus(ApiModule(this))
            .inject(this)
    }

    /**
     * Sets up the layout, observers, ad containers, permissions and the four time-slot grids;
     * calendar data and click handlers are wired later in initData.
     */
    override fun initView() {
        setContentView(R.layout.prison_activity_apply_call_layout)
        // Keeps the screen on while this screen is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The @Subscribe handlers below only receive events after this registration; onDestroy
        // unregisters.
        MyEventUtils.register(this)
        //注册连接监听
        IMTask.getInstance().addConnectStateObserver(this)

        // The location observer follows this activity's lifecycle; it is kept in a lateinit field
        // declared near requestLocationPermission.
        mLocationObserver = LocationObserver()
        lifecycle.addObserver(mLocationObserver)
        // 插屏广告
        if (AdConstants.KEY_AD_TABLE_SCREEN_KSDH) {
            // The interstitial observer is chosen by the configured vendor value; any other value
            // adds no interstitial.
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "YOUR_INTERSTITIAL_AD_KEY",
                    "YOUR_INTERSTITIAL_AD_ID"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(
                    InterstitialAdObserver(this, "YOUR_FUSION_INTERSTITIAL_AD_ID"))
            }
        }

        // On API 28 and lower, READ_PHONE_STATE is asked first, and both the grant and the deny
        // outcome go on to the location request; newer versions go straight to it, so the location
        // request runs on every path.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            checkAndRequestPermissionNoDialog(this, {
                LogUtils.d("PhoneState","get")
                requestLocationPermission()
            },{
                LogUtils.d("PhoneState","deny")
                requestLocationPermission()
            },Manifest.permission.READ_PHONE_STATE)
        }else{
            LogUtils.d("PhoneState","else")
            requestLocationPermission()
        }


        presenter.getLoginResponse_2()

        // The no-argument Handler binds to the looper of the thread running initView, which is the
        // main thread here.
        mHandler = Handler()

        guideViewManager = GuideViewManager.get()
        guideViewManager.setGuideType(3, this)

        // The bottom banner uses the same vendor switch as the interstitial above and fills
        // ksdh_layout_ad_bottom.
        if (AdConstants.KEY_AD_BOTTOM_BAR_KSDH) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this,
                    "YOUR_BANNER_AD_ID",
                    ksdh_layout_ad_bottom))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(
                    FusionAdBannerObserver(this, "YOUR_FUSION_BANNER_AD_ID",
                        ksdh_layout_ad_bottom))
            }
        }


        mAdapterMorning = ApplyTimeAdapter()
        mAdapterAfternoon = ApplyTimeAdapter()
        mAdapterNight = ApplyTimeAdapter()
        mAdapterBackup = ApplyTimeAdapter()

        // Each grid shows four time slots per row.
        recycle_view_morning.layoutManager = GridLayoutManager(this, 4)
        recycle_view_afternoon.layoutManager = GridLayoutManager(this, 4)
        recycle_view_night.layoutManager = GridLayoutManager(this, 4)
        recycle_view_backup.layoutManager = GridLayoutManager(this, 4)

        recycle_view_morning.adapter = mAdapterMorning
        recycle_view_afternoon.adapter = mAdapterAfternoon
        recycle_view_night.adapter = mAdapterNight
        recycle_view_backup.adapter = mAdapterBackup

        // All four grids send their taps to timeSelect, which acts on presenter.mSelectTimeTab;
        // only the grid of the current tab is visible, so taps come from that tab's grid.
        mAdapterMorning.setOnItemClickListener { adapter, view, position ->
            val timeBean : MeetingTime = mAdapterMorning.getItem(position)
            timeSelect(timeBean)
        }
        mAdapterAfternoon.setOnItemClickListener { adapter, view, position ->
            val timeBean : MeetingTime = mAdapterAfternoon.getItem(position)
            timeSelect(timeBean)
        }
        mAdapterNight.setOnItemClickListener { adapter, view, position ->
            val timeBean : MeetingTime = mAdapterNight.getItem(position)
            timeSelect(timeBean)
        }
        mAdapterBackup.setOnItemClickListener { adapter, view, position ->
            val timeBean : MeetingTime = mAdapterBackup.getItem(position)
            timeSelect(timeBean)
        }
        // Each tab button switches the visible grid and the meeting area through setSelectTimeTab.
        rtv_morning.click {
            setSelectTimeTab(0)
        }
        rtv_afternoon.click {
            setSelectTimeTab(1)
        }
        rtv_night.click {
            setSelectTimeTab(2)
        }
        rtv_backup.click {
            setSelectTimeTab(3)
        }
    }

    /**
     * Only slots with status "1" react. The tapped slot's time is stored in the presenter field
     * for the current tab. Every slot in that grid, including the tapped one, is cleared first, so
     * the toggle that follows always leaves the tapped slot selected; tapping the same slot twice
     * keeps it selected and stores the same time again.
     */
    private fun timeSelect(timeBean : MeetingTime){
        if (timeBean.status == "1"){
            when(presenter.mSelectTimeTab){
                0 -> {
                    presenter.mMeetingMorningTime = timeBean.time
                    for (date in mAdapterMorning.data){
                        date.isSelect = false
                    }
                    timeBean.isSelect = !timeBean.isSelect
                    mAdapterMorning.notifyDataSetChanged()
                }
                1 -> {
                    presenter.mMeetingAfternoonTime = timeBean.time
                    for (date in mAdapterAfternoon.data){
                        date.isSelect = false
                    }
                    timeBean.isSelect = !timeBean.isSelect
                    mAdapterAfternoon.notifyDataSetChanged()
                }
                2 -> {
                    presenter.mMeetingNightTime = timeBean.time
                    for (date in mAdapterNight.data){
                        date.isSelect = false
                    }
                    timeBean.isSelect = !timeBean.isSelect
                    mAdapterNight.notifyDataSetChanged()
                }
                3 -> {
                    presenter.mMeetingBackupTime = timeBean.time
                    for (date in mAdapterBackup.data){
                        date.isSelect = false
                    }
                    timeBean.isSelect = !timeBean.isSelect
                    mAdapterBackup.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Formats calendarView's current (today's) year and month as "year-MM"; month 3 becomes "03",
     * month 11 stays "11".
     */
    fun getCurrentDate() : String{
        val year = calendarView.curYear
        val month = if (calendarView.curMonth < 10) "0" + calendarView.curMonth else calendarView.curMonth
        return "$year-$month"
    }

    /**
     * Order matters: the presenter is initialised and the base check starts before the click and
     * calendar listeners are attached; then the calendar scrolls to tomorrow and the notice info
     * is requested.
     */
    fun initData() {
        presenter.initData()
        presenter.checkBaseApplyFor()
        setOnClick()
        setListener()
        //日历滚动到明天
        val calendar : java.util.Calendar = java.util.Calendar.getInstance()
        // java.util.Calendar months are zero-based, so the month is shifted down here and shifted
        // back up when scrolling.
        calendar.set(calendarView.curYear,calendarView.curMonth -1,calendarView.curDay)
        // Adding one day in milliseconds lets Calendar roll the month and year over; the last day
        // of a month becomes the first day of the next.
        calendar.timeInMillis = calendar.timeInMillis + DAY_MILLS
        calendarView.scrollToCalendar( calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DATE))

        presenter.getNoticeInfo()
    }


    /**
     * Opens the binding-status screen and closes this one.
     */
    fun toBindStatus() {
        BindPrisonerStatusActivity.launch(this)
        this.finish()
    }

    /**
     * Shows the face-authentication prompt with the family member's name in blue. The fixed prefix
     * of the message is 16 characters, so the name spans 16 to 16 plus the name length. The main
     * family member gets only the confirm button. Others also get a later option, which adds the
     * id to mIgnoreFaceList and reloads the families. Every button callback resets
     * presenter.mFaceDialogShow, which setData checks before asking for families again.
     */
    fun updateFace(id: String, name: String, isMainFamily: Boolean) {
        this.isMainFamily = isMainFamily
        this.mFaceId = id
        mName = name
        val string = "由于平台安全技术认证升级，现需要${name}配合进行人脸认证"
        val builder = SpannableStringBuilder(string)
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#111c26"))
        val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#0675ff"))
        builder.setSpan(foregroundColorSpan1, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundColorSpan2,16, 16 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundColorSpan1, 16 + name.length, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isMainFamily) {
            showMessageDialog(builder, "立即认证") {
                presenter.mFaceDialogShow = false
                checkAndRequestPermission({
                    presenter.mFaceDialogShow = false
                },{
                    presenter.mFaceDialogShow = false
                },
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } else {
            showMessageDialog(builder, "立即认证", "稍后再试", {
                presenter.mFaceDialogShow = false
                checkAndRequestPermission({
                    presenter.mFaceDialogShow = false
                },{
                    presenter.mFaceDialogShow = false
                },
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            }, {
                presenter.mIgnoreFaceList.add(id)
                presenter.getFamilies()
            })
        }

    }

    /**
     * Failure prompt built the same way; its prefix is 9 characters, so the name is coloured from
     * 9 to 9 plus the name length. Retry reopens updateFace with the same arguments; the later
     * option does nothing.
     */
    fun updateFaceFail(id: String, name: String, isMainFamily: Boolean) {
        presenter.mFaceDialogShow = false
        val string = "认证失败，请确保是${name}本人"
        val builder = SpannableStringBuilder(string)
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#111c26"))
        val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#0675ff"))
        builder.setSpan(foregroundColorSpan1, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundColorSpan2,9, 9 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundColorSpan1, 9 + name.length, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        showMessageDialog(builder, "重新认证", "稍后再试", {
            updateFace(id, name, isMainFamily)
        }, {

        })
    }

    /**
     * Restores date after recreation; if the bundle has no value, the current one is kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            date = it.getString(DATE_APPLY) ?: date
        }
    }

    /**
     * date is written only when set, so a null date is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        date?.let {
            outState.putString(DATE_APPLY, it)
        }
    }


    /**
     * Dispatches results by request code; results with any other code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VIDEO_REQUEST_CODE) {
            // The order is placed only when the verification activity reports confidence_result true.
            if (resultCode == Activity.RESULT_OK) {
                // A missing confidence_result extra counts as false, so the order is placed only
                // on an explicit true.
                if (data?.getBooleanExtra("confidence_result", false) == true) {
                    if (date != null) {
                        presenter.applyOrder(date!!)
                    } else {
                        toast(getString(R.string.data_error_hint))
                    }
                }
            } else if (FaceRetrievalOnlineActivity.DONT_SHOW_DIALOG_RESULT_CODE != resultCode && Locale.getDefault().country == "VN") {
                //海外直接提示录入失败，可继续约见
                showErrorMessage(
                    getString(R.string.remind),
                    getString(R.string.verify_face_failed),
                    {
                        presenter.applyOrder(date!!)
                    },
                    false,
                    getString(R.string.continue_value)
                )
            }
        } else if (requestCode == ADD_FAMILY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A freshly created fragment is not yet added, so the else path runs: the picker
                // is shown unless a fragment tagged select_family already exists.
                val familyFragment = SelectFamilyFragment()
                if (familyFragment.isAdded) {
                    familyFragment.presenter?.getFamilies()
                } else {
                    if (!familyFragment.isAdded && supportFragmentManager.findFragmentByTag("select_family") == null) {
                        familyFragment.show(supportFragmentManager, "select_family")
                        // Running the pending transaction at once registers the tag now, so a
                        // quick second call finds it and does not show a duplicate.
                        supportFragmentManager.executePendingTransactions()
                    }
                }
            }
        } else if (requestCode == FACE_COLLECT) {
            if (resultCode == Activity.RESULT_OK) {
                // The face activity returns the saved image path; without a path, a retry toast is
                // shown and nothing is uploaded.
                val faceFilePath = data?.getStringExtra("saveFaceBitmapFile")
                LogUtils.d("face", "人脸识别:faceResultFilePath:${faceFilePath}")
                if (faceFilePath == null) {
                    MyToastUtil.show("人脸数据采集失败,请重试")
                } else {
                    presenter.uploadAvatar(mFaceId, mName, File(faceFilePath), isMainFamily)
                }
            }
        }
    }

    /**
     * An empty list hides this tab's button and label; the list then replaces the adapter data
     * either way. The three setters below follow the same pattern.
     */
    fun setMorningTime(list : MutableList<MeetingTime>){
        if (list.isEmpty()){
            rtv_morning.visibility = View.GONE
            tv_morning.visibility = View.GONE
        }else{
            rtv_morning.visibility = View.VISIBLE
            tv_morning.visibility = View.VISIBLE
        }
        mAdapterMorning.setNewInstance(list)
    }

    fun setAfternoonTime(list : MutableList<MeetingTime>){
        if (list.isEmpty()){
            rtv_afternoon.visibility = View.GONE
            tv_afternoon.visibility = View.GONE
        }else{
            rtv_afternoon.visibility = View.VISIBLE
            tv_afternoon.visibility = View.VISIBLE
        }
        mAdapterAfternoon.setNewInstance(list)
    }

    fun setNightTime(list : MutableList<MeetingTime>){
        if (list.isEmpty()){
            rtv_night.visibility = View.GONE
            tv_night.visibility = View.GONE
        }else{
            rtv_night.visibility = View.VISIBLE
            tv_night.visibility = View.VISIBLE
        }
        mAdapterNight.setNewInstance(list)
    }

    fun setBackupTime(list : MutableList<MeetingTime>){
        if (list.isEmpty()){
            rtv_backup.visibility = View.GONE
            tv_backup.visibility = View.GONE
        }else{
            rtv_backup.visibility = View.VISIBLE
            tv_backup.visibility = View.VISIBLE
        }
        mAdapterBackup.setNewInstance(list)
    }

    /**
     * Tab 3 (backup) sets meeting area 3 and every other tab sets area 1. The selected tab gets
     * white text on the highlight colour with no stroke; the others get grey text, a transparent
     * fill and a light stroke. Only the selected tab's label and grid stay visible.
     */
    fun setSelectTimeTab(selectTimeTab : Int){
        presenter.mSelectTimeTab = selectTimeTab
        if (selectTimeTab == 3){
            presenter.mMeetingArea = 3
        }else{
            presenter.mMeetingArea = 1
        }

        this.let {
            rtv_morning.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 0) R.color.common_color_FFFFFFFF else R.color.common_color_FF666666
                )
            )
            rtv_morning.delegate.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 0) R.color.common_color_FF1486f5 else R.color.common_transparent
                )
            )
            rtv_morning.delegate.setStrokeColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 0) R.color.transparent else R.color.common_color_FFD6D6D6
                )
            )
            tv_morning.visibility = if(selectTimeTab == 0) View.VISIBLE else View.GONE
            recycle_view_morning.visibility = if(selectTimeTab == 0) View.VISIBLE else View.GONE

            rtv_afternoon.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 1) R.color.common_color_FFFFFFFF else R.color.common_color_FF666666
                )
            )
            rtv_afternoon.delegate.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 1) R.color.common_color_FF1486f5 else R.color.common_transparent
                )
            )
            rtv_afternoon.delegate.setStrokeColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 1) R.color.transparent else R.color.common_color_FFD6D6D6
                )
            )
            tv_afternoon.visibility = if(selectTimeTab == 1) View.VISIBLE else View.GONE
            recycle_view_afternoon.visibility = if(selectTimeTab == 1) View.VISIBLE else View.GONE

            rtv_night.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 2) R.color.common_color_FFFFFFFF else R.color.common_color_FF666666
                )
            )
            rtv_night.delegate.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 2) R.color.common_color_FF1486f5 else R.color.common_transparent
                )
            )
            rtv_night.delegate.setStrokeColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 2) R.color.transparent else R.color.common_color_FFD6D6D6
                )
            )
            tv_night.visibility = if(selectTimeTab == 2) View.VISIBLE else View.GONE
            recycle_view_night.visibility = if(selectTimeTab == 2) View.VISIBLE else View.GONE

            rtv_backup.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 3) R.color.common_color_FFFFFFFF else R.color.common_color_FF666666
                )
            )
            rtv_backup.delegate.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 3) R.color.common_color_FF1486f5 else R.color.common_transparent
                )
            )
            rtv_backup.delegate.setStrokeColor(
                ContextCompat.getColor(
                    it,
                    if (selectTimeTab == 3) R.color.transparent else R.color.common_color_FFD6D6D6
                )
            )
            tv_backup.visibility = if(selectTimeTab == 3) View.VISIBLE else View.GONE
            recycle_view_backup.visibility = if(selectTimeTab == 3) View.VISIBLE else View.GONE
        }
    }

    /**
     * Accepts two shapes: a MeetingsInfo with the user's meetings, or a List of date strings for
     * days that cannot be booked.
     */
    override fun setData(data: Any) {
        if (data is MeetingsInfo) {
            // Meetings still waiting for payment get no marker; if none remain, the method returns
            // and calendars is left as it was.
            val list = data.meetings?.filter { it?.status != "WAIT_PAYMENT" }

            if (list.isNullOrEmpty()) return

            try {
                //显示已通过会见的时间
                val passedList = list.filter { it?.status == "PASSED" }
                val passedTimeList = passedList.map { it?.meetingTime }

                if (passedTimeList.isNotEmpty()) {
                    tv_time_meeting_pass.visibility = View.VISIBLE
                    tv_time_meeting_pass.text = getString(R.string.pass_meeting_time) + passedTimeList[0]
                } else {
                    tv_time_meeting_pass.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A marker is set only when applicationDate differs from the previous entry's, or on
            // the same date with a larger id. For example, with (day D, id 5) followed by (day D,
            // id 3), the second entry yields a blank Calendar with no date fields. Every entry
            // still produces one Calendar in the list.
            var lastDate = ""
            var lastId = -1
            calendars = list.map { bean ->

                val calendar = Calendar()
                val applicationDate = bean?.applicationDate
                val id = bean?.id ?: -1

                //日期变化，或同一日期下 id 更大时才设置标记
                if (applicationDate != lastDate || (applicationDate == lastDate && id > lastId)) {
                    lastDate = applicationDate ?: ""
                    // The first ten characters are read as year-month-day; a value shorter than
                    // ten characters throws here.
                    val date = bean?.applicationDate?.substring(0, 10)?.split("-")

                    if (date != null && date.size > 2) {
                        calendar.year = date[0].toInt()
                        calendar.month = date[1].toInt()
                        calendar.day = date[2].toInt()
                    }

                    when (bean?.status) {
                        "PASSED" ->{
                            // Keeps the part after the first space as the time label; with no
                            // space, indexOf gives -1, so the whole string is kept.
                            val time = bean.meetingTime?.let { it.substring(it.indexOf(" ", 0, false) + 1).trim() }
                            calendar.addScheme(
                                resources.getColor(R.color.common_color_FF04C160),
                                calendar.day.toString(),time)
                            // PASSED and PENDING meetings ask for the families again so face
                            // checks can run, unless a face dialog is already open.
                            if(!presenter.mFaceDialogShow)
                                presenter.getFamilies()
                        }
                        "DENIED" ->
                            calendar.addScheme(resources.getColor(R.color.red_3a), calendar.day.toString())
                        "CANCELED" ->
                            calendar.addScheme(resources.getColor(R.color.red_3a), calendar.day.toString())
                        "PENDING" ->{
                            calendar.addScheme(
                                resources.getColor(R.color.orange),
                                calendar.day.toString())
                            if(!presenter.mFaceDialogShow)
                                presenter.getFamilies()
                        }
                        "FINISHED" ->
                            calendar.addScheme(resources.getColor(R.color.blue_line), calendar.day.toString())
                        "EXPIRED" ->
                            calendar.addScheme(resources.getColor(R.color.text_7d), calendar.day.toString())
                        "MEETING_ON" ->{
                            //获取时间
                            val time = bean.meetingTime?.let { it.substring(it.indexOf(" ", 0, false) + 1).trim() }
                            calendar.addScheme(resources.getColor(R.color.meeting_color), calendar.day.toString(),time)
                        }
                        "ENDED" ->
                            calendar.addScheme(resources.getColor(R.color.blue_line), calendar.day.toString())
                    }
                    lastId = id
                }

                calendar
            }.toMutableList()
            updateCalendarSchemes()
        }

        // Unbookable days replace every marker with a white scheme of type 99, and the same list
        // is kept for getMeetingSelectTime; every element must be a String of at least ten
        // characters.
        if (data is List<*>) {
            calendars.clear()

            (data as List<String>).forEach { date ->
                val calendar = Calendar()

                date.substring(0, 10).split("-").let {
                    if (it.size > 2) {
                        calendar.year = it[0].toInt()
                        calendar.month = it[1].toInt()
                        calendar.day = it[2].toInt()
                    }
                }

                calendar.addScheme(
                    Calendar.Scheme(
                        99,
                        ContextCompat.getColor(this, R.color.white),
                        calendar.day.toString()
                    )
                )

                calendars.add(calendar)
            }

            mUnMeetingDayList = data

            updateCalendarSchemes()

        }
    }

    /**
     * Type 2 selects the second usage text; any other value selects the default text.
     */
    fun setChargeType(type : Int){
        if (type == 2){
            meetingUseIntro = getString(R.string.meeting_use_intro2)
            tv_meeting_use_intro.text = meetingUseIntro
        }else{
            meetingUseIntro = getString(R.string.meeting_use_intro)
            tv_meeting_use_intro.text = meetingUseIntro
        }
    }

    /**
     * Folds the markers into an insertion-ordered map keyed by Calendar.toString(); entries with
     * the same string form collapse, and the later one wins before the map goes to calendarView.
     */
    private fun updateCalendarSchemes() {
        val map = calendars.fold(LinkedHashMap<String, Calendar>(), { map, calendar ->
            map[calendar.toString()] = calendar
            map
        })

        calendarView.addSchemeDate(map)
        calendarView.update()
    }

    /**
     * One day in milliseconds, stored as an Int. The range checks multiply it by 60L, which makes
     * the product a Long: 86,400,000 × 60 = 5,184,000,000, which is above Int's maximum.
     */
    private val DAY_MILLS = 86400000

    fun getDAY_MILLS(): Int = DAY_MILLS

    /**
     * Can be called again after a prisoner switch; the setOnClickListener handlers replace the
     * earlier ones instead of adding more.
     */
    fun setOnClick() {
        val that = this

        iv_close.setOnClickListener {
            that.finish()
        }
        
        // A family still registering is asked to complete ID and face data. If slot picking is on
        // and no time is chosen, a toast asks for a time. Otherwise an anti-fraud notice is shown,
        // and its confirm button starts the permission request.
        bt_apply_meeting.setOnClickListener {
            if (that.presenter.mIsFamilyRegister) {
                showMessageDialog("请完善身份证资料和人脸识别数据采集","立即完善","稍后完善",{
                    that.finish()
                },{

                })
            }else if(presenter.applySelectTimeEnable && (presenter.getMeetingTime().isNullOrEmpty())){
                MyToastUtil.show("请先选择会见时间")
            }
            else {
                showMessageDialog("监狱没有任何代理机构，请家属提高警惕，谨防诈骗，保护隐私，增加反诈骗意识。", "明白了") {
                    that.requestPermission()
                }
            }
        }

        // Toggles the year picker; the day labels and the apply button are hidden while it is
        // open, and the title shows the selected year.
        rl_time_picker.setOnClickListener {
            if (calendarView.isYearSelectLayoutVisible) {
                calendarView.closeYearSelectLayout()
                tv_year.visibility = View.VISIBLE
                tv_day.visibility = View.VISIBLE
                bt_apply_meeting.visibility = View.VISIBLE
            } else {
                calendarView.showYearSelectLayout(calendarView.selectedCalendar.year)
                tv_month.text = calendarView.selectedCalendar.year.toString() + that.getString(R.string.year)
                tv_year.visibility = View.GONE
                tv_day.visibility = View.GONE
                bt_apply_meeting.visibility = View.GONE
            }
        }

        iv_use_intro.setOnClickListener {
            showErrorMessage(that.getString(R.string.use_intro), meetingUseIntro)
        }

        // Before the sign-in window opens only a reminder is shown; after it, the meeting id is
        // sent for sign-in.
        btn_sign.click {
            if (mFirst) {//未到签到时间，仅提示
                showErrorMessage(null, getString(R.string.remind_last_3))
            } else {
                presenter.meetingSignIn(mMeetingId.toString())
            }

        }

        rll_prison_change.click(){
            presenter.getSelectList()
        }

        //弹出快捷操作列表
        iv_add.click {
            // Builds the quick-action list from the presenter and attaches it to the add icon.
            val popList = presenter.getPopListData()
            val prisonerSelectPop = ListAttachSelectPop(this, popList, PopMenuItemAction(popList, this))
            prisonerSelectPop.show(iv_add)
        }

        tv_remit.click {
            FamilyRemitActivity.launch(this,presenter.mSelectBind)
        }

        iv_shrink.click {
            calendarShrink()
        }
        tv_shrink.click{
            calendarShrink()
        }
    }
    /**
     * Switching prisoners resets pocket money, the calendar markers and the pending payment. A
     * familyRegType of "1" marks a family still registering; that case only re-wires the clicks
     * and enables the apply button. Other cases re-run the presenter setup and post an update
     * event.
     */
    private fun onPrisonerPopSelect(bindItem :  Bind){
        presenter.pocketMoney = 0
        calendarView.clearSchemeDate()
        presenter.mSelectBind = bindItem
        presenter.mIsFamilyRegister = bindItem.familyRegType == "1"
        presenter.mUnionPay = null
        presenter.putPrisonerInfo(bindItem)
        presenter.getPrisoners(false)
        if (presenter.mIsFamilyRegister) {
            setOnClick()
            baseApplyForSuccess()
        } else {
            presenter.initData()
            presenter.checkBaseApplyFor()
            MyEventUtils.post(CommonEvent.UpdatePrisonersDetail(""))
        }
    }

    /**
     * Toggles the calendar between its expanded month view and its shrunk view.
     */
    private fun calendarShrink(){
        if (calendarLayout.isExpand) {
            calendarLayout.shrink()
        } else {
            calendarLayout.expand()
        }
    }

    fun setRemitBtn(isDisplay : Boolean){
        tv_remit.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    /**
     * Held so the selection callback can dismiss the same popup it belongs to.
     */
    private var mDiplomatSelectPop: DiplomatSelectPop? = null

    fun setDiplomatList(data : List<DiplomatListItem>){
        // A selected jail id is stored in MMKV, with 0 when it is null; the presenter is then
        // re-initialised and switched to that jail.
        val diplomatPop = DiplomatSelectPop(this) { type, jailId, jailName ->
            MmkvUtil.putLong("gkfwtc_prison","jail_id",jailId?:0L)
            presenter.initData()
            presenter.checkBaseApplyFor()
            presenter.switchDiplomatsJail(jailId?:0L,jailName)
            mDiplomatSelectPop?.dismiss()
        }.also { mDiplomatSelectPop = it }
        diplomatPop.setData(data.toMutableList())
        // mDiplomatSelectPop was set to diplomatPop in the also block, so this shows the popup
        // just built.
        XPopup.Builder(this).atView(rll_prison_change).asCustom(mDiplomatSelectPop).show()
    }

    fun setPrisonList(data : List<Bind>){
        //选择服刑人员
        PrisonerAttachSelectPop(
            this,
            data.toMutableList()
        ) {
            onPrisonerPopSelect(it)
        }
            .show(rll_prison_change)
    }


    /**
     * Without rate data, a toast is shown and nothing else happens. Otherwise date is set to the
     * selected day, zero-padded, so month 3 and day 7 give "-03-07". Confirming the dialog opens
     * the family picker.
     */
    fun showApplyConfirmDialog(data : MeetingRatesData?) {
        if (data == null) {
            toast("费用数据出现异常，请重试")
            return
        }

        val applyDate = calendarView.selectedCalendar
        this.date = applyDate.year.toString() + "-" + (if (applyDate.month < 10) ("0" + applyDate.month) else applyDate.month) + "-" + (if (applyDate.day < 10) "0" + applyDate.day else applyDate.day)

        PromptDialog(this, data, applyDate, prisonerName, presenter.getMeetingTime(), {
            showSelectFamilyView()
        }, {

        },presenter.mFreeConfig).apply {
            CommonPopUtil.showCommonCenterPop(this@ApplyCallActivity, this)
        }

    }

    //为选中日期添加标记
    fun addApplyScheme(colorRes : Int , scheme : String, other : String?  = null){
        // Asks for the month's unbookable days, then adds the scheme to the selected day object
        // and appends it to calendars before pushing them to the view.
        val calendar: Calendar = calendarView.selectedCalendar
        updateMeetingInfo()
        calendar.addScheme(
            Calendar.Scheme(
                resources.getColor(colorRes),
                scheme,other
            )
        )
        calendars.add(calendar)
        updateCalendarSchemes()
    }

    /**
     * Builds "year-MM" from the selected day, e.g. month 9 gives "-09", and requests that month's
     * unbookable days.
     */
    fun updateMeetingInfo(){
        val calendar: Calendar = calendarView.selectedCalendar

        val month: Int = calendar.month

        val date =
            calendar.year.toString() + "-" + (if (month < 10) "0" + month else month)

        presenter.getUnMeetingDayInMonth(date,true)

    }

    /**
     * Attaches the calendar listeners; initData calls this once.
     */
    private fun setListener() {
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                tv_year.visibility = View.VISIBLE
                tv_day.visibility = View.VISIBLE
                bt_apply_meeting.visibility = View.VISIBLE
                tv_year.text = getString(R.string._year, calendar.year.toString())
                tv_month.text = getString(R.string._month, calendar.month.toString())
                // Each selection refreshes the labels and reloads the slot area for the new day,
                // using the last enable flag passed to getMeetingSelectTime.
                tv_day.text = getString(R.string._day, calendar.day.toString()) + " " + getDays2Now(calendar)
                getMeetingSelectTime(mSelectTimeEnable)
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {}
        })
        // Every month change loads that month's meetings, using a zero-padded month.
        calendarView.setOnMonthChangeListener(){ year , month ->
            val date = "$year-${if(month < 10) "0$month" else month}"
            presenter.getMeetingInMonth(date)
        }
        calendarView.setOnYearChangeListener { year ->
            if (calendarView.isYearSelectLayoutVisible) {
                //年选择布局显示时，标题显示年份
                tv_month.text = year.toString() + getString(R.string.year)
            }
        }
        tv_month.setOnClickListener { //关闭年份选择布局
            if (calendarView.isYearSelectLayoutVisible) {
                calendarView.closeYearSelectLayout()
            }
        }

        // Posting waits until the layout has handled the view change before reading isExpand, so
        // the icon matches the new state.
        calendarView.setOnViewChangeListener { isWeekView ->
            calendarLayout.post {
                if (calendarLayout.isExpand) {
                    iv_shrink.setImageResource(R.drawable.prison_icon_expand)
                } else {
                    iv_shrink.setImageResource(R.drawable.prison_icon_shrink)
                }
            }
        }

    }

    /**
     * Builds an unpadded date such as "year-3-7". A difference of zero returns the today text; any
     * other difference uses the after-days text with its absolute value.
     */
    private fun getDays2Now(calendar: Calendar): String {
        val date = calendar.year.toString() + "-" + calendar.month + "-" +calendar.day

        val day2Now = DateUtil.getDay2Now(date, DateUtil.PATTERN_yyyyMMdd)

        if (day2Now == 0L) {
            return getString(R.string.today)
        }

        if (day2Now > 0) {
            return getString(R.string.after_some_days, day2Now.toString())
        } else {
            return getString(R.string.after_some_days, "${Math.abs(day2Now)}")
        }
    }

    /**
     * Stores the name and shows it after the family-prison prefix; the view is null-checked.
     */
    fun setName(name : String){
        prisonerName = name
        val text = getString(R.string.family_prison) + name
        tv_prison_name?.text = text
    }

    fun getAmount(): Double {
        return amount
    }

    fun setAmount(amount: Double) {
        this.amount = amount
    }

    fun getPrisonerName(): String {
        return prisonerName
    }

    fun setPrisonerName(name: String) {
        this.prisonerName = name
    }

    /**
     * Returns the selected day as zero-padded year-month-day.
     */
    fun getMeetingData(): String {
        val calendar = calendarView.selectedCalendar

        return "${calendar.year}-" + (if (calendar.month < 10) "0" + calendar.month else calendar.month) + "-" + (if (calendar.day < 10) "0" + calendar.day else calendar.day)
    }

    /**
     * requestEachCombined emits one result for camera and audio together. It is granted only if
     * both are granted. Rationale is true if a denied one can still be asked for, and then the
     * dialog's positive action asks again. Otherwise a permanent denial shows the settings dialog.
     * Only a grant continues to applyMeeting.
     */
    fun requestPermission() {
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.granted) {
                    // `permission.name` is granted.
                    Log.d(javaClass.simpleName, "${it.name} is granted.")
                    applyMeeting()
                } else if (it.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Log.d(javaClass.simpleName, "${it.name} is denied. More info should be provided.")
                    showPermissionDialog(getString(R.string.camera_audio_permission_title)
                        , getString(R.string.camera_audio_permission_content)
                        , ""
                        , getString(R.string.camera_audio_permission_confirm), true) { dialog, action ->
                        if (action == DialogAction.POSITIVE) {
                            requestPermission()
                        }
                    }
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Log.d(javaClass.simpleName, "${it.name} is denied.")
                    showPermissionDialog(getString(R.string.camera_audio_permission_title)
                        , getString(R.string.camera_audio_permission_content)
                        , ""
                        , getString(R.string.camera_audio_permission_confirm))
                }
            }, { it.message.toString().logE(this@ApplyCallActivity) })
    }

    /**
     * Silently stops when the selected day's parsed time is before now or more than 60 days
     * (5,184,000,000 ms) ahead. All three outcomes of the diplomat and language checks end in
     * meetingRates.
     */
    private fun applyMeeting() {
        val today = calendarView.selectedCalendar
        val date = today.year.toString() + "-" + today.month + "-" + today.day
        if (DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd) < System.currentTimeMillis()) return
        if (DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd) > System.currentTimeMillis() + DAY_MILLS * 60L) return
        presenter.isDiplomats({
            presenter.meetingRates()
        }, {
            presenter.isChinese({
                presenter.meetingRates()
            }, {
                presenter.meetingRates()
            })
        })
    }

    fun setJailName(jailName: String) {
        prisonName = jailName
    }

    /**
     * These two toggle whether the apply button can be pressed; showSign and the countdown's
     * onFinish also call them.
     */
    fun baseApplyForFail() {
        Log.d("===","baseApplyForFail")
        bt_apply_meeting.isClickable = false
        bt_apply_meeting.isEnabled = false
    }

    fun baseApplyForSuccess() {
        Log.d("===","baseApplyForSuccess")
        bt_apply_meeting.isClickable = true
        bt_apply_meeting.isEnabled = true
    }

    /**
     * Shows the family picker unless a fragment tagged select_family is already present; the
     * transaction is run at once for the same reason as in onActivityResult.
     */
    fun showSelectFamilyView(){
        val familyFragment = SelectFamilyFragment()
        //SelectFamilyFragment未被加入Activity中，添加到Activity中
        if (!familyFragment.isAdded && supportFragmentManager.findFragmentByTag("select_family") == null) {
            familyFragment.show(supportFragmentManager, "select_family")
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun getPrisonName(): String {
        return prisonName
    }

    fun setPrisonName(name: String) {
        prisonName = name
    }

    /**
     * A grant dials the number; a denial with rationale does nothing; a permanent denial shows the
     * permission dialog.
     */
    fun requestCallPermission() {
        RxPermissions(this)
            .requestEach(Manifest.permission.CALL_PHONE)
            .subscribe({
                if (it.granted) {
                    callPhone(getString(R.string.company_phone))
                } else if (!it.shouldShowRequestPermissionRationale) {
                    showPermissionDialog()
                }
            }, { it.message.toString().logE(this@ApplyCallActivity) })
    }

    /**
     * ACTION_CALL starts the call without a dialer step, so CALL_PHONE must already be granted.
     */
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    /**
     * Reloads the meetings for today's month, not for the month currently on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.CancelMeeting) {
        presenter.getMeetingInMonth(
            "${calendarView.curYear}-${if (calendarView.curMonth < 10) "0" + calendarView.curMonth else calendarView.curMonth}"

        )
    }
    /**
     * mSelectTimeEnable keeps the last flag so day selections reuse it; mUnMeetingDayList is
     * filled by setData.
     */
    private var mSelectTimeEnable = false
    private var mUnMeetingDayList = listOf<String>()
    /**
     * Disabled hides both the tabs and the grids. Enabled shows the grids. For days before now or
     * beyond 60 days, and for listed unbookable days, the tabs are hidden and the presenter gets
     * null. Otherwise it gets the zero-padded day, e.g. month 3 and day 7 give "-03-07".
     */
    fun getMeetingSelectTime(enable : Boolean){
        mSelectTimeEnable = enable
        if (!enable){
            ll_tab.visibility = View.GONE
            ll_recycle.visibility = View.GONE
        }else{
            ll_recycle.visibility = View.VISIBLE
            val today = calendarView.selectedCalendar
            val date = today.year.toString() + "-" + today.month + "-" + today.day
            if (DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd) < System.currentTimeMillis()) {
                ll_tab.visibility = View.GONE
                presenter.getMeetingTime(null)
                return
            }
            if (DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd) > System.currentTimeMillis() + DAY_MILLS * 60L) {
                ll_tab.visibility = View.GONE
                presenter.getMeetingTime(null)
                return
            }
            val mt = "${today.year}-${if (today.month < 10) "0" + today.month else today.month}-${if (today.day < 10) "0" + today.day else today.day}"
            if (mUnMeetingDayList.contains(mt)){
                ll_tab.visibility = View.GONE
                presenter.getMeetingTime(null)
            }else{
                ll_tab.visibility = View.VISIBLE
                presenter.getMeetingTime(mt)
            }
        }
    }

    /**
     * The presenter keeps the request first. If verification applies, the meeting members go as
     * JSON to the face retrieval, and onActivityResult continues from there. Otherwise the order
     * is placed only when date is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(applyMeetingRequest: ApplyMeetingRequest) {
        presenter.setApplyData(applyMeetingRequest)
        if (presenter.checkVerify()) {
            FaceRetrievalOnlineActivity.start(this@ApplyCallActivity, VIDEO_REQUEST_CODE,
                Gson().toJson(presenter.mApplyMeetingRequest?.meetingMembers))
        } else if (date != null) {
            presenter.applyOrder(date!!)
        }
    }

    /**
     * A system message refreshes the prisoners, the month's unbookable days and the sign-in
     * reminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(systemMessage: SystemMessage) {
        presenter.getPrisoners(false)
        updateMeetingInfo()
        presenter.getMeetingRemind(presenter.mBaseCheckSuc)
    }

    /**
     * After family registration the prisoners are reloaded and the presenter setup and base check
     * run again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(familyRegisterEvent: CommonEvent.FamilyRegisterEvent) {
        presenter.getPrisoners(false)
        presenter.initData()
        presenter.checkBaseApplyFor()
    }

    /**
     * Unregisters before teardown, stops the countdown and drops pending status-bar posts so no
     * callback touches the views after destruction.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        //移除连接监听
        IMTask.getInstance().removeConnectStateObserver(this)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        dismissBottomDialog()
    }
    /**
     * With a meeting time, the reminder is shown and the ids are stored; an already signed meeting
     * disables the sign button. day becomes two digits, e.g. 7 gives "07" and 0 or less gives
     * "00". res keeps only the seconds within a day: 90,061 gives 3,661, i.e. a 3,661,000 ms
     * timer. Any old timer is cancelled first so only one runs.
     */
    fun showSign(data: MeetingRemindData?, success: Boolean){
        if (data?.meetingTime != null){
            if (success) baseApplyForSuccess() else baseApplyForFail()
            cl_Remind.visibility = View.VISIBLE
            mPrisonerName = data.prisonerName
            mMeetingId = data.id
            mTerminalNumber = data.terminalNumber
            tv_time.text = String.format(getString(R.string.prison_call_time),data.meetingTime)
            if (data.isSigned == "1"){
                singInSuccess(false)
                mFirst = false
            }
            var day = if (data.dayDiff > 0) {
                if (data.dayDiff > 9) data.dayDiff.toString() else "0" + data.dayDiff
            } else {
                "00"
            }
            var res = data.totalSecondDiff %86400
            if (data.totalSecondDiff < 0){
                data.totalSecondDiff = 0
            }
            if (countDownTimer != null){
                countDownTimer?.cancel()
                countDownTimer = null
            }
            countDownTimer = CountDownHelper(data,this,success,day,res * countDownInterval,countDownInterval)
            countDownTimer!!.start()
            return
        }
        // Without a meeting time, the countdown stops, the reminder hides and the apply button
        // follows success.
        if (countDownTimer != null){
            countDownTimer?.cancel()
            countDownTimer = null
        }
        cl_Remind.visibility = View.GONE
        if (success) baseApplyForSuccess() else baseApplyForFail()
    }
    /**
     * Locks the sign button in the signed state; only the countdown's end passes true to also send
     * the reminder.
     */
    fun singInSuccess(sendRemind: Boolean) {
        btn_sign.isEnabled = false
        btn_sign.setBackgroundResource(R.drawable.prison_have_signed)
        tv_remind_content.text = getString(R.string.sing_in_success_text)
        if (sendRemind)
        presenter.sendRemind(mMeetingId, mPrisonerName, mTerminalNumber)
    }
    /**
     * Splits the remaining time into hours, minutes and seconds: 3,661,000 ms gives 3,661 s, which
     * is 61 min 1 s, which is 1 h 1 min 1 s, shown as "01", "01", "01" after the day string.
     */
    fun formatLongToTimeStr(day: String, millisUntilFinished:Long) {
        var hour = 0
        var minute = 0
        var second = 0
        second = (millisUntilFinished / countDownInterval).toInt()
        if (second >= 60) {
            minute = second / 60 //取整
            second = second % 60 //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        Log.d("===","剩余："+hour+"小时"+minute+"分"+second+"秒")
        val strHour = String.format("%02d", hour)
        val strMinute = String.format("%02d", minute)
        val strSecond = String.format("%02d", second)
        val formatStr = String.format(getString(R.string.prison_time_remain), day, strHour,strMinute,strSecond)
        tv_time_remain.text = formatStr
    }
    /**
     * A nested (not inner) class, so it gets the activity through its constructor and reaches the
     * views and mFirst through that reference.
     */
    class CountDownHelper(val data: MeetingRemindData, val  activity: ApplyCallActivity, val baseCheckSuc: Boolean, val day: String, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval){
        override fun onTick(millisUntilFinished: Long) {
            // Under one tick remaining counts as arrival: the sign-in succeeds with a reminder and
            // the timer cancels itself.
            if (millisUntilFinished < activity.countDownInterval) {
                activity.singInSuccess(true)
                activity.mFirst = false
                cancel()
            } else {
                if (data.dayDiff > 0){
                    // At 180,200 ms or less remaining, the sign button is enabled once; the mFirst
                    // guard stops it from being reset on later ticks.
                    if (millisUntilFinished < (3 * 60 * activity.countDownInterval + 200)){//前3分钟不能签到，按钮亮度降低
                        if(activity.mFirst) {
                            activity.mFirst = false
                            activity.btn_sign.isEnabled = true
                            activity.btn_sign.setBackgroundResource(R.drawable.prison_sign_in)
                        }
                    }
                    // Whole days remaining; the timer started by showSign runs for less than
                    // 86,400 s, so this is 0 there and the passed day string is shown.
                    var dayTime = millisUntilFinished / 1000 / 24 / 60 / 60
                    if (dayTime > 0){
                        var res = dayTime % 30
                        if (res != 0L){
                            //没到30天前就要每天更新1次
                            activity.formatLongToTimeStr(dayTime.toString(), millisUntilFinished)
                        }
                    }else{
                        activity.formatLongToTimeStr(day, millisUntilFinished)
                    }
                }else{
                    activity.formatLongToTimeStr(day, millisUntilFinished)
                    if (millisUntilFinished < (3 * 60 * activity.countDownInterval + 200)){//前3分钟不能签到，按钮亮度降低
                        if(activity.mFirst) {
                            activity.mFirst = false
                            activity.btn_sign.isEnabled = true
                            activity.btn_sign.setBackgroundResource(R.drawable.prison_sign_in)
                        }
                    }
                }
            }
        }

        /**
         * Restores the apply button according to the base check result captured when the timer was
         * built.
         */
        override fun onFinish() {
            if (baseCheckSuc) {
                activity.baseApplyForSuccess()
            } else {
                activity.baseApplyForFail()
            }
        }


    }

     /**
      * Applies the current IM connection status every time the screen returns to the front.
      */
     override fun onResume() {
        super.onResume()
        val connectionStatus = RongIM.getInstance().currentConnectionStatus

        setNotificationBarVisibility(connectionStatus)

    }

    /**
     * A null state is ignored.
     */
    override fun onChanged(state: ConnectionStatusListener.ConnectionStatus?) {
        Log.v("stateOnChanged", "state = " + state)
        state?.let {
            setNotificationBarVisibility(it)
        }
    }

    /**
     * Maps each status to a notice: CONNECTED hides the bar and leaves no text. If the bar is
     * hidden, the text is shown after two seconds, and only if the link is still not connected, so
     * short drops never show it. If the bar is visible, the text and icon update at once. The
     * disconnect text opens the re-login popup; any other text closes it.
     */
    private fun setNotificationBarVisibility(status: ConnectionStatusListener.ConnectionStatus) {
        var barInfo : String? = null
        when (status) {
            ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE -> barInfo = this.getResources().getString(io.rong.imkit.R.string.rc_notice_network_unavailable)
            ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> barInfo = this.getResources().getString(io.rong.imkit.R.string.rc_notice_tick)
            ConnectionStatusListener.ConnectionStatus.CONNECTED -> rc_status_bar.visibility = View.GONE
            ConnectionStatusListener.ConnectionStatus.CONNECTING,ConnectionStatusListener.ConnectionStatus.SUSPEND -> barInfo = this.getResources().getString(io.rong.imkit.R.string.rc_notice_connecting)
            ConnectionStatusListener.ConnectionStatus.UNCONNECTED -> barInfo = this.getResources().getString(io.rong.imkit.R.string.rc_notice_disconnect)
            else -> {}
        }
        if (barInfo != null && rc_status_bar != null) {
            if(rc_status_bar.visibility == View.GONE){
                mHandler.removeCallbacksAndMessages(null)
                val text: String = barInfo
                mHandler.postDelayed({
                    showStatusBarText(this,text)
                },2000)
            }else{
                rc_status_bar_text.text = barInfo
                if (RongIMClient.getInstance().currentConnectionStatus ==
                    ConnectionStatusListener.ConnectionStatus.CONNECTING ||
                    RongIMClient.getInstance().currentConnectionStatus ==
                    ConnectionStatusListener.ConnectionStatus.SUSPEND) {
                    rc_status_bar_image.setImageResource(io.rong.imkit.R.drawable.rc_notification_connecting_animated)
                } else {
                    rc_status_bar_image.setImageResource(io.rong.imkit.R.drawable.rc_notification_network_available)
                }
            }
            //融云断开连接时提示重新登录
            if (barInfo == resources.getString(io.rong.imkit.R.string.rc_notice_disconnect)){
                // The popup is attached to the top activity; if there is none, nothing is shown.
                val topActivity = ActivityUtils.getTopActivity() ?: return
                mPopupView = XPopup.Builder(topActivity)
                    .hasBlurBg(false)
                    .dismissOnTouchOutside(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .hasNavigationBar(true)
                    .setPopupCallback(object : SimpleCallback() {
                    })
                    .asConfirm("温馨提示", "无法连接服务器，不能收到可视电话邀请，请重新登录。如果重新登录还未解决，请卸载app重新安装",  "", "去登录",
                        {
                            loginOut(false)
                        },{},true)

                mPopupView?.show()
            }else{
                if (mPopupView != null && mPopupView?.isShow == true){
                    mPopupView?.dismiss()
                }
            }
        }
    }

    /**
     * Checks the status again when the delayed post runs, so a link that reconnected during the
     * two seconds keeps the bar hidden.
     */
    private fun showStatusBarText(activity: ApplyCallActivity,barInfo : String){
        if (RongIMClient.getInstance().currentConnectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            activity.rc_status_bar.visibility = View.VISIBLE
            activity.rc_status_bar_text.text = barInfo
            if(RongIMClient.getInstance().currentConnectionStatus ==
                ConnectionStatusListener.ConnectionStatus.CONNECTING ||
                RongIMClient.getInstance().currentConnectionStatus ==
                ConnectionStatusListener.ConnectionStatus.SUSPEND) {
                activity.rc_status_bar_image.setImageResource(R.drawable.rc_notification_connecting_animated)
            } else {
                activity.rc_status_bar_image.setImageResource(R.drawable.rc_notification_network_available)
            }
        }
    }
    lateinit var mLocationObserver: LocationObserver
    /**
     * A grant requests the location from the presenter. A denial closes the screen when overseas
     * use is allowed, and otherwise explains why location is needed; that dialog can ask again or
     * close, so the screen stays only after a grant.
     */
    fun requestLocationPermission() {
        checkAndRequestPermission({
            presenter.getBDLocation()
        },{
            if (ApplyCallPresenter.mOverseasAllow){
                finish()
            }else {
                locationAccessDenied()
            }
        },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }
    /**
     * 定位权限被拒绝时提示
     */
    private fun locationAccessDenied(){
        showMessageDialog(getString(R.string.location_permission_apply_call),getString(R.string.location_permission_apply_confirm),getString(R.string.location_permission_apply_cancel),{
            requestLocationPermission()
        },{
            finish()
        })
    }

    /**
     * An amount that fails to parse is reported to Apm and shown in a toast, and the method stops.
     * A positive amount opens payment, after a prompt when verification applies. Zero or less goes
     * straight to presenter.update. The tag passed to payment is the one the PaySuccessEvent
     * handler accepts.
     */
    fun orderInfo(unionPay : UnionPay){
        val amount :Double
        try{
            amount = unionPay.amount.toDouble()
        }catch (e : Exception){
            Apm.remitError("ApplyCallActivity amount.toDouble error : ${e.localizedMessage}")
            MyToastUtil.show("支付金额异常，${e.localizedMessage}")
            return
        }
        if (amount > 0){
            if (presenter.checkVerify()){
                showMessageDialog("人脸识别通过，支付本次会见押金","支付","取消",{
                    mPayDialog.showCommonDialog(this,"gk_video_phone",unionPay.businessType,unionPay.businessId,amount,unionPay.remark)
                },{

                })
            }else {
                mPayDialog.showCommonDialog(this,"gk_video_phone",unionPay.businessType,unionPay.businessId,amount,unionPay.remark)
            }
        }else{
            presenter.update()
        }
    }
    /**
     * The view-details button does nothing here; cancelling sends the order's business id to the
     * presenter.
     */
    fun showOrderDialog(unionPay : UnionPay){
        showMessageDialog("您有一笔订单待支付","查看详情","取消订单",{

        },{
            presenter.cancelOrder(unionPay.businessId)
        })
    }
    /**
     * Only payments tagged for this flow or the order list show the success toast and refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(paySuccessEvent: CommonEvent.PaySuccessEvent) {
        if ("gk_video_phone" == paySuccessEvent.tag || "gk_order_list" == paySuccessEvent.tag) {
            MyToastUtil.show(getString(R.string.apply_meeting_success))
            presenter.update()
        }
    }

    /**
     * The display time is the first item's duration in seconds times 1000, e.g. 5 gives 5000 ms,
     * and 0 when there is no data; with no banner view nothing is shown.
     */
    fun showHomeNoticeAds(listData: GkfwtcAdsBean?) {
        var num: Long = if (listData?.data != null && !listData.data.isNullOrEmpty())
            (listData?.data?.get(0)?.duration ?: 0) * 1000L
        else 0
        if (banner_notice == null) return
        MyBannerUtils.showCommonNotice(this, banner_notice, listData?.data, this, num) { bean, index ->
            handleBannerSkip(listData, index)
        }
    }

    /**
     * An item with empty content does nothing. A logged-in user opens the content as a web page
     * with the ad title. Otherwise the login skip flow runs.
     */
    private fun handleBannerSkip(listData: GkfwtcAdsBean?, index: Int) {
        val url = listData?.data?.get(index)?.content
        if (TextUtils.isEmpty(url)) {
            return
        }

        if (isAppLogin()) {
            val bundle = Bundle()
            bundle.putString("web_url", listData?.data?.let { it[index] }?.content)
            bundle.putInt("web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        } else {
            ModuleSkipUtils.handleNeedLoginSkip(this, "/gkfwtc/main/rce", "/gkfwtc/login", Bundle())
        }
    }
    private var mBlackReminderPop: BlackReminderPop? = null
    /**
     * Returns while a reminder is already showing so popups do not stack; the popup cannot be
     * dismissed by an outside tap or the back key, and is destroyed when dismissed.
     */
    fun showMsgWithPhone(msg : String){
        if (mBlackReminderPop != null && mBlackReminderPop?.isShow == true){
            return
        }
        mBlackReminderPop = BlackReminderPop(this,msg){

        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasNavigationBar(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {

                }
            })
            .hasShadowBg(true)
            .asCustom(mBlackReminderPop).show()
    }

}
