/*
 * One terminal record, with id, both dates and amount all kept as strings.
 */
package com.gk.app.collaborate.bean

data class TerminalDetails(
    val id: String,
    val tradeDate: String,
    val payDate: String,
    val amount: String
)
