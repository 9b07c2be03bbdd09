/*
 * Converts between dp and pixels with the context's display density.
 */
package com.dorvarex.lib.config.gkfwtc.utils.verification

import android.content.Context

object DisplayUtil {
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75
        // gives 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
