/*
 * Holds one page of consultation entries with its limit, offset and total_count.
 */
package com.gk.app.srys.bean

data class SrysDoctorConsultationResult(
    val data: List<SrysDoctorConsultationResultData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
