package com.gk.app.xmgl.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.xmgl.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

/**
 * Bottom sheet date picker that seeds a GregorianLunarCalendarView with a given year, month and
 * day, or with the view's default when year is -1. It calls hideDate on the view, and on confirm
 * reads its year, month and day pickers, passes them to back and closes. Cancel closes without
 * calling back.
 */
class XmglYdmDatePop(
    ctx: Context,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    val back: (year: Int, month: Int, day: Int) -> Unit
) : BottomPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_time
    }

    override fun onCreate() {
        super.onCreate()

        // -1 in year means no preset, and month and day are then ignored.
        if (year != -1) {
            val calendar = Calendar.getInstance()
            // Calls Calendar.set(year, month, date), whose month is zero-based, so month is taken
            // as 1 to 12: month 3, day 15 sets index 2, March 15. Time fields keep the current
            // moment's values.
            calendar[year, month - 1] = day
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).init(calendar)
        } else {
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        }

        findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()

        val cancel: TextView = findViewById(R.id.tv_cancel)
        cancel.click { dismiss() }

        val confirm: TextView = findViewById(R.id.tv_confirm)
        confirm.click {
            // Read at confirm time, so back gets whatever the user scrolled to, not the values
            // passed in.
            back.invoke(
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmYearPickerView().getValue(),
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmMonthPickerView().getValue(),
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).getmDayPickerView().getValue()
            )
            dismiss()
        }
    }
}
