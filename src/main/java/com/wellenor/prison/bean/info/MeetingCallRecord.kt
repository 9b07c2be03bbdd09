/*
 * Describes a call record; it and Meeting can each contain lists of the other.
 */
package com.wellenor.prison.bean.info

data class MeetingCallRecord(
        val startTime: String?,
        val duration: String?,
        val total: Int?,
        val prisonerNumber: String?,
        val name: String?,
        val meetings: List<Meeting>?,
        val uuid: String?
)
