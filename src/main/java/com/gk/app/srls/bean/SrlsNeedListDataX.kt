/*
 * Holds one record as an immutable data class: ids, uids, timestamps, cost and state codes, with
 * many fields typed Any so their values keep no fixed type.
 */
package com.gk.app.srls.bean

/**
 * Equality, hashCode, copy and toString compare or print every constructor property, including
 * each Any-typed one.
 */
data class SrlsNeedListDataX (
    val bookingTime: Int,
    val callTime: Any,
    val cancelType: Any,
    val caseTypeId: Int,
    val cityId: Int,
    val consultType: Int,
    val cost: Double,
    val createDt: Long,
    val customerIp: String,
    val customerUid: String,
    val desType: Any,
    val describeMessage: String,
    val duration: Any,
    val endTime: Any,
    val firmUid: String,
    val id: Int,
    val interruptUid: Any,
    val lawyerLevelId: Int,
    val lawyerUid: String,
    val mediaTime: Any,
    val mediaUrl: Any,
    val payStatus: Int,
    val startTime: Any,
    val state: Int,
    val uid: String,
    val updateDt: Long
)
