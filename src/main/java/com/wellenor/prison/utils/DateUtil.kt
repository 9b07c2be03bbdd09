package com.wellenor.prison.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具: patterns used by the prison screens and conversions between text and millis.
 * A text that does not match its pattern gives 0 millis (and changePatternFromStr gives the text back).
 */
object DateUtil {

    const val PATTERN_yyyyMMdd = "yyyy-MM-dd"
    /**
     * Same text as PATTERN_yyyyMMdd.
     */
    const val PATTERNyyyy_MM_dd = "yyyy-MM-dd"
    const val PATTERN_yyyyMM = "yyyy-MM"
    const val PATTERN_HHmmss = "HH:mm:ss"
    const val PATTERN_yyyyMMdd_HHmm = "yyyy-MM-dd HH:mm"
    const val PATTERN_yyyyMMdd_HHmmss = "yyyy-MM-dd HH:mm:ss"
    const val PATTERN_yyyyMMdd_T_HHmmss = "yyyy-MM-dd'T'HH:mm:ss"
    const val PATTERN_CN_yyyyMMdd = "yyyy年MM月dd日"
    const val PATTERN_CN_yyyyMM = "yyyy年MM月"

    /**
     * 86,400,000 ms in one day.
     */
    private const val DAY_MILLS = 24 * 60 * 60 * 1000L

    /** Millis of [str] read with [pattern]; 0 when it can't be read. */
    fun getMillsFromStr(str: String, pattern: String): Long {
        return try {
            // A new formatter each call, since SimpleDateFormat isn't thread-safe; it reads the
            // default time zone and ignores text after a match.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(str)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** [millis] as text in [pattern] (by default the Chinese day form). */
    fun formatDateFromMillis(millis: Long, pattern: String = PATTERN_CN_yyyyMMdd): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /** Re-writes [str] from pattern [from] into pattern [to]; the text itself when it can't be read. */
    fun changePatternFromStr(str: String, from: String, to: String): String {
        return try {
            val date = SimpleDateFormat(from, Locale.getDefault()).parse(str) ?: return str
            SimpleDateFormat(to, Locale.getDefault()).format(date)
        } catch (e: ParseException) {
            str
        }
    }

    /** Millis from now until [time] (negative when it has passed). */
    fun getMills2Now(time: String, pattern: String): Long {
        // An unreadable time counts as 0 millis, so the result is then minus the current time.
        return getMillsFromStr(time, pattern) - System.currentTimeMillis()
    }

    /** Whole days from today until the day [date] (0 today, negative for past days). */
    fun getDay2Now(date: String, pattern: String): Long {
        val target = getMillsFromStr(date, pattern)
        val today = getMillsFromStr(
            SimpleDateFormat(PATTERN_yyyyMMdd, Locale.getDefault()).format(Date()), PATTERN_yyyyMMdd
        )
        // Both at local midnight; floorDiv rounds down, so a past day gives -1, not 0.
        return Math.floorDiv(target - today, DAY_MILLS)
    }
}
