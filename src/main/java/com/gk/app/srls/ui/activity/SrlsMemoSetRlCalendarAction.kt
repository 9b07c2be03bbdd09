/*
 * Invoked as a function, it adds a calendar event for the memo's title, content and time, then
 * calls the activity's gotoResult on the UI thread.
 */
package com.gk.app.srls.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.CalendarReminderUtils

/**
 * <p>function：设置日历 </p>
 */
class SrlsMemoSetRlCalendarAction(val activity: SrlsMemoDetailActivity, val time:Long?, val title:String, val content:String) : () -> Unit{

    override fun invoke() {
        setRl()
    }

    /**设置日历*/
    private fun setRl(){
        if (CalendarReminderUtils.checkCalendarAccount(activity.applicationContext) == 1) {
            // Together with time?.let below, an event is added only when time is non-null and
            // non-zero.
            if (time == null || time != 0L) {
                time?.let { CalendarReminderUtils.addCalendarEvent(activity.applicationContext, title, content, it) }
            }

            activity.runOnUiThread {
                activity.gotoResult()
            }

        }
    }

}
