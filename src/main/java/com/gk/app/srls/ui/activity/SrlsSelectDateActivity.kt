/*
 * Shows a month calendar for choosing one day and returns that day to the activity that started
 * it. `navigator` starts this activity with a request code and a list of `SrlsDateResult` entries.
 * `initData` scrolls the calendar to a start day, and `setData` turns the entries into colored day
 * markers that `updateCalendarSchemes` pushes to the view. Each tap updates the year and month
 * labels and stores a zero-padded `dateStr`. The confirm button then wraps `dateStr` in a result
 * whose label depends on the request code, and finishes.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsDateResult
import com.gk.app.srls.utils.DateUtil
import com.gk.app.srls.utils.StrategyUtils
import com.haibin.calendarview.CalendarView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.sdk.ktext.click
import java.util.Calendar

class SrlsSelectDateActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    /**
     * Read from the launching intent in `initData`. `goResult` compares it with the three
     * constants below to pick the result label.
     */
    private var requestCoded:Int = 0
    /**
     * Holds the last tapped day as "yyyy-MM-dd". It stays empty if no day was selected before
     * confirming.
     */
    private var dateStr: String = ""
    private var list= arrayListOf<String>()
    /**
     * Markers built by `setData`, one per input entry, and handed to the calendar view by
     * `updateCalendarSchemes`.
     */
    private var calendars: MutableList<com.haibin.calendarview.Calendar> = ArrayList()
    private var calendar = java.util.Calendar.getInstance()
    private var ZXSJ_DATE = 2066
    private var BXSJ1_DATE = 2077
    private var BXSJ2_DATE = 2088
    private var defaultData = ""
    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_select_date
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        setListener()
    }

    override fun initData() {
        requestCoded = intent.getIntExtra("requestCode",0)

        val bean: ArrayList<SrlsDateResult>? = intent.getParcelableArrayListExtra("dataList")
        calendar.set(findViewById<CalendarView>(R.id.calendarView).curYear, findViewById<CalendarView>(R.id.calendarView).curMonth - 1, findViewById<CalendarView>(R.id.calendarView).curDay)

        // With no stored strategy calendar, the start day moves one day (86,400,000 ms) past the
        // view's current day. Otherwise it is the first stored string, parsed with
        // `PATTERN_yyyyMMdd`.
        if (StrategyUtils.getCalender().isNullOrEmpty()){
            calendar.timeInMillis +=  24 * 60 * 60 * 1000
        } else {
            list.addAll(StrategyUtils.getCalender()!!)
            calendar.timeInMillis = DateUtil.getMillsFromStr(list[0], DateUtil.PATTERN_yyyyMMdd)
        }

        findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DATE))
        LogUtils.d("dateStr:${findViewById<CalendarView>(R.id.calendarView).curYear}-${findViewById<CalendarView>(R.id.calendarView).curMonth}-${findViewById<CalendarView>(R.id.calendarView).curDay}")

        // The markers are built only when the launcher supplied a list. Without one, the calendar
        // shows no schemes.
        if (bean != null) {
            setData(bean)
        }
    }

    /**
     * The `map` yields one `Calendar` for every entry. An entry only gets its year, month, day and
     * scheme when its date differs from the previous kept entry's date, or when it repeats that
     * date with a higher state. Other entries produce a `Calendar` with none of those fields set.
     */
    private fun setData(bean: java.util.ArrayList<SrlsDateResult>) {
        var temp_data: String? = ""
        var temp_state: Int = -1
        calendars = bean.map {
            val calender = com.haibin.calendarview.Calendar()
            val data = it?.date
            // A null state counts as 0 for the repeat check. The `when` below still sees the raw
            // null and takes the `else` branch.
            val state = it?.state?:0
            if (data != temp_data || (data == temp_data && state > temp_state)) {
                temp_data = data ?: ""
                val split = it?.date?.split("-")
                // Dates with fewer than three dash-separated parts leave the year, month and day
                // unset. A non-numeric part makes `toInt` throw.
                if (split != null && split.size > 2) {
                    calender.year = split[0].toInt()
                    calender.month = split[1].toInt()
                    calender.day = split[2].toInt()
                }
                // States 0 and 2 share the light color, while state 1 gets the blue color. Any
                // other state uses the light color and the entry's own `dateString` as the scheme
                // text.
                when (it?.state) {
                    0 -> calender.addScheme(resources.getColor(R.color.common_color_FFF3F5F8), "${calender.day}", "未配置")
                    1 -> calender.addScheme(resources.getColor(R.color.common_color_FF88C7FF), "${calender.day}", "未约满")
                    2 -> calender.addScheme(resources.getColor(R.color.common_color_FFF3F5F8), "${calender.day}", "已约满")
                    else -> {
                        calender.addScheme(resources.getColor(R.color.common_color_FFF3F5F8), "${calender.day}", it.dateString)
                    }
                }
                temp_state = state
            }
            calender
        }.toMutableList()

        updateCalendarSchemes()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    private fun setListener() {

        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()

        }

        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                findViewById<TextView>(R.id.tv_year).text = getString(R.string.srls_appointment_time_year, "${calendar!!.year}")
                findViewById<TextView>(R.id.tv_month).text = getString(R.string.srls_appointment_time_month, "${calendar.month}")
                // Month and day are zero-padded to two digits, so month 3 and day 7 become
                // "-03-07".
                dateStr = "${calendar.year}-${if (calendar.month < 10) "0${calendar.month}" else calendar.month}-${if (calendar.day < 10) "0${calendar.day}" else calendar.day}"
                LogUtils.d("dateStr:$dateStr")
            }
        })
        findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener{ year, month ->
            LogUtils.d("setOnMonthChangeListener=year:$year")
            LogUtils.d("setOnMonthChangeListener=year:$month")

        }
        findViewById<CalendarView>(R.id.calendarView).setOnYearChangeListener{
            val isYearSelectLayoutVisible = findViewById<CalendarView>(R.id.calendarView).isYearSelectLayoutVisible
            LogUtils.d("setOnYearChangeListener=year:$it")

        }
        findViewById<TextView>(R.id.center_tv).click {

            goResult()
        }
    }
    private fun goResult() {
        val intent = Intent()
        // Every branch returns state 2 with the stored `dateStr`. A request code matching none of
        // the three constants gets the same label as `ZXSJ_DATE`.
        if (requestCoded== ZXSJ_DATE) {
            intent.putExtra("result", SrlsDateResult(dateStr, 2, "会见日期"))
        }else if (requestCoded== BXSJ1_DATE){
            intent.putExtra("result", SrlsDateResult(dateStr, 2, "备选时间1"))
        }else if (requestCoded== BXSJ2_DATE){
            intent.putExtra("result", SrlsDateResult(dateStr, 2, "备选时间2"))
        }else{
            intent.putExtra("result", SrlsDateResult(dateStr, 2, "会见日期"))
        }
        // The result goes back through `setResult`, so it reaches the caller only when the caller
        // used `navigator`'s `startActivityForResult`.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateCalendarSchemes() {
        // The scheme map is keyed by each marker's `toString()`. When two markers give the same
        // key, `associateBy` keeps the later one. `update()` then redraws the view.
        findViewById<CalendarView>(R.id.calendarView).setSchemeDate(calendars.associateBy { it.toString() })
        findViewById<CalendarView>(R.id.calendarView).update()
    }

    companion object {
        /**
         * The request code is sent both as an extra and as the `startActivityForResult` code. This
         * lets `initData` read it back and lets the caller match the result.
         */
        fun navigator(activity: Activity, requestCode:Int, dataList: ArrayList<SrlsDateResult>) {
            activity.startActivityForResult(Intent(activity, SrlsSelectDateActivity::class.java).apply {
                putExtra("requestCode", requestCode)
                putParcelableArrayListExtra("dataList", dataList)
            }, requestCode)
        }
    }

}
