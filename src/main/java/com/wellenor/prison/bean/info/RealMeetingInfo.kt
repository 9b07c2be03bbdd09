/*
 * Immutable holder pairing family and prisoner ids with Visits; each field nullable.
 */
package com.wellenor.prison.bean.info

data class RealMeetingInfo(
        val familyId: Int?,
        val visits: Visits?,
        val prisonerId: Int?
)
