/*
 * Double helpers that subtract and multiply through decimal BigDecimal values, and format to two
 * places.
 */
package com.dorvarex.lib.config.platform.extension

import java.math.BigDecimal

/**
 *  description Double 类型 扩展函数
 */

/**
 * 精准计算
 * 减
 */
fun Double.sub(d: Double): Double {
    // String conversion keeps the decimal form, so 0.3.sub(0.1) returns 0.2, not
    // 0.19999999999999998.
    val b1 = BigDecimal(java.lang.Double.toString(this))
    val b2 = BigDecimal(java.lang.Double.toString(d))
    return b1.subtract(b2).toDouble()
}


/**
 * 精准计算
 * 乘
 */
fun Double.mult(d: Double): Double {
    val b1 = BigDecimal(java.lang.Double.toString(this))
    val b2 = BigDecimal(java.lang.Double.toString(d))
    return b1.multiply(b2).toDouble()
}

/**
 * Uses the default locale, so the separator may be a comma.
 */
fun Double.dot2():String=String.format("%.2f",this)
