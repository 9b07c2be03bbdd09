/*
 * Carries a meeting application; every field is nullable and mutable, and familyType defaults to
 * "0".
 */
package com.wellenor.prison.bean

/**
 * Unlike ApplyMeetingRequest, this lists RealMeetingMember visitors and has no meeting area or
 * time.
 */
data class ApplyRealMeetingRequest (
        var familyId: Long? = null,
        var applicationDate: String? = null,
        var prisonerId: Long? = null,
        var expense: Double? = null,
        var jailId: Long? = null,
        var visitMembers: List<RealMeetingMember>? = null,
        var familyType: String? = "0",
        var approvalImageUrl: String? = null,
        var applyTimes: Long? = null


)
