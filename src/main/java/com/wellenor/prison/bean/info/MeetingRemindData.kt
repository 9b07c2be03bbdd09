/*
 * Holds reminder details for one meeting; totalSecondDiff is the only mutable field, so it can
 * change after construction.
 */
package com.wellenor.prison.bean.info

data class MeetingRemindData(
        val hourDiff: Int,
        val id: Long,
        val meetingTime: String,
        val minuteDiff: Int,
        val prisonerName: String,
        /**1为已签到，0为未签到*/
        val isSigned: String,
        var totalSecondDiff: Int,
        val dayDiff: Int,
        val terminalNumber: String
)
