/*
 * Bottom popup on the same calendar-picker layout as the date-only variant. Confirm here also
 * reads the hour and minute wheels and passes year, month, day, hour and minute to the `date`
 * callback. onCreate initialises the picker and calls hideDate when isDate is true. Cancel and
 * confirm both dismiss, and `date` runs only from the isDate == false branch. So with isDate set,
 * confirm closes the popup without invoking the callback.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

class SrlsChoiceTimeSfPop(ctx: Context, private val isDate: Boolean = false, val date: (time: String, year: Int, month: Int, day: Int, hour: Int, minute: Int) -> Unit) : BottomPopupView(ctx) {

    private var startTime: Calendar? = null

    var isEndTime: Boolean = false


    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_choice_time
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        if (isDate) {
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()
        }
        // click is the library's extension for registering the tap handler on the cancel text.
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).click {
            val timeInfo = findViewById<GregorianLunarCalendarView>(R.id.gl_time).getDate()
            // This is the only place the callback is invoked, so it fires once per confirm and
            // only when isDate is false.
            if (!isDate) {
                date(timeInfo, findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmHourPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMinutePickerView().getValue())
            }
            val calenar = Calendar.getInstance()
            val calendarData = findViewById<GregorianLunarCalendarView>(R.id.gl_time).getCalendarData().getCalendar()
            // This five-argument Calendar.set fills year, zero-based month, day of month, hour of
            // day and minute from the wheel values. Seconds keep the current time.
            calenar.set(findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmHourPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMinutePickerView().getValue())

            dismiss()
        }
    }

    /**
     * Records the given year, zero-based month and day as startTime, with the time of day taken
     * from now.
     */
    fun initMixValue(year: Int, month: Int, day: Int) {
        startTime = Calendar.getInstance().also {
            it.set(year, month, day)
        }
    }
}
