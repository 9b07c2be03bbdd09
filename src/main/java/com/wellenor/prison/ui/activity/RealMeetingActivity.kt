/*
 * Shows the user's in-person visit booking for a bound prisoner and lets them book a date or
 * cancel a booking. The presenter feeds results back through setData and the other public methods.
 * A RealMeetingInfo payload picks one of four screen states and stores status and visitId. A
 * PrisonersInfo payload fixes which prisoner and jail the presenter works with. setOnClick builds
 * the calendar, family-list, cancel-reason and confirm sheets once, and their listeners share
 * fields. The calendar confirm click must build applyMeetingRequest before the confirm sheet's
 * button sends it, and status decides whether the order button books or cancels.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.ApplyRealMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.RealMeetingMember
import com.wellenor.prison.bean.info.PrisonerFamilyInfo
import com.wellenor.prison.bean.info.PrisonersInfo
import com.wellenor.prison.bean.info.RealMeetingInfo
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.bean.info.Visits
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.RealMeetingPresenter
import com.wellenor.prison.ui.adapter.FamilyMemberAdapter
import com.wellenor.prison.ui.wedgit.BezierBackPagerIndicator
import com.wellenor.prison.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.dorvarex.lib.config.gkfwtc.widget.GuideViewManager
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_real_meeting.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every payload handler and click listener here reads the injected presenter, so injection in
 * setupComponent has to finish before initView runs.
 */
class RealMeetingActivity : BaseActivity() {
    @Inject
    lateinit var presenter: RealMeetingPresenter
    /**
     * The calendar sheet and its family list are inflated once in setOnClick and reused each time
     * the sheet is shown.
     */
    private lateinit var calendarView: CalendarView
    private lateinit var calendarLayout: View
    private lateinit var familyMemberAdapter: FamilyMemberAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * lastCheckBox always holds one of cb1..cb4 and makes the four cancel reasons act as a single
     * choice. It starts at cb1, so confirming without tapping any row sends reason 1's text.
     */
    private lateinit var lastCheckBox: CheckBox
    private lateinit var cb1: CheckBox
    private lateinit var cb2: CheckBox
    private lateinit var cb3: CheckBox
    private lateinit var cb4: CheckBox
    /**
     * Holds the running countdown so that startCountDown can dispose it before starting a new one.
     */
    var timeDisposable: Disposable? = null
    /**
     * Rebuilt from scratch on every updateCalender call, then handed to the calendar view as
     * scheme marks.
     */
    private var calendars: MutableList<Calendar> = ArrayList()
    /**
     * Entries are the first 10 characters of each server date. The order click checks them by
     * exact string match, so they must use the same zero-padded yyyy-MM-dd form as dateStr.
     */
    private var calendarsDisableList: List<String> = ArrayList() // 禁用日期集合
    /**
     * Family id of the logged-in user from stored user info, or 0 when absent. The family member
     * with this id is pre-checked and locked in the member list.
     */
    private var mainFamilyId: Long = 0
    /**
     * Id of the latest booking, set in setData and sent by the cancel-reason confirm button; a
     * missing id becomes 0.
     */
    var visitId: Long = 0
    private lateinit var guideViewManager: GuideViewManager
    /**
     * 预约状态
     */
    var status: String = ""
    var dialog: MaterialDialog? = null
    /**
     * Assigned only by the calendar confirm click; the confirm sheet's button reads it with !!.
     */
    private var applyMeetingRequest: ApplyRealMeetingRequest? = null

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    /**
     * setContentView must come first so the synthetic view references resolve. setOnClick must run
     * before presenter.init, because results from the presenter can reach calendarLayout and
     * familyMemberAdapter, which setOnClick creates.
     */
    override fun initView() {
        setContentView(R.layout.activity_real_meeting)
        // Event-bus registration is undone in onDestroy.
        MyEventUtils.register(this)
        // An ad observer is attached only when the flag is on. The vendor code picks the observer
        // type, and any other code leaves mAd null so nothing is added.
        if (AdConstants.KEY_AD_TABLE_SCREEN_XCTS) {
            var mAd: LifecycleObserver? = null
            when (AdConstants.APP_AD_VENDOR) {
                "1002" -> {
                    mAd = AdObserver(this, "YOUR_AD_POS_ID", "YOUR_AD_APP_ID")
                }
                "1003" -> {
                    mAd = InterstitialAdObserver(this, "YOUR_INTERSTITIAL_AD_ID")
                }
            }
            if (mAd != null) {
                // Added as a lifecycle observer, so it receives this activity's lifecycle
                // callbacks.
                lifecycle.addObserver(mAd)
            }
        }
        initToolbar()
        setOnClick()
        presenter.init()
        guideViewManager = GuideViewManager.get()
        guideViewManager.setGuideType(4, this)
    }

