package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Locale

/**
 * Bottom sheet for a time of day (the meal times of a meeting): only the hour and minute wheels
 * are shown, and [time] gets the pick as "HH:mm" on confirm.
 */
class GkhwMeetingDatePop(ctx: Context, val time: (String) -> Unit) : BottomPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_meeting_time
    }

    override fun onCreate() {
        super.onCreate()
        val glTime = findViewById<GregorianLunarCalendarView>(R.id.gl_time)
        glTime.init()
        // Only the hour and minute wheels are left to pick a time of day.
        glTime.hideYear()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // %02d pads the fields, e.g. hour 9 and minute 5 give "09:05". Locale.CHINA keeps
            // ASCII digits.
            time.invoke(
                String.format(Locale.CHINA, "%02d:%02d", glTime.mHourPickerView.value, glTime.mMinutePickerView.value)
            )
            dismiss()
        }
    }
}
