/*
 * Holds a single result record whose fields are all read-only and non-null, with practice_years
 * and state as the Int values.
 */
package com.gk.app.srys.bean

data class SrysYsQdResult(
    val certificate: String,
    val customer_name: String,
    val customer_portrait_url: String,
    val customer_uid: String,
    val doctor_name: String,
    val doctor_uid: String,
    val period: String,
    val portrait_url: String,
    val practice_years: Int,
    val state: Int,
    val uid: String,
    val firm_name: String
)
