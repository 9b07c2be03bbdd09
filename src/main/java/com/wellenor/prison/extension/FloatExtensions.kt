package com.wellenor.prison.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts using the system display metrics, not any activity's.
 */
fun Float.dp2px(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

/**
 * A distinct JVM name keeps this from clashing with the extension's static dp2px(float).
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Float): Float = dp.dp2px()

/**
 * 判断 Float 是否为百分数, 百分数范围在 0 ~ 1之间
 */
fun Float.isPercentageNumber() : Boolean {
    // Both ends are inclusive, so 0f and 1f count.
    return this >= 0f && this <= 1f
}
