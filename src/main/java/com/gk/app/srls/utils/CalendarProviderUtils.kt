package com.gk.app.srls.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

/**
 * The memo reminders in the phone's calendar: finds the events of a reminder's day and adds a
 * reminder event. The caller holds the calendar permissions.
 */
object CalendarProviderUtils {

    /** The length of a reminder event. */
    private const val EVENT_LENGTH_MS = 10 * 60 * 1000L

    /** One calendar event as the memo screens compare it. */
    class CalendarInfo(val id: Long, val title: String?, val description: String?)

    /** Walks the events of a query; close it when done. */
    class CalendarCursor(private val cursor: Cursor) : Iterator<CalendarInfo> {
        /**
         * A closed cursor ends the walk instead of failing.
         */
        override fun hasNext(): Boolean = !cursor.isClosed && cursor.position + 1 < cursor.count

        override fun next(): CalendarInfo {
            // moveToNext is false past the last row.
            if (!cursor.moveToNext()) throw NoSuchElementException()
            return CalendarInfo(
                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE)),
                cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION))
            )
        }

        fun close() = cursor.close()
    }

    /**
     * The events that start on the day of [remindDt] (so a reminder is not created twice on one
     * day); null without a time or when the calendar cannot be read.
     */
    @JvmStatic
    fun changeSrls(context: Context, remindDt: Long?): CalendarCursor? {
        remindDt ?: return null
        // Midnight of the reminder's day in the phone's time zone. A time of 15:30 gives 00:00 of
        // that day.
        val day = Calendar.getInstance().apply {
            timeInMillis = remindDt
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val start = day.timeInMillis
        // The end is midnight of the next day and is excluded. The calendar rolls over month and
        // year ends.
        day.add(Calendar.DAY_OF_MONTH, 1)
        val cursor = try {
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION),
                "${CalendarContract.Events.DTSTART} >= ? AND ${CalendarContract.Events.DTSTART} < ?",
                arrayOf(start.toString(), day.timeInMillis.toString()),
                null
            )
        } catch (e: Exception) {
            // A missing calendar permission throws; it is treated like an unreadable calendar. The
            // query itself may also return null.
            null
        }
        return cursor?.let { CalendarCursor(it) }
    }

    /**
     * Adds an event at [time] with an alert at its start to the first calendar of the phone.
     * Returns false when the phone has no calendar or the insert fails.
     */
    @JvmStatic
    fun addCalendarEvent(context: Context, title: String, description: String, time: Long): Boolean {
        val resolver = context.contentResolver
        val calendarId = try {
            // The first calendar row the provider gives; use closes the cursor either way.
            resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (e: Exception) {
            null
        } ?: return false
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, time)
            // Ten minutes after the start.
            put(CalendarContract.Events.DTEND, time + EVENT_LENGTH_MS)
            put(CalendarContract.Events.HAS_ALARM, 1)
            // The provider needs a time zone for an event that is not all-day.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventUri = try {
            resolver.insert(CalendarContract.Events.CONTENT_URI, event)
        } catch (e: Exception) {
            null
        } ?: return false
        val reminder = ContentValues().apply {
            // The event id is the last segment of the returned uri. When that is not a number the
            // whole call returns false, though the event has already been added.
            put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLongOrNull() ?: return false)
            // 0 minutes: the alert fires at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        return try {
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
        } catch (e: Exception) {
            false
        }
    }
}
