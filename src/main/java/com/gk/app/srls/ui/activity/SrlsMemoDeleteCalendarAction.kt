/*
 * Invoked as a function, it deletes the memo's calendar event matched by title, description and
 * time, then calls the activity's gotoResult on the UI thread.
 */
package com.gk.app.srls.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.CalendarReminderUtils

/**
 * <p>function：删除日历 </p>
 */
class SrlsMemoDeleteCalendarAction(val activity: SrlsMemoDetailActivity,val remindDt:Long?,val title:String,val description:String) : () -> Unit{

    override fun invoke() {
        deleteCalendar()
    }

    /**删除日历*/
    private fun deleteCalendar(){
        // Any other result skips both the deletion and gotoResult.
        if (CalendarReminderUtils.checkCalendarAccount(activity.applicationContext) == 1) {
            if (remindDt != null && remindDt != 0L) {
                CalendarReminderUtils.deleteCalendarEvent(activity.applicationContext, title, description, remindDt)
            }

            activity.runOnUiThread {
                activity.gotoResult()
            }

        }
    }


}
