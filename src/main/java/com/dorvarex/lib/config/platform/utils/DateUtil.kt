package com.dorvarex.lib.config.platform.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text and milliseconds, in the patterns the screens use.
 */
object DateUtil {

    const val PATTERN_yyyyMMdd = "yyyy-MM-dd"
    const val PATTERN_yyyyMM = "yyyy-MM"
    const val PATTERN_HHmmss = "HH:mm:ss"
    const val PATTERN_yyyyMMdd_HHmmss = "yyyy-MM-dd HH:mm:ss"
    /**
     * The quoted T is literal text between the date and the time.
     */
    const val PATTERN_yyyyMMdd_T_HHmmss = "yyyy-MM-dd'T'HH:mm:ss"
    const val PATTERN_CN_yyyyMMdd = "yyyy年MM月dd日"
    const val PATTERN_CN_yyyyMM = "yyyy年MM月"

    /** Now. */
    @JvmStatic
    val time: Date
        get() = Date()

    /**
     * [millis] as text in [pattern].
     */
    @JvmStatic
    fun formatDateFromMillis(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    /**
     * The milliseconds of [date] read in [pattern], or 0 when it does not read.
     */
    @JvmStatic
    fun getMillsFromStr(date: String?, pattern: String): Long {
        // Null or empty text gives 0 without parsing.
        if (date.isNullOrEmpty()) return 0L
        return try {
            // SimpleDateFormat is not thread-safe, so each call makes its own. The fixed locale
            // keeps the text the same whatever the device language is. Times are read in the
            // device time zone.
            SimpleDateFormat(pattern, Locale.CHINA).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * [date] read in [fromPattern] and written in [toPattern]; "" when it does not read.
     */
    @JvmStatic
    fun changePatternFromStr(date: String?, fromPattern: String, toPattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            // Parsing is lenient by default, so an out-of-range month or day rolls over instead of
            // failing. Text after a matching start is ignored.
            val parsed = SimpleDateFormat(fromPattern, Locale.CHINA).parse(date) ?: return ""
            SimpleDateFormat(toPattern, Locale.CHINA).format(parsed)
        } catch (e: ParseException) {
            ""
        }
    }
}
