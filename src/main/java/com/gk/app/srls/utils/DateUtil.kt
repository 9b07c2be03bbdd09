package com.gk.app.srls.utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期/时长工具 of the srls (lawyer consultation) screens.
 * A text that does not match its pattern gives 0 millis.
 */
object DateUtil {

    const val PATTERN_yyyyMMdd = "yyyy-MM-dd"

    /** Millis of [str] read with [pattern]; 0 when it can't be read. */
    fun getMillsFromStr(str: String, pattern: String): Long {
        return try {
            // A new SimpleDateFormat on each call, because one instance is not safe to share
            // between threads.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(str)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** Same as [getMillsFromStr]: the memo reminder time as millis. */
    fun stringToLong(str: String, pattern: String): Long = getMillsFromStr(str, pattern)

    /** [millis] as text in [pattern]. */
    fun longToString(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /** A duration in seconds as "X小时Y分Z秒" (parts that are 0 left out); "" for 0 or less. */
    fun second2Text(seconds: Int): String {
        if (seconds <= 0) return ""
        // 3725 gives h 1, m 2, s 5, so "1小时2分5秒"; 3600 gives "1小时".
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val sb = StringBuilder()
        if (h > 0) sb.append(h).append("小时")
        if (m > 0) sb.append(m).append("分")
        if (s > 0) sb.append(s).append("秒")
        return sb.toString()
    }

    /** A running call time in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    fun format(context: Context, seconds: Long): String {
        // A negative count shows as "00:00".
        val total = if (seconds < 0) 0 else seconds
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        // 65 gives "01:05"; 3725 gives "01:02:05".
        return if (h > 0) String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }
}
