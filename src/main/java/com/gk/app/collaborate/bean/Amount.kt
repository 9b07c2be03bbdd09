/*
 * Holds today's, yesterday's and summed amounts as nullable strings.
 */
package com.gk.app.collaborate.bean

data class Amount(
    val todayAmount: String?,
    val yesterdayAmount: String?,
    val sumAmount: String?
)
