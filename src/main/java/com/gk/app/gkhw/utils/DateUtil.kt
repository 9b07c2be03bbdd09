package com.gk.app.gkhw.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 日期工具 of the gkhw (meeting) screens: a calendar day text as millis.
 */
object DateUtil {

    const val PATTERN_yyyyMMdd = "yyyy-MM-dd"

    /** Millis of [str] read with [pattern]; 0 when it can't be read. */
    fun getMillsFromStr(str: String, pattern: String): Long {
        return try {
            // Uses the default locale and time zone. Text after the pattern is ignored, and 0 also
            // stands for the epoch itself.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(str)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
