package com.dorvarex.lib.config.gkfwtc.widget

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * 系统日历提醒：在本应用的日历账户里增删改带提醒的事件。
 * Events are found again by title, description and start time. Callers must hold READ_CALENDAR and
 * WRITE_CALENDAR; every write catches the provider's refusals and reports them as a failure.
 */
object CalendarReminderUtils {

    private const val CALENDAR_NAME = "gkfwtc"
    private const val ACCOUNT_NAME = "gkfwtc@local"
    private const val ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL
    private const val DISPLAY_NAME = "日程提醒"

    /** Event length and how long before the start the alarm rings. */
    private const val EVENT_LENGTH_MS = 60 * 60 * 1000L
    private const val REMIND_MINUTES = 10

    /**
     * 1 when the app's calendar account exists (it is created on first use), -1 when there is none
     * and it cannot be made.
     */
    @JvmStatic
    fun checkCalendarAccount(context: Context?): Int {
        context ?: return -1
        return if (calendarId(context) >= 0) 1 else -1
    }

    private fun calendarId(context: Context): Long {
        val existing = findCalendarId(context)
        return if (existing >= 0) existing else addCalendarAccount(context)
    }

    /** true when no event with this title starts at [time] yet, so it can be added. */
    @JvmStatic
    fun addDeftCalendarEvent(context: Context?, title: String?, description: String?, time: Long): Boolean {
        context ?: return false
        return findEventId(context, title, description, time) < 0
    }

    /** Adds an event at [time] with an alarm; false when the calendar refused it. */
    @JvmStatic
    fun addCalendarEvent(context: Context?, title: String?, description: String?, time: Long): Boolean {
        context ?: return false
        val calendarId = calendarId(context)
        if (calendarId < 0) return false
        return try {
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title ?: "")
                put(CalendarContract.Events.DESCRIPTION, description ?: "")
                put(CalendarContract.Events.DTSTART, time)
                put(CalendarContract.Events.DTEND, time + EVENT_LENGTH_MS)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
            val eventId = uri.lastPathSegment?.toLongOrNull() ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
        } catch (e: Exception) {
            false
        }
    }

    /** Deletes the event with this title, description and start; false when there was none. */
    @JvmStatic
    fun deleteCalendarEvent(context: Context?, title: String?, description: String?, time: Long): Boolean {
        context ?: return false
        val eventId = findEventId(context, title, description, time)
        if (eventId < 0) return false
        return try {
            context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events._ID} = ?",
                arrayOf(eventId.toString())
            ) > 0
        } catch (e: Exception) {
            false
        }
    }

    /** Moves a reminder: the old event goes, the new one is added. */
    @JvmStatic
    fun updateCalendarEvent(
        context: Context?,
        oldTitle: String?, oldDescription: String?, oldTime: Long,
        newTitle: String?, newDescription: String?, newTime: Long
    ): Boolean {
        context ?: return false
        deleteCalendarEvent(context, oldTitle, oldDescription, oldTime)
        return addCalendarEvent(context, newTitle, newDescription, newTime)
    }

    private fun findCalendarId(context: Context): Long = try {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?",
            arrayOf(ACCOUNT_NAME), null
        )?.use { if (it.moveToFirst()) it.getLong(0) else -1L } ?: -1L
    } catch (e: Exception) {
        -1L
    }

    private fun addCalendarAccount(context: Context): Long = try {
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
            .build()
        context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull() ?: -1L
    } catch (e: Exception) {
        -1L
    }

    private fun findEventId(context: Context, title: String?, description: String?, time: Long): Long = try {
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ? AND ${CalendarContract.Events.DTSTART} = ?",
            arrayOf(title ?: "", description ?: "", time.toString()), null
        )?.use { if (it.moveToFirst()) it.getLong(0) else -1L } ?: -1L
    } catch (e: Exception) {
        -1L
    }
}
