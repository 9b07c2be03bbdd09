/*
 * Bottom popup that shows the shared calendar picker view and hands the picked year, month and day
 * to the `date` callback when the confirm button is tapped. onCreate runs once the popup's layout
 * is inflated. It initialises the picker, optionally calls hideDate, and wires cancel to plain
 * dismiss. On confirm it reads the picker's text and its year/month/day wheels, calls `date` once
 * and dismisses.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

class SrlsChoiceTimePop(ctx: Context, private val isDate: Boolean = false, val date: (time: String, year: Int, month: Int, day: Int) -> Unit) : BottomPopupView(ctx) {

    private var startTime: Calendar? = null

    var isEndTime: Boolean = false


    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_choice_time
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        // hideDate is called only after init on the same view, so the picker is already set up
        // when it is changed.
        if (isDate) {
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val timeInfo = findViewById<GregorianLunarCalendarView>(R.id.gl_time).getDate()
            // Exactly one of the two `date` calls runs per confirm: this one when isDate is false,
            // the one below when it is true.
            if (!isDate) {
                date(timeInfo, findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue())
            }
            val calenar = Calendar.getInstance()
            val calendarData = findViewById<GregorianLunarCalendarView>(R.id.gl_time).getCalendarData().getCalendar()
            // The picker's month value is passed unchanged to Calendar.set, which reads month as
            // zero-based (0 is January).
            calenar.set(findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue())
            if (isDate) date(timeInfo, findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(), findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue())

            dismiss()
        }
    }

    /**
     * Stores a Calendar with the given year, month (zero-based for Calendar.set) and day in
     * startTime. Hour, minute and second keep the current time.
     */
    fun initMixValue(year: Int, month: Int, day: Int) {
        startTime = Calendar.getInstance().also {
            it.set(year, month, day)
        }
    }
}
