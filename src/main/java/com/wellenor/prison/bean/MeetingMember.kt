package com.wellenor.prison.bean

/**
 * @desc 会见家属bean类
 * @param familyId : 用户id
 */
data class MeetingMember(
        var id: Long? = 0,
        var meetingId: Int? = 0,
        var familyId: Long? = 0,
        var familyName: String? = "",
        var familyPhone: String? = "",
        var familyUuid: String? = "",
        var relationship: String? = "",
        var familyAvatarUrl: String? = "",
        var familyIdCardFront: String? = "",
        var familyIdCardBack: String? = "",
        var familyRelationalProofUrl: String? = ""
)