    private fun initToolbar() {
        tv_main_title.text = getString(R.string.real_meeting)
        ll_right_menu.visibility = View.VISIBLE
        iv_sub_img.visibility = View.GONE
        tv_sub_title.visibility = View.VISIBLE
        tv_sub_title.text = getString(R.string.meeting_history)
        rl_toolbar_back.setOnClickListener {
            close()
        }
        ll_right_menu.setOnClickListener {
            MeetingHistoryActivity.launch(this, 1) // 实体探视
        }
    }

    override fun getStatusBar(): View {
        return status_bar
    }

    /**
     * Any SystemMessage posted on the bus reloads the booking state, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(systemMessage: SystemMessage) {
        presenter.getRealMeeting()
    }

    /**
     * Dispatches on the payload type; any other type is ignored.
     */
    override fun setData(data: Any) {
        if (data is RealMeetingInfo) {
            val visits = data.visits
            if (visits != null) {
                // Each show* method writes status again itself. An unknown status value falls to
                // showNoOrder, which resets it to "".
                visitId = visits.id?.toLong() ?: 0
                status = visits.status ?: ""
                when (visits?.status) {
                    "PASSED" -> {
                        showOrderCountDown(visits)
                    }
                    "DENIED" -> {
                        showDeniedOrder(visits)
                    }
                    "PENDING" -> {
                        showPendingOrder(visits)
                    }
                    else -> {
                        showNoOrder()
                    }
                }
            } else {  //空预约, 无排队
                showNoOrder()
            }
        } else if (data is PrisonersInfo) {
            // A null bindList leaves the screen unchanged.
            val relatives = data.bindList
            if (relatives != null) {
                val list = relatives.map { relative -> relative.prisonerName.toString() }
                // With exactly one binding, the prisoner is chosen without asking. An empty list
                // takes the dialog branch and shows no items.
                if (list.size == 1) { // 只绑定了一个罪犯
                    presenter.prisonerId = relatives[0].prisonerId ?: 0
                    presenter.jailId = relatives[0].jailId ?: 0
                    jailName = relatives[0].jailName ?: ""
                    presenter.checkShowMeetingNotice()
                    presenter.getMeetingNotice()
                } else { //多个罪犯可供选择
                    // Names come from toString(), so a null prisonerName is listed as the text
                    // "null". The dialog cannot be cancelled, so a choice is needed before the
                    // notice calls run. lifecycleOwner ties the dialog to this activity's
                    // lifecycle.
                    MaterialDialog(this)
                            .title(text = "请选择要会见的亲属")
                            .listItems(items = list) { _, index, _ ->
                                jailName = relatives[index].jailName ?: ""
                                presenter.prisonerId = relatives[index].prisonerId ?: 0
                                presenter.jailId = relatives[index].jailId ?: 0
                                presenter.prisonerName = relatives[index].prisonerName ?: ""
                                presenter.checkShowMeetingNotice()
                                presenter.getMeetingNotice()
                            }
                            .cancelable(false)
                            .also { it.lifecycleOwner(this) }
                            .show()
                }
            }
        }
    }

    /**
     *  设置预约须知
     */
    fun setMeetingNotice(notice: String?) {
        // A null or empty notice falls back to the bundled intro strings, shown as auto-rolling
        // pages. Otherwise the server text appears in the plain scroll view.
        if (notice.isNullOrEmpty()) {
            val resArray = BaseApplication.getContext().resources.getStringArray(R.array.real_meeting_intros)
            setViewPager(resArray.toMutableList())
        } else {
            rl_view_pager.visibility = View.GONE
            scroll_notice.visibility = View.VISIBLE
            tv_notice.text = notice
        }
    }

