/*
 * Read-only pricing rule with initial and unit price/time pairs, a total time, a validity window
 * kept as strings and a delete flag.
 */
package com.gk.app.srls.bean

data class SrlsAppointmentTimePriceStrategy(
    val createDt: String,
    val delFlag: Int,
    val id: Int,
    val initialPrice: Double,
    val initialTime: Int,
    val name: String,
    val totalTime: Int,
    val uid: String,
    val unitPrice: Double,
    val unitTime: Int,
    val updateDt: String,
    val validEndTime: String,
    val validStartTime: String
)
