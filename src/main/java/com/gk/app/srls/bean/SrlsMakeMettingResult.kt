/*
 * Holds one meeting record as immutable, non-null strings: lawyer, prison, client and scheduling
 * fields, with no logic of its own.
 */
package com.gk.app.srls.bean

/**
 * As a data class, equals and hashCode compare all 22 properties, so records sharing a uid but
 * differing in status are unequal.
 */
data class SrlsMakeMettingResult(
    val auditData: String,
    val clientInfo: String,
    val clientPhone: String,
    val createDt: String,
    val endTime: String,
    val firmUid: String,
    val isFirst: String,
    val lawyerName: String,
    val lawyerPhone: String,
    val lawyerUid: String,
    val meetingDate: String,
    val meetingTime: String,
    val prisonName: String,
    val prisonUid: String,
    val startTime: String,
    val status: String,
    val susCode: String,
    val susIdCard: String,
    val susName: String,
    val susUid: String,
    val uid: String,
    val updateDt: String
)
