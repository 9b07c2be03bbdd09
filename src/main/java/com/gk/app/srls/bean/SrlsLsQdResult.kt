/*
 * Carries one record's customer and lawyer details, bookTime, state and uid; every field is
 * nullable and defaults to an empty string or zero, so any subset can be given.
 */
package com.gk.app.srls.bean

data class SrlsLsQdResult(
    val bookTime: Int? = 0,
    val certificate: String? = "",
    val customer_ip: String? = "",
    val customer_name: String? = "",
    val customer_portrait_url: String? = "",
    val customer_rce_uid: String? = "",
    val customer_uid: String? = "",
    val firm_name: String? = "",
    val lawyer_name: String? = "",
    val lawyer_rce_uid: String? = "",
    val lawyer_uid: String? = "",
    val portrait_url: String? = "",
    val practice_years: Int? = 0,
    val state: Int? = 0,
    val uid: String? = ""
)
