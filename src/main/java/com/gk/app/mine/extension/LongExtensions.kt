/*
 * Formats a byte count as a whole number of gigabytes, megabytes or kilobytes, using the largest
 * unit that is not zero.
 */
package com.gk.app.mine.extension

/**
 * 转换数据大小
 */
fun Long.toGMKSizeStr(): String {
    val m1024 = 1024L
    val l1 = this / m1024 / m1024 / m1024   //GB
    val l2 = (this % (m1024 * m1024 * m1024)) / (m1024 * m1024) //MB
    val l3 = this % (m1024 * m1024) / m1024  //KB
    // Example: 1,572,864 bytes gives l1 = 0 and l2 = 1, so the result is "1MB" and the half
    // megabyte is dropped; any value under 1024 gives "0KB".
    return when (l1) {
        0L -> when (l2) {
            0L -> {
                if (l3 == 0L) {
                    "0KB"
                } else {
                    "${l3}KB"
                }
            }
            else -> "${l2}MB"
        }
        else -> "${l1}GB"
    }
}
