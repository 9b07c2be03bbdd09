/*
 * Immutable response wrapper pairing a code, message and timestamp with TableFxData.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class TableFxBean(
    val code: Int,
    val `data`: TableFxData,
    val msg: String,
    val timestamp: Long
)
