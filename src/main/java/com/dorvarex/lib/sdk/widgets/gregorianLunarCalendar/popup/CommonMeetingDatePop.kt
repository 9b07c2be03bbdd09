/*
 * Shows a bottom popup with a GregorianLunarCalendarView whose year column is hidden, seeded with
 * the current date at the given hour and minute. Confirm passes the picker's date string and its
 * hour and minute picker values to the date callback, then dismisses.
 */
package com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.R
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

@SuppressLint("ViewConstructor")
class CommonMeetingDatePop(
    ctx: Context, val hour: Int, val minute: Int,
    val date: (String, Int, Int) -> Unit
) : BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_pop_meeting_time
    }

    override fun onCreate() {
        super.onCreate()
        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY uses the 24-hour clock, so hour 14 with minute 30 seeds the picker at 14:30;
        // seconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init(calendar)
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideYear()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The local date shadows the callback property, hence this.date below.
            val date =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).date
            this.date.invoke(
                date,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mHourPickerView.value,
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMinutePickerView.value
            )
            dismiss()
        }
    }
}