    private var noteList: List<String> = ArrayList()
    /**
     * Each call builds fresh pager and indicator adapters over noteList and starts a roll timer.
     */
    private fun setViewPager(list: List<String>) {
        rl_view_pager.visibility = View.VISIBLE
        scroll_notice.visibility = View.GONE
        noteList = list
        vp_real_meeting_note.adapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself as its key, so identity against the
            // view is the correct test.
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun getCount(): Int {
                return noteList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The page is inflated with no parent and then added to the container by hand.
                // destroyItem removes that same view.
                val view = LayoutInflater.from(this@RealMeetingActivity).inflate(R.layout.vp_text_item, null)
                view.findViewById<TextView>(R.id.tv_content).text = noteList[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

        }
        // One title per page with empty text, so only the bezier indicator shows the position.
        // Adjust mode spreads the slots across the width.
        val commonNavigator = CommonNavigator(this)
        //设置适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return noteList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ColorTransitionPagerTitleView(context)
                clipPagerTitleView.text = ""
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = BezierBackPagerIndicator(context)
                indicator.backColor = ContextCompat.getColor(context,R.color.red_3a)
                indicator.setColors(ContextCompat.getColor(context, R.color.red_3a))
                return indicator
            }
        }
        commonNavigator.isAdjustMode = true
        indicator_step.navigator = commonNavigator
        // Keeps the indicator in step with the pager's scroll and selection.
        ViewPagerHelper.bind(indicator_step,vp_real_meeting_note)
        startRoll()
    }

    /**
     * 实现自动轮播
     */
    private fun startRoll() {
        // Ticks every 4 seconds after a first 4-second wait and is disposed with the activity
        // lifecycle. Views change only after observeOn moves the tick to the main thread.
        Observable.interval(4, 4, TimeUnit.SECONDS)
                .bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val currentItem = vp_real_meeting_note.currentItem
                    // Wraps back to the first page; with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                    // An empty noteList would divide by zero, and that error goes to the logging
                    // error lambda, which ends the timer.
                    vp_real_meeting_note.currentItem = (currentItem + 1) % noteList.size
                }) { e -> logE(e.message.toString(), this) }
    }

    var dateStr = ""
    private var jailName: String = ""


    /**
     * Wires every sheet and listener once. Presenter ids, names and adapter data are read when a
     * click happens, not captured here.
     */
    private fun setOnClick() {
        mainFamilyId = presenter.appModel.getUserInfoFromSp()?.families?.id?.toLong() ?: 0
        // 拿到日历布局并查找其中控件
        calendarLayout = LayoutInflater.from(this).inflate(R.layout.calendar_layout, null)
        calendarView = calendarLayout.findViewById(R.id.calendar_view)
        recyclerView = calendarLayout.findViewById(R.id.recycler)//选了日期下
        val tvMonth = calendarLayout.findViewById<TextView>(R.id.tv_month)//几月
        // The first month label uses the numeric curMonth. After a month change, the listener
        // below switches to the word strings.
        tvMonth.text = getString(R.string._month, calendarView.curMonth.toString())
        val tvYear = calendarLayout.findViewById<TextView>(R.id.tv_year)//哪一年
        tvYear.text = getString(R.string._year, calendarView.curYear.toString())
        //设置适配器
        familyMemberAdapter = FamilyMemberAdapter(mutableListOf())
        //设置布局管理器
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = familyMemberAdapter
        //单个条目设置点击事件
        familyMemberAdapter.setOnItemClickListener { adapter, view, position ->
            when (((adapter.data[position]) as PrisonerFamilyInfo).prisonerFamily?.type) {
                0 -> {
                    return@setOnItemClickListener //主账号
                }
                else -> {
                    // The limit of 3 counts the pre-checked main account. With the main account
                    // and two others checked, tapping a fourth unchecked member shows the message,
                    // while tapping a checked one still unchecks it.
                    val checkCount = adapter.data.count { (it as PrisonerFamilyInfo).prisonerFamily?.isCheck == true }
                    if (checkCount == 3
                            && (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily?.isCheck != true) { //不能超过3个
                        showMessage(getString(R.string.families_3_most_real_meeting))
                        return@setOnItemClickListener
                    }
                }
            }
            (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily?.isCheck =
                    (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily?.isCheck != true
            adapter.notifyItemChanged(position)
        }

        //底部弹窗
        val confirmDialog = LayoutInflater.from(this).inflate(R.layout.bottom_confirm_dialog, null)
        //底部多选弹窗
        val chooseReasonDialog = LayoutInflater.from(this).inflate(R.layout.bottom_mutil_item_dialog, null)
        setChooseReasonDialogClick(chooseReasonDialog)

        tv_order_real_meeting.setOnClickListener {
            // Only PENDING and PASSED bookings can be cancelled; "" and DENIED lead to booking.
            // The unavailable-days request pads the month to yyyy-MM, so month 3 becomes "03".
            // This call passes true, while month changes pass false.
            if (status == "PENDING" || status == "PASSED") {
                // 取消预约
                showBottomDialog(chooseReasonDialog)
            } else {
                // 立即预约
                presenter.getUnMeetingDayInMonth("${calendarView.curYear}-${if (calendarView.curMonth < 10) "0${calendarView.curMonth}" else calendarView.curMonth}",
                        true)
                // The family list is fetched again on every booking tap.
                presenter.getFamilies()
            }

        }

        // Builds a zero-padded date from the selected day; month 7 and day 5 become "07" and "05".
        // That form matches calendarsDisableList entries and DateUtil.PATTERN_yyyyMMdd.
        calendarLayout.findViewById<TextView>(R.id.tv_real_order).setOnClickListener {
            val curMonth = calendarView.selectedCalendar.month
            val curYear = calendarView.selectedCalendar.year//相应月份
            val year = curYear
            val month = if (curMonth < 10) "0$curMonth" else "$curMonth"
            val day = if (calendarView.selectedCalendar.day < 10) "0${calendarView.selectedCalendar.day}" else calendarView.selectedCalendar.day
            dateStr = "$year-$month-$day"
            if (DateUtil.getMillsFromStr(dateStr, DateUtil.PATTERN_yyyyMMdd) < System.currentTimeMillis()) {
                toast(this, getString(R.string.please_select_after_today))
                return@setOnClickListener
            }
            // Exact string match against the server's disabled dates.
            if (calendarsDisableList.contains(dateStr)) {
                toast(this, getString(R.string.please_select_disabled))
                return@setOnClickListener
            }
            val sb = StringBuilder()
            // The main account is pre-checked, so it is normally part of the selection.
            val familyMembers = familyMemberAdapter.data.filter { it.prisonerFamily?.isCheck == true }
            var familyIds = ArrayList<RealMeetingMember>()

            familyMembers.forEach { family ->
                sb.append(family.prisonerFamily?.familyName)
                sb.append(" ")
                // toString() on the nullable phone, uuid and proof fields turns a null into the
                // text "null". familyId fills both familyMemberId and familyId, and applicationId
                // is 0.
                val member = RealMeetingMember(
                    familyMemberId = family.prisonerFamily?.familyId,
                    applicationId = 0,
                    familyId = family.prisonerFamily?.familyId,
                    familyName = family.prisonerFamily?.familyName,
                    familyPhone = family.prisonerFamily?.familyPhone.toString(),
                    familyUuid = family.prisonerFamily?.familyUuid.toString(),
                    relationship = family.prisonerFamily?.relationship,
                    familyAvatarUrl = family.prisonerFamily?.familyAvatarUrl,
                    familyIdCardFront = family.prisonerFamily?.familyIdCardFront,
                    familyIdCardBack = family.prisonerFamily?.familyIdCardBack,
                    familyRelationalProofUrl = family.prisonerFamily?.familyRelationalProofUrl.toString()
                )
                familyIds.add(member)
            }
            // An empty selection shows a toast and no request is stored.
            if (familyIds.isEmpty()) {
                MyToastUtil.show("请选择会见亲属")
                return@setOnClickListener
            }
            // Stored for the confirm sheet and not sent yet. The fourth argument is left null.
            applyMeetingRequest = ApplyRealMeetingRequest(
                    mainFamilyId, dateStr, presenter.prisonerId, null, presenter.jailId,  familyIds)
            // The confirm sheet shows month and day unpadded, for example "7" rather than "07",
            // while the request carries the padded dateStr.
            confirmDialog.findViewById<TextView>(R.id.tv_date).text = "${year}-${calendarView.selectedCalendar.month}-${calendarView.selectedCalendar.day}"
            confirmDialog.findViewById<TextView>(R.id.tv_family_name).text = sb
            confirmDialog.findViewById<TextView>(R.id.tv_prison_name).text = presenter.prisonerName
            showBottomDialog(confirmDialog)
        }
        // The arrow scrolls are animated. The month-change listener then updates the labels and
        // reloads unavailable days.
        calendarLayout.findViewById<FrameLayout>(R.id.fl_left_month).setOnClickListener {
            calendarView.scrollToPre(true)
        }
        calendarLayout.findViewById<FrameLayout>(R.id.fl_right_month).setOnClickListener {
            calendarView.scrollToNext(true)
        }
        //月份年份改
        calendarView.setOnMonthChangeListener { year, month ->
            calendarLayout.findViewById<TextView>(R.id.tv_month).text = when (month) {
                1 -> {
                    getString(R.string._month, getString(R.string.one))
                }
                2 -> {
                    getString(R.string._month, getString(R.string.two))
                }
                3 -> {
                    getString(R.string._month, getString(R.string.three))
                }
                4 -> {
                    getString(R.string._month, getString(R.string.four))
                }
                5 -> {
                    getString(R.string._month, getString(R.string.five))
                }
                6 -> {
                    getString(R.string._month, getString(R.string.six))
                }
                7 -> {
                    getString(R.string._month, getString(R.string.seven))
                }
                8 -> {
                    getString(R.string._month, getString(R.string.eight))
                }
                9 -> {
                    getString(R.string._month, getString(R.string.nine))
                }
                10 -> {
                    getString(R.string._month, getString(R.string.ten))
                }
                11 -> {
                    getString(R.string._month, getString(R.string.eleven))
                }
                12 -> {
                    getString(R.string._month, getString(R.string.twelve))
                }
                else -> {
                    ""
                }
            }
            calendarLayout.findViewById<TextView>(R.id.tv_year).text = getString(R.string._year,year.toString())
            presenter.getUnMeetingDayInMonth("${year}-${if (month < 10) "0$month" else "$month"}", false)
        }

        //底部弹起弹窗操作
        //取消
        confirmDialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismissBottomDialog()
        }
        //确定
        confirmDialog.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The sheet is shown only after applyMeetingRequest is assigned, so on that path the
            // !! holds.
            dismissBottomDialog()
            presenter.requestRealMeeting(applyMeetingRequest!!)
        }
    }

    /**
     * 弹出日历提示框
     */
    fun showCalendarDialog() {
        // Reuses the calendar sheet from setOnClick, so it can only be called after initView has
        // run.
        showBottomDialog(calendarLayout)
    }

    /**
     * The incoming family objects are changed in place. The main account becomes checked with type
     * 0, and every other member becomes unchecked with type 1. sortedBy puts false before true,
     * and reversed() then lists checked members first. For [A(main), B, C], the sort gives [B, C,
     * A] and the reversal gives [A, C, B]. Only members with isBlacklist == 0 are kept, so a null
     * isBlacklist is dropped too.
     */
    fun showFamilyMemberList(data: PrisonerFamilyData) {
        val list: MutableList<PrisonerFamilyInfo> = mutableListOf()
        data.prisonerFamilies?.map {
            val check = it?.familyId == mainFamilyId
            it?.text = it?.familyName
            it?.isCheck = check
            it?.type = if (check) 0 else 1
            it
        }
                ?.sortedBy { it?.isCheck }
                ?.reversed()
                ?.forEach {
                    val prisonerFamilyInfo = PrisonerFamilyInfo()
                    prisonerFamilyInfo.prisonerFamily = it
                    if (it?.isBlacklist == 0) {
                        list.add(prisonerFamilyInfo)
                    }
                }
        // An empty result leaves the adapter's earlier list on screen.
        if (list.isNotEmpty()) {
            familyMemberAdapter.setNewData(list)
        }
    }

    /**
     * 更新
     */
    fun updateCalender(data: List<String>) {
        // Replaces both the disabled-date list and the scheme calendars with the new data. An
        // entry shorter than 10 characters makes substring throw.
        data.also {
            calendarsDisableList = it.map { d -> d.take(10) }
            calendars.clear()
        }
                .forEach {
                    val calendar = Calendar()
                    // Each entry's first 10 characters are taken as yyyy-MM-dd, so any time part
                    // after them is ignored. The result is split into year, month and day. The
                    // same date prefixes are kept in calendarsDisableList for the exact-match check
                    // in the order click.
                    val split: List<String> = it.substring(0,10).split("-")
                    // With fewer than three parts, the Calendar keeps its default fields but is
                    // still added.
                    if (split.size > 2) {
                        calendar.year = split[0].toInt()
                        calendar.month = split[1].toInt()
                        calendar.day = split[2].toInt()
                    }
                    // Each mark is labelled with its day number in white.
                    calendar.addScheme(Calendar.Scheme(99, ContextCompat.getColor(this, R.color.white), calendar.day.toString()))
                    calendars.add(calendar)
                }
        updateCalendarSchemes()
    }

    private fun updateCalendarSchemes() {
        // Keyed by each Calendar's toString(), the map given to setSchemeDate. update() then
        // redraws the marks.
        val calendarMaps = calendars.associateBy({ it.toString() }, { it })
        calendarView.setSchemeDate(calendarMaps)//不可查看会见
        calendarView.update()
    }

    private fun setChooseReasonDialogClick(chooseReasonDialog: View) {
        cb1 = chooseReasonDialog.findViewById(R.id.cb_reason_1)
        cb2 = chooseReasonDialog.findViewById(R.id.cb_reason_2)
        cb3 = chooseReasonDialog.findViewById(R.id.cb_reason_3)
        cb4 = chooseReasonDialog.findViewById(R.id.cb_reason_4)
        lastCheckBox = cb1
        //点击关闭
        chooseReasonDialog.findViewById<FrameLayout>(R.id.fl_close).setOnClickListener {
            dismissBottomDialog()
        }
        chooseReasonDialog.findViewById<FrameLayout>(R.id.fl_reason_1).setOnClickListener {
            // Tapping the row that is already selected does nothing, so exactly one box stays
            // checked.
            if (lastCheckBox != cb1) {
                cb1.isChecked = true
                lastCheckBox.isChecked = false
                lastCheckBox = cb1
            }
        }
        chooseReasonDialog.findViewById<FrameLayout>(R.id.fl_reason_2).setOnClickListener {
            if (lastCheckBox != cb2) {
                cb2.isChecked = true
                lastCheckBox.isChecked = false
                lastCheckBox = cb2
            }
        }
        chooseReasonDialog.findViewById<FrameLayout>(R.id.fl_reason_3).setOnClickListener {
            if (lastCheckBox != cb3) {
                cb3.isChecked = true
                lastCheckBox.isChecked = false
                lastCheckBox = cb3
            }
        }
        chooseReasonDialog.findViewById<FrameLayout>(R.id.fl_reason_4).setOnClickListener {
            if (lastCheckBox != cb4) {
                cb4.isChecked = true
                lastCheckBox.isChecked = false
                lastCheckBox = cb4
            }
        }
        chooseReasonDialog.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The else branch gives "", but lastCheckBox is only ever set to cb1..cb4.
            val reason = when (lastCheckBox) {
                cb1 -> {
                    getString(R.string.real_meeting_cancel_reason_1_no_vi)
                }
                cb2 -> {
                    getString(R.string.real_meeting_cancel_reason_2_no_vi)
                }
                cb3 -> {
                    getString(R.string.real_meeting_cancel_reason_3_no_vi)
                }
                cb4 -> {
                    getString(R.string.real_meeting_cancel_reason_4_no_vi)
                }
                else -> ""
            }
            dismissBottomDialog()
            // Cancels the booking whose id setData stored last.
            presenter.cancelRealMeeting(visitId, reason)
        }
        chooseReasonDialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismissBottomDialog()
        }
    }

    /**
     * 无预约
     */
    fun showNoOrder() {
        // Resetting status makes the next tap of the order button start booking.
        status = ""
        findViewById<View>(R.id.include_real_meeting_no_order_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_order_layout).visibility = View.GONE
        findViewById<ImageView>(R.id.view_real_meeting).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.view_real_meeting).setImageResource(R.mipmap.img_real_meeting)
        findViewById<TextView>(R.id.tv_real_order_title).text = getString(R.string.had_no_order)
        findViewById<TextView>(R.id.tv_order_real_meeting).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_order_real_meeting).text = getString(R.string.order_right_now)
        findViewById<TextView>(R.id.tv_order_real_meeting).setTextColor(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.tv_order_real_meeting).setBackgroundResource(R.drawable.ripple_login_button_bg)
    }

    /**
     *  有已预约未审核
     */
    fun showPendingOrder(visits: Visits) {
        status = "PENDING"
        findViewById<View>(R.id.include_real_meeting_no_order_layout).visibility = View.GONE
        findViewById<View>(R.id.include_real_meeting_order_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_result_status_layout).visibility = View.GONE
        findViewById<View>(R.id.include_real_meeting_success_detail_layout).visibility = View.GONE
        findViewById<TextView>(R.id.tv_apply_meeting).text = getString(R.string.had_apply_real_meeting,
                visits.applicationDate)
        findViewById<ImageView>(R.id.iv_checking_apply).setImageResource(R.mipmap.img_have_checked_meeting)
        findViewById<TextView>(R.id.tv_checking_apply).text = getString(R.string.waiting_for_checking_result)
        findViewById<TextView>(R.id.tv_checking_apply).setTextColor(resources.getColor(R.color.dark_blue))
        findViewById<TextView>(R.id.tv_order_real_meeting).text = getString(R.string.cancel_order)
    }

    /**
     * 被拒
     */
    private fun showDeniedOrder(visits: Visits) {
        status = "DENIED"
        findViewById<View>(R.id.include_real_meeting_no_order_layout).visibility = View.GONE
        findViewById<View>(R.id.include_real_meeting_order_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_result_status_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_success_detail_layout).visibility = View.GONE
        findViewById<TextView>(R.id.tv_order_real_meeting).text = getString(R.string.re_order)
        findViewById<TextView>(R.id.tv_apply_meeting).text = getString(R.string.had_apply_real_meeting,
                visits.applicationDate)
        findViewById<ImageView>(R.id.iv_checking_apply).setImageResource(R.mipmap.img_checking_real_meeting)
        findViewById<TextView>(R.id.tv_checking_apply).text = getString(R.string.waiting_for_checking_result)
        findViewById<TextView>(R.id.tv_checking_apply).setTextColor(resources.getColor(R.color.text_black))
        findViewById<ImageView>(R.id.iv_have_checked_status).setImageResource(R.mipmap.img_real_remit_denied)
        findViewById<TextView>(R.id.tv_have_checked_status).setTextColor(resources.getColor(R.color.red_text))
        findViewById<TextView>(R.id.tv_have_checked_status).text = getString(R.string.apply_checking_dined) +
                if (visits.remarks != null) ",${visits.remarks!!}" else ""
        // Posting waits for the layout pass, so fullScroll can reach the newly shown content. The
        // cast requires the included layout's root to be a ScrollView.
        include_real_meeting_order_layout.post { (include_real_meeting_order_layout as ScrollView).fullScroll(View.FOCUS_DOWN) }

    }

    /**
     * 审核通过
     */
    fun showOrderCountDown(visits: Visits) {
        status = "PASSED"
        findViewById<View>(R.id.include_real_meeting_no_order_layout).visibility = View.GONE
        findViewById<View>(R.id.include_real_meeting_order_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_result_status_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.include_real_meeting_success_detail_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_order_real_meeting).text = getString(R.string.cancel_order)
        findViewById<TextView>(R.id.tv_apply_meeting).text = getString(R.string.had_apply_real_meeting,
                visits.applicationDate)
        findViewById<ImageView>(R.id.iv_checking_apply).setImageResource(R.mipmap.img_checking_real_meeting)
        findViewById<TextView>(R.id.tv_checking_apply).text = getString(R.string.waiting_for_checking_result)
        findViewById<TextView>(R.id.tv_checking_apply).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<ImageView>(R.id.iv_have_checked_status).setImageResource(R.mipmap.img_real_remit_passed)
        val time = "${visits.applicationDate} ${visits.meetingTime}"
        findViewById<TextView>(R.id.tv_have_checked_status).text = Html.fromHtml("<font color=\"#333333\">${getString(R.string.apply_real_meeting_success_)}</font>" +
                "<font color=\"#00ba12\">$time</font>" + "<font color=\"#333333\">${getString(R.string._apply_real_meeting_success)}</font>")
        val times = DateUtil.getMills2Now(time, DateUtil.PATTERN_yyyyMMdd_HHmm)
        findViewById<TextView>(R.id.tv_jail).text = jailName
        findViewById<TextView>(R.id.rv_jail_addr).text = visits.address ?: ""
        // An empty visitAddress hides the route line.
        if (!TextUtils.isEmpty(visits.visitAddress)) {
            findViewById<TextView>(R.id.tv_path_jail).text = visits.visitAddress
        } else {
            findViewById<TextView>(R.id.tv_path_jail).visibility = View.GONE
        }
        findViewById<View>(R.id.include_real_meeting_order_layout).post {
            findViewById<ScrollView>(R.id.include_real_meeting_order_layout).fullScroll(View.FOCUS_DOWN)
        }
        if (times > 0) {
            startCountDown(times)
        }
    }

    /**
     * 设置倒计时
     */
    private fun startCountDown(mills2now: Long) {
        // Whole seconds left; 3,725,500 ms gives 3725. The previous countdown is disposed first,
        // so only one updates the fields at a time.
        val times = mills2now / 1000
        logD("times: $times", this)
        if (timeDisposable?.isDisposed == false) {
            timeDisposable?.dispose()
            timeDisposable = null
        }
        // take(times + 1) emits ticks 0 through times, so the last display is 0, 0, 0. Fields are
        // updated on the main thread.
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .subscribeOn(Schedulers.io())
                .bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // At tick 0 with 3725 seconds, this gives hour 1, minute 2 (125 / 60) and
                    // second 5, shown without zero padding.
                    val hour = (times - it) / 3600
                    val minute = ((times - it) % 3600) / 60
                    val second = ((times - it) % 60) % 60
                    findViewById<TextView>(R.id.tv_countdown_hours).text = "$hour"
                    findViewById<TextView>(R.id.tv_countdown_minute).text = "$minute"
                    findViewById<TextView>(R.id.tv_countdown_seconds).text = "$second"
                }) { e -> logE(e.message!!, this) }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in initView.
        MyEventUtils.unregister(this)
    }

    /**
     * Opens the bind-status screen and closes this one.
     */
    fun toBindStatus() {
        BindPrisonerStatusActivity.launch(this)
        finish()
    }

    /**
     * The dialog cannot be cancelled, so iv_close is the only way out. It loads the booking state
     * before the dialog is dismissed. This local dialog is separate from the dialog field.
     */
    fun showRealMeetingNotice() {
        val meetingNoticeView = LayoutInflater.from(this).inflate(R.layout.prison_real_meeting_notice_layout, null)
        val dialog = MaterialDialog(this)
        dialog.customView(view = meetingNoticeView, scrollable = false)
                .cancelable(false)
                .show()
        meetingNoticeView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            presenter.getRealMeeting()
            dialog.dismiss()
        }
    }


    companion object {
        /**
         * Starts the screen with an intent that carries no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, RealMeetingActivity::class.java))
        }
    }
}
