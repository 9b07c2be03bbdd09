package com.wellenor.prison.bean

/**
 * 请求参数申请预约
 */
data class ApplyMeetingRequest(
        var familyId: Long? = null,
        var applicationDate: String? = null,
        var prisonerId: Long? = null,
        var expense: Double? = null,
        var jailId: Long? = null,
        var meetingMembers: List<MeetingMember>? = null,
        var familyType: String? = "0",
        var approvalImageUrl: String? = null,
        var applyTimes: Long? = null,
        var meetingArea: Int? = null, //会见地点
        var meetingTime: String? = null//会见时间
)
