/*
 * Time option with minute, price and time kept as strings; isClickable is mutable and defaults to
 * false.
 */
package com.gk.app.srls.bean

data class SrlsTimeResult(
        val minute: String,
        val price: String,
        val time: String,
        var isClickable: Boolean = false
)
