package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * 报到状态: whether now is a normal reporting period or an away period (with the away
 * application's place), and the time left (days/hours/minutes/seconds as whole numbers in text).
 */
data class GetReportData(
    val isAwayDuring: Boolean = false,
    val isNormalDuring: Boolean = false,
    val days: String? = null,
    val hours: String? = null,
    val minutes: String? = null,
    val seconds: String? = null,
    val awayReportNotice: String? = null,
    val awayApplies: List<AwayApply>? = null
) : Serializable {

    /** The approved away application (id) of a trip (tripId): where the person reports instead */
    data class AwayApply(
        val id: String? = null,
        val tripId: String? = null,
        val lat: String? = null,
        val lng: String? = null,
        val detailedAddress: String? = null
    ) : Serializable
}
