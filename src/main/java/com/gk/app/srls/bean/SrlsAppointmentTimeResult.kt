/*
 * Groups the morning slots, afternoon slots and pricing rules returned by one appointment-time
 * query.
 */
package com.gk.app.srls.bean

data class SrlsAppointmentTimeResult(
        val amlist: List<SrlsAppointmentTimeAmlist>,
        val pmlist: List<SrlsAppointmentTimePmlist>,
        val priceStrategys: List<SrlsAppointmentTimePriceStrategy>
)
