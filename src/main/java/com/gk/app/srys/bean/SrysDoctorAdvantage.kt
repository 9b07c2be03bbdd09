/*
 * Pairs an integer id with an item string that may be null.
 */
package com.gk.app.srys.bean

data class SrysDoctorAdvantage(
    val id: Int,
    val item: String? = "")
