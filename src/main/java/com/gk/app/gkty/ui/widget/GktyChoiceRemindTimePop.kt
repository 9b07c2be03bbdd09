/*
 * Bottom popup for picking a reminder date and time from gl_time. On confirm, if
 * beforeCurrentDate1() returns false, it shows a toast saying the reminder time may not be earlier
 * than now. Otherwise it passes the picker's date string plus its year, month, day, hour and
 * minute values to date, then closes.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.Toast
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_pop_time.view.*
import java.util.Calendar

class GktyChoiceRemindTimePop(var ctx: Context, val date: (String, Int, Int, Int, Int, Int) -> Unit) :
    BottomPopupView(ctx) {
    override fun getImplLayoutId() = R.layout.gkty_pop_time

    private var startTime: Calendar? = null

    override fun onCreate() {
        super.onCreate()

        gl_time.init()

        tv_cancel.click { dismiss() }
        tv_confirm.setOnClickListener {
            var currentTime = gl_time.date
            val calendar = Calendar.getInstance()
            gl_time.calendarData.calendar
            calendar.set(
                gl_time.getmYearPickerView().value, gl_time.getmMonthPickerView().value,
                gl_time.getmDayPickerView().value, gl_time.getmHourPickerView().value,
                gl_time.getmMinutePickerView().value
            )
            // After the toast the popup stays open so the user can adjust the time.
            if (!gl_time.beforeCurrentDate1()) {
                Toast.makeText(ctx, "提醒时间不应早于当前时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The values are passed straight from the picker views with no conversion.
            date.invoke(
                currentTime, gl_time.getmYearPickerView().value, gl_time.getmMonthPickerView().value,
                gl_time.getmDayPickerView().value, gl_time.getmHourPickerView().value,
                gl_time.getmMinutePickerView().value
            )
            dismiss()
        }
    }
}
