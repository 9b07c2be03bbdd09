/*
 * Describes a meeting reminder, with its time gap split into day, hour, minute and total second
 * differences. Only totalSecondDiff is a var.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class FamilyPhoneRemindData(
    val hourDiff: Long,
    val uid: String,
    val meetingTime: String,
    val minuteDiff: Long,
    val prisonerName: String,
    val isSigned: String,
    var totalSecondDiff: Long,
    val dayDiff: Long ,
    val terminalNumber: String
)
