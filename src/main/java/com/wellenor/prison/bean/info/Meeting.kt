/*
 * Holds one meeting's dates, status, contact details and call records, all nullable.
 */
package com.wellenor.prison.bean.info

/**
 * Four fields are typed Any?, so readers must check their runtime type before use.
 */
data class Meeting(
        val id: Int?,
        val applicationDate: String?,
        val status: String?,
        val meetingTime: String?,
        val createdAt: Long?,
        val name: String?,
        val uuid: String?,
        val phone: String?,
        val relationship: String?,
        val prisonerNumber: String?,
        val terminalNumber: Any?,
        val familyId: Any?,
        val jailId: Any?,
        val updatedAt: Any?,
        val meetingCallRecords: List<MeetingCallRecord>?
)
