/*
 * Shows a collaboration earnings screen with amount totals, a list of terminal entries for one
 * date, and a bottom-sheet calendar for picking that date. initView sets the status bar colour,
 * the title and an optional ad observer. initData builds the list, the click handlers and the
 * calendar, then asks HomePresenter for data for today. The HomeContract.View callbacks setAmount
 * and setRecyData put results on screen. dateStr is the shared selected date: the calendar's
 * confirm button writes it, and list item clicks read it.
 */
package com.gk.app.collaborate.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.Amount
import com.gk.app.collaborate.bean.HomeEntity
import com.gk.app.collaborate.mvp.contract.HomeContract
import com.gk.app.collaborate.mvp.presenter.HomePresenter
import com.gk.app.collaborate.ui.adapter.HomeAdapter
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.haibin.calendarview.CalendarView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.DateUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

/**
 *@描述 协作
 */
class CollaborateHomeActivity : BaseMvpActivity<HomeContract.View, HomePresenter>(), HomeContract.View {

    /**
     * Is lateinit and is assigned only in initRecyclerView, so setRecyData must not run before
     * initData has called that method.
     */
    private lateinit var mAdapter: HomeAdapter
    /**
     * Starts as today's date so item clicks work before the user picks a day. After a calendar
     * confirm it holds the zero-padded year-month-day string built there.
     */
    var dateStr: String = DateUtil.formatDateFromMillis(DateUtil.time.time, DateUtil.PATTERN_yyyyMMdd)
    private var bottomDialog: Dialog? = null

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    /**
     * Returns 0 and hides the common title layout because this screen's own layout supplies the
     * back button and the title text view.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initData() {
        // The adapter is created first so presenter callbacks arriving after the requests below
        // find mAdapter initialised.
        initRecyclerView()
        setOnClick()
        initCalendar()
        mPresenter?.cooperative()
        val dateToday: String = DateUtil.formatDateFromMillis(
            DateUtil.time.time, DateUtil.PATTERN_yyyyMMdd
        )
        // Requests the terminal list for today with the same 0 argument the calendar confirm
        // passes.
        mPresenter?.getTerminal(dateToday, 0)

        // Tomorrow is now plus 24 * 60 * 60 * 1000 = 86,400,000 ms, formatted with the CN pattern
        // for the expected-account line.
        val dateTomorrow: String = DateUtil.formatDateFromMillis(
            DateUtil.time.time + 24 * 60 * 60 * 1000, DateUtil.PATTERN_CN_yyyyMMdd
        )
        findViewById<TextView>(R.id.tv_today_monty_info).text =
            getString(R.string.collaborate_expect_account, dateTomorrow)

        findViewById<TextView>(R.id.tv_select_time).text = dateToday
    }

    override fun getContentLayoutId(): Int {
        return R.layout.collaborate_activity_collaborate_home
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun initView() {
        //设置状态颜色
        StatusBarCompat.setStatusBarColor(
            this, ContextCompat.getColor(
                this, R.color.common_color_FF1181E6
            )
        )
        // The title text is replaced only when the launching intent carries a non-empty
        // "childAppName" extra; otherwise the layout's own title stays.
        intent?.let { intent ->
            val childAppName = intent.getStringExtra("childAppName")
            if (!childAppName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_title_home).text = childAppName
            }
        }
        // An ad observer is tied to this activity's lifecycle only when the flag is on and the
        // vendor string matches one of the two values checked. Any other vendor adds no observer.
        if (AdConstants.KEY_AD_TABLE_SCREEN_HZPT) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "5414", "1043685"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "31037861"))
            }
        }
    }

    /**
     * Three earnings views open the history screen and three yesterday views open the detail
     * screen, so each group acts as one larger tap target.
     */
    private fun setOnClick() {
        // 设置总金额点击跳转
        findViewById<View>(R.id.v_earnings_bg).click {
            startActivity(Intent(this, CollaborateHistoryEarningActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_sum_amount_title).click {
            startActivity(Intent(this, CollaborateHistoryEarningActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_sum_amount).click {
            startActivity(Intent(this, CollaborateHistoryEarningActivity::class.java))
        }
        findViewById<ImageView>(R.id.iv_back).click {
            finish()
        }

        findViewById<TextView>(R.id.tv_top_end).click {
            startActivity(Intent(this, CollaborateDetailActivity::class.java))
        }
        findViewById<TextView>(R.id.yesterday_amount_title).click {
            startActivity(Intent(this, CollaborateDetailActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_yesterday_amount).click {
            startActivity(Intent(this, CollaborateDetailActivity::class.java))
        }
    }

    private fun initRecyclerView() {
        mAdapter = HomeAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rcv_home).layoutManager =
            LinearLayoutManager(this)
        // The tapped row is cast to HomeEntity, and the earnings detail screen opens for its
        // terminalId on the date in dateStr at tap time.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as HomeEntity
            CollaborateEarningsDetailActivity.launch(
                this, data.terminalId, dateStr
            )
        }
        findViewById<RecyclerView>(R.id.rcv_home).adapter = mAdapter
        // The empty view is shown while the list is empty, including before the first data
        // arrives.
        mAdapter.setEmptyView(R.layout.collaborate_item_empty)

    }

    /**
     * A null Amount or a null field shows "0.00" instead of leaving the text blank.
     */
    override fun setAmount(amount: Amount?) {
        findViewById<TextView>(R.id.tv_today_monty).text = amount?.todayAmount ?: "0.00"
        findViewById<TextView>(R.id.tv_yesterday_amount).text =
            amount?.yesterdayAmount ?: "0.00"
        findViewById<TextView>(R.id.tv_sum_amount).text = amount?.sumAmount ?: "0.00"
    }

    override fun setRecyData(content: MutableList<HomeEntity>) {
        // Replaces the whole list with the new content instead of appending to it.
        mAdapter.setNewData(content)
    }

    /**
     * The calendar layout is inflated once and the same view is reused each time the dialog opens,
     * so the chosen month and selection carry over between openings.
     */
    private fun initCalendar() {
        // 加载自定义布局
        val customView =
            LayoutInflater.from(this).inflate(R.layout.collaborate_calendar_layout, null)
        // 获取控件
        val calendarView = customView.findViewById<CalendarView>(R.id.calendar_view)
        customView.findViewById<TextView>(R.id.tv_month).text =
            getString(R.string.collaborate__month, calendarView.curMonth.toString())
        customView.findViewById<TextView>(R.id.tv_year).text =
            getString(R.string.collaborate__year, calendarView.curYear.toString())
        // 确认选择的日期并重新加载数据
        customView.findViewById<TextView>(R.id.tv_real_order).setOnClickListener {
            // Reads the calendar's current selection only when the user confirms; scrolling months
            // alone does not change dateStr.
            val calendar = calendarView.selectedCalendar
            val year: Int = calendar.year
            val month: Int = calendar.month
            val day: Int = calendar.day
            // Months and days below 10 get a leading zero, so month 3 and day 7 give "-03-07"
            // after the year.
            dateStr =
                year.toString() + "-" + (if (month < 10) "0$month" else month.toString()) + "-" + if (day < 10) "0$day" else day.toString()
            // Reloads the terminal list for the picked date and updates the date label before
            // closing the dialog.
            mPresenter?.getTerminal(dateStr, 0)
            findViewById<TextView>(R.id.tv_select_time).text = dateStr
            bottomDialog?.dismiss()
        }

        customView.findViewById<FrameLayout>(R.id.fl_left_month).setOnClickListener {
            calendarView.scrollToPre(true)
        }

        customView.findViewById<FrameLayout>(R.id.fl_right_month).setOnClickListener {
            calendarView.scrollToNext((true))
        }

        findViewById<TextView>(R.id.tv_select_time).setOnClickListener {
            // Each tap creates a new dialog and keeps only the latest one in bottomDialog, which
            // the confirm button dismisses.
            bottomDialog = showBottomDialog(customView)
        }
        findViewById<ImageView>(R.id.iv_select_time).setOnClickListener {
            bottomDialog = showBottomDialog(customView)
        }
        // Month numbers 1 to 12 map to localized month names. Any other value leaves the month
        // label empty. The year label is then set to the bare number, without the format used in
        // the initial setup above.
        calendarView.setOnMonthChangeListener { year, month ->
            val monthStr = when (month) {
                1 -> getString(R.string.collaborate__month, getString(R.string.collaborate_one))
                2 -> getString(R.string.collaborate__month, getString(R.string.collaborate_two))
                3 -> getString(R.string.collaborate__month, getString(R.string.collaborate_three))
                4 -> getString(R.string.collaborate__month, getString(R.string.collaborate_four))
                5 -> getString(R.string.collaborate__month, getString(R.string.collaborate_five))
                6 -> getString(R.string.collaborate__month, getString(R.string.collaborate_six))
                7 -> getString(R.string.collaborate__month, getString(R.string.collaborate_seven))
                8 -> getString(R.string.collaborate__month, getString(R.string.collaborate_eight))
                9 -> getString(R.string.collaborate__month, getString(R.string.collaborate_nine))
                10 -> getString(R.string.collaborate__month, getString(R.string.collaborate_ten))
                11 -> getString(R.string.collaborate__month, getString(R.string.collaborate_eleven))
                12 -> getString(R.string.collaborate__month, getString(R.string.collaborate_twelve))

                else -> {
                    ""
                }
            }
            customView.findViewById<TextView>(R.id.tv_month).text = monthStr
            customView.findViewById<TextView>(R.id.tv_year).text = year.toString()
        }

    }

}
