/*
 * Decimal-exact subtraction and multiplication, plus two-place formatting, for Double values.
 */
package com.wellenor.prison.extension

import java.math.BigDecimal

/**
 * Working from decimal strings, 0.3.sub(0.1) gives 0.2 rather than 0.19999999999999998.
 */
fun Double.sub(d: Double): Double =
        BigDecimal(this.toString()).subtract(BigDecimal(d.toString())).toDouble()

/**
 * 两数乘法运算
 */
fun Double.mult(d: Double): Double =
        BigDecimal(this.toString()).multiply(BigDecimal(d.toString())).toDouble()

fun Double.dot2() : String {
    // Uses the default locale, so the decimal separator may be a comma.
    return String.format("%.2f",this)
}
