/*
 * Holds one sort instruction: a column name and whether ordering is ascending.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class TableFxOrder(
    val asc: Boolean,
    val column: String
)
