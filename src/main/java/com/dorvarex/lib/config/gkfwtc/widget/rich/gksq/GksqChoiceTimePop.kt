/*
 * Bottom popup that lets the user pick a date and time in a calendar picker view and reports the
 * choice through the date callback. onCreate wires cancel to dismiss and confirm to a chain of
 * checks: the pick must not be before now, an end-time picker needs a start time, and when a start
 * time exists the pick must come after it. initFlag and initMixValue set isEndTime and startTime,
 * which the confirm handler reads on each click, so they must be called before the user confirms.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

/**
 * toast is the message shown when the picked time is not after startTime; date receives the
 * picker's date value followed by the year, month, day, hour and minute picker values.
 */
class GksqChoiceTimePop(ctx: Context, toast: String, date: (String, Int, Int, Int, Int, Int) -> Unit) :
    BottomPopupView(ctx) {
    var ctx: Context
    val date: (String, Int, Int, Int, Int, Int) -> Unit
    /**
     * Null means no lower bound, so the after-start check is skipped; if isEndTime is set while
     * this is null, confirming is refused.
     */
    private var startTime: Calendar? = null
    var mToast: String = ""

    init {
        this.ctx = ctx
        this.date = date
        mToast = toast
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_time
    }
    var isEndTime: Boolean = false

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time)
            .init()
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val date = findViewById<GregorianLunarCalendarView>(R.id.gl_time).date
            val instance = Calendar.getInstance()
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).getCalendarData().calendar
            val year =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value
            val month =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value
            val day =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value
            val houre =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mHourPickerView.value

            val min =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMinutePickerView.value

            instance[year, month, day, houre] = min

            //判断当前时间和选择时间比较
            val currentTime = findViewById<GregorianLunarCalendarView>(R.id.gl_time).beforeCurrentDate1()
            // Checked first, so a pick in the past is rejected before any start-time rule applies.
            if (!currentTime) {
                Toast.makeText(ctx, "选择时间不能早于当前时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isEndTime) {
                if (startTime == null) {
                    Toast.makeText(ctx, "请先选择开始时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Applies to any popup that has a start time, not only to end-time pickers.
            if (startTime != null
            ) {
                if (!findViewById<GregorianLunarCalendarView>(R.id.gl_time).afterDate(startTime)) {
                    MyToastUtil.show(
                        mToast
                    )
                    return@setOnClickListener
                }
            }

            // The callback runs only after every check passes, and the popup closes only after it
            // returns.
            date(
                date,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mHourPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMinutePickerView.value
            )
            dismiss()
        }
    }

    // 传入开始时间，判断结束时间要大于开始时间
    fun initMixValue(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val instance: Calendar = Calendar.getInstance()
        // Calendar months count from zero, so callers pass a one-based month: month 3 is stored as
        // index 2.
        instance[year, month - 1, day, hour] = minute
        startTime = instance
    }
    // 判断是不是截止时间
    fun initFlag(bEndTime: Boolean) {
        isEndTime = bEndTime
    }
}
