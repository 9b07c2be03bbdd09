/*
 * Wraps a mutable list of doctor entries with a count and a total_count.
 */
package com.gk.app.srys.bean

data class SrysDoctorBean(
    val count: Int,
    val data: ArrayList<SrysDoctorData>,
    val total_count: Int
)
