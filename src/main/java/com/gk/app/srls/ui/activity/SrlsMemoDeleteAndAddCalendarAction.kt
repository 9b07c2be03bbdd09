/*
 * Invoked as a no-argument function, it replaces a memo's calendar event: the old title,
 * description and time identify the event, which is updated to the new values, and then the
 * activity shows its result.
 */
package com.gk.app.srls.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.CalendarReminderUtils

/**
 * <p>function：删除添加日历 </p>
 */
class SrlsMemoDeleteAndAddCalendarAction(val activity: SrlsMemoDetailActivity, val oldRemindDt:Long?, val newRemindDt:Long?, val oldTitle:String
                                         , val oldDescription:String, val newTitle:String, val newDescription:String) : () -> Unit{

    override fun invoke() {
        deleteAndAdd()
    }

    /**删除创建日历*/
    private fun deleteAndAdd(){
        if (CalendarReminderUtils.checkCalendarAccount(activity.applicationContext) == 1) {
            // A null or zero new time skips the update but still reaches gotoResult.
            if (oldRemindDt != null && newRemindDt != null && newRemindDt != 0L ) {
                CalendarReminderUtils.updateCalendarEvent(activity.applicationContext, oldTitle, oldDescription,oldRemindDt ,newTitle,newDescription, newRemindDt)
            }

            activity.runOnUiThread {
                activity.gotoResult()
            }

        }
    }

}
