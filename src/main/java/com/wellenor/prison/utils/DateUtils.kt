package com.wellenor.prison.utils

import android.content.Context
import java.util.Locale

/**
 * Times of the meeting screens.
 */
object DateUtils {
    /** A call time in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    fun format(context: Context, seconds: Long): String {
        // A negative time shows as 00:00.
        val total = if (seconds < 0) 0 else seconds
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        // E.g. 3725 s gives "01:02:05", 125 s gives "02:05".
        return if (h > 0) String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }
}
