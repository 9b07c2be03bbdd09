/*
 * Reads sizes and density from the context's display metrics on every call, so results follow the
 * current configuration.
 */
package com.dorvarex.lib.sdk.utils

import android.content.Context

/**
 * Screen sizes and dp/px conversion.
 */
object DensityUtil {

    /**
     * Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
