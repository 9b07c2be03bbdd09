/*
 * Holds one family member linked to a meeting: identity, contact, relationship and image or proof
 * URLs. Every property is mutable and nullable with a default, so it can be constructed with no
 * arguments.
 */
package com.wellenor.prison.bean

data class RealMeetingMember(
        var id: Long? = 0L,
        var meetingId: Int? = 0,
        var familyId: Long? = 0,
        var familyName: String? = "",
        var familyPhone: String? = "",
        var familyUuid: String? = "",
        var relationship: String? = "",
        var familyAvatarUrl: String? = "",
        var familyIdCardFront: String? = "",
        var familyIdCardBack: String? = "",
        var familyRelationalProofUrl: String? = "",
        var familyMemberId: Long? = 0,
        var applicationId: Int? = 0
        )
