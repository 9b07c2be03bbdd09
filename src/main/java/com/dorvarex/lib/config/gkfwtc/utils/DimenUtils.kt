/*
 * Converts the screen's pixel size to dp from the context's display metrics, rounding to the
 * nearest whole dp.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context

/**
 * 屏幕尺寸换算（dp）
 */
object DimenUtils {

    /** 屏幕宽度（dp）；context 为空时为 0 */
    @JvmStatic
    fun getScreenWidthDP(context: Context?): Int {
        val metrics = context?.resources?.displayMetrics ?: return 0
        // Adding 0.5 before truncating rounds: 1080 px at density 2.75 is 392.7, giving 393 dp.
        return (metrics.widthPixels / metrics.density + 0.5f).toInt()
    }

    /** 屏幕高度（dp）；context 为空时为 0 */
    @JvmStatic
    fun getScreenHeightDP(context: Context?): Int {
        val metrics = context?.resources?.displayMetrics ?: return 0
        return (metrics.heightPixels / metrics.density + 0.5f).toInt()
    }
}
