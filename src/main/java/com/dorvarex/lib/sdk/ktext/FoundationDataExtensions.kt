/*
 * Formats counts and converts dp to px. Values from -9999 to 9999 stay as they are; others are
 * divided by 10000 and rounded half up to one decimal, so 12345 gives "1.2W".
 */
package com.dorvarex.lib.sdk.ktext

import android.content.Context
import android.util.TypedValue
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.math.BigDecimal

/**
 * Int 扩展函数，用于数字换算
 * 绝对值不小于1万的转为xxW格式
 */
fun Int.numTransformer(): String =
    if (this > -10000 && this < 10000) this.toString() else BigDecimal(
        (this.toDouble() / 10000).toDouble()
    ).setScale(
        1,
        BigDecimal.ROUND_HALF_UP
    ).toDouble().toString() + "W"

/**
 * dp 转 px
 */
fun Float.dp2px(): Float =
    BaseApplication.getContext()?.let {
        // Returns 0f when no application context is available.
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            it.resources.displayMetrics
        )
    } ?: 0f
