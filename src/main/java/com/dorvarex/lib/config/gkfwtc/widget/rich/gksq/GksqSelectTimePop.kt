/*
 * Shows a bottom popup with a Gregorian/lunar date-time picker and reports the confirmed choice
 * through the date callback. Cancel only closes the popup. Confirm reads the picker's date string
 * and its year, month, day, hour and minute values. It checks them against an optional start time
 * and invokes the callback only if that check passes. Callers set initFlag and initMixValue before
 * the user confirms, because the confirm handler reads both fields when it runs.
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

class GksqSelectTimePop(var ctx: Context, val date: (
    date:String,
    year: Int,
    month: Int,
    day: Int,
    hour: Int,
    minute: Int) ->Unit) : BottomPopupView(ctx) {

    /**
     * Stays null until initMixValue is called. When it is non-null, confirm requires the picker's
     * date to be after it, whatever isEndTime says.
     */
    private var startTime: Calendar? = null
    var isEndTime = false

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_time
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            //时间校验
            var time = findViewById<GregorianLunarCalendarView>(R.id.gl_time).date
            var calendar = Calendar.getInstance()
            var calendar2 = findViewById<GregorianLunarCalendarView>(R.id.gl_time).calendarData.calendar
            calendar.set(findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value, findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value, findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value, findViewById<GregorianLunarCalendarView>(
                R.id.gl_time
            ).mHourPickerView.value, findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMinutePickerView.value)
            // In end-time mode with no start time set, confirm shows a toast and leaves the popup
            // open without calling back.
            if (isEndTime&&startTime==null) {
                Toast.makeText(ctx, "请先选择开始时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (startTime!=null&&!findViewById<GregorianLunarCalendarView>(R.id.gl_time).afterDate(
                    startTime!!
                )) {
                // Reached when the picker's afterDate check against startTime returns false, so
                // the popup stays open.
                MyToastUtil.show("结束时间不应早于开始时间")
                return@setOnClickListener
            }
            // Passes the picker values as they stand, then closes the popup.
            date.invoke(
                time,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value,
                findViewById<GregorianLunarCalendarView>(
                    R.id.gl_time
                ).mHourPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMinutePickerView.value)
            dismiss()
        }
    }

    fun initMixValue(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        var calendar = Calendar.getInstance()
        // Calendar months are zero-based, so a month argument of 3 is stored as 2, which is March.
        startTime      = calendar.apply { set(year, month-1, day, hour, minute) }
    }

    fun initFlag( bEndTime: Boolean) {
        this.isEndTime = bEndTime
    }

}
