package com.dorvarex.lib.config.platform.utils

import android.os.SystemClock

/**
 * Drops taps that come too soon after the last accepted one.
 */
object FastClickHelper {

    private const val MIN_INTERVAL_MS = 500L
    /**
     * One value is shared across the process, so a tap on any button blocks taps on every button
     * for 500 ms.
     */
    private var lastClickTime = 0L

    /**
     * True when at least 500 ms have passed since the last accepted tap (and then counts this one).
     */
    @JvmStatic
    fun isEffectiveClick(): Boolean {
        // Elapsed real time, so changing the wall clock does not shorten or stretch the gap.
        val now = SystemClock.elapsedRealtime()
        // 0 means no tap yet, so the first tap always passes.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) return false
        lastClickTime = now
        return true
    }
}
