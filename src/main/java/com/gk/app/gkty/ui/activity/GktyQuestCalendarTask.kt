package com.gk.app.gkty.ui.activity

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/*
 * The reminder of a published question as an event of the phone's calendar: set when the question
 * gets a remind time, moved when it changes, removed when it is dropped. An event is found again
 * by its title, description and start. Each task runs off the main thread (the screen calls it in
 * a thread) and then closes the publish screen.
 */

internal fun GktyQuestPublishActivity.setCalendarTask(time: Long?, title: String?, description: String?) {
    // A null or non-positive time adds no event, but the page still closes.
    if (time != null && time > 0) GktyQuestCalendar.insert(this, title, description, time)
    // closePage touches views, and these tasks run off the main thread, so it is posted back to
    // the UI thread.
    runOnUiThread { closePage() }
}

internal fun GktyQuestPublishActivity.deleteCalendarTask(remindDt: Long?, title: String?, description: String?) {
    if (remindDt != null) GktyQuestCalendar.delete(this, title, description, remindDt)
    runOnUiThread { closePage() }
}

internal fun GktyQuestPublishActivity.updateCalendarTask(
    oldRemindDt: Long?,
    newRemindDt: Long?,
    oldTitle: String?,
    oldDescription: String?,
    newTitle: String?,
    newDescription: String?
) {
    // An update is delete-then-insert, so an unchanged time still recreates the event. The old
    // title, description and time must equal those inserted, or nothing is removed and a second
    // event appears.
    if (oldRemindDt != null) GktyQuestCalendar.delete(this, oldTitle, oldDescription, oldRemindDt)
    if (newRemindDt != null && newRemindDt > 0) GktyQuestCalendar.insert(this, newTitle, newDescription, newRemindDt)
    runOnUiThread { closePage() }
}

internal object GktyQuestCalendar {

    /**
     * Events last one hour: a start at 9:00 ends at 10:00.
     */
    private const val EVENT_LENGTH_MS = 60 * 60 * 1000L

    /** The first calendar of the phone, or null when it has none (or may not be read). */
    private fun calendarId(context: Context): Long? = try {
        // This takes the first row of an unordered query, so with several calendars which one is
        // picked is not fixed. Any exception, such as a missing calendar permission, yields null.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }
    } catch (e: Exception) {
        null
    }

    fun insert(context: Context, title: String?, description: String?, start: Long): Boolean {
        val calendarId = calendarId(context) ?: return false
        return try {
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                // A null title or description is stored as "", the same mapping delete uses, so
                // the event can be matched again.
                put(CalendarContract.Events.TITLE, title ?: "")
                put(CalendarContract.Events.DESCRIPTION, description ?: "")
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, start + EVENT_LENGTH_MS)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            // A null uri means no event was stored, so no reminder is added.
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
                // The alert fires at the event start, 0 minutes before.
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            // This returns true even if the reminder insert returned null.
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the number of rows removed, which is 0 on no match or on failure. Every event with
     * this title, description and start is removed, duplicates included.
     */
    fun delete(context: Context, title: String?, description: String?, start: Long): Int = try {
        context.contentResolver.delete(
            CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DESCRIPTION}=? AND ${CalendarContract.Events.DTSTART}=?",
            arrayOf(title ?: "", description ?: "", start.toString())
        )
    } catch (e: Exception) {
        0
    }
}
