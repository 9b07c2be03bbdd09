/*
 * Bottom sheet that lets the user pick a time on a calendar view and passes the chosen date string
 * to dateMethod on confirm. Cancel closes it without calling back.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView

class GkhwTripTimePop(ctx: Context, private val isHideMS: Boolean = false, val dateMethod: (date: String) -> Unit) :
    BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_meeting_time
    }

    override fun onCreate() {
        super.onCreate()

        // The calendar view is initialised every time the popup is created. When isHideMS is true,
        // hideDate() is called on it only after that init.
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()

        if (isHideMS) {
            findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()
        }


        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The date is read when confirm is tapped, so it reflects the user's last selection.
            // The callback then runs before dismiss().
            val date = findViewById<GregorianLunarCalendarView>(R.id.gl_time).date
            dateMethod(date)
            dismiss()
        }
    }
}
