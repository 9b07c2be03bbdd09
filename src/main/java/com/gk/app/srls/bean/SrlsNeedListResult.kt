/*
 * Pairs meetings with the ready-consults page in one need-list result.
 */
package com.gk.app.srls.bean

data class SrlsNeedListResult(
    val meetings: SrlsNeedListMeetings,
    val readyConsults: SrlsNeedListReadyConsults
)
