/*
 * Holds one application's details: audit, cancel and refusal outcomes, durations and reasons, an
 * integer status, and non-null lists of reports and trips.
 */
package com.wellenor.prison.bean.info

data class ApplicationDetailData(
        val auditResult: String,
    val auditTime: String,
    val awayReasons: String,
    val cancelReasons: String,
    val cancelTime: String,
    val correctionId: String,
    val duration: String,
    val refusalReasons: String,
    val reportList: List<Report>,
    val status: Int,
    val tripList: List<Trip>
)
