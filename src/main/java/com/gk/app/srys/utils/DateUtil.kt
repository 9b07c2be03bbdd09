package com.gk.app.srys.utils

/**
 * 时间工具 of the srys (doctor) screens.
 */
object DateUtil {

    /**
     * How long ago something happened, from the elapsed seconds: "刚刚", "N分钟前", "N小时前" or "N天前".
     */
    fun secondToTime(seconds: Long): String {
        // Integer division truncates: 119 seconds gives "1分钟前" and 86399 gives "23小时前". Negative
        // seconds fall under "刚刚".
        return when {
            seconds < 60 -> "刚刚"
            seconds < 3600 -> "${seconds / 60}分钟前"
            seconds < 24 * 3600 -> "${seconds / 3600}小时前"
            else -> "${seconds / (24 * 3600)}天前"
        }
    }
}
