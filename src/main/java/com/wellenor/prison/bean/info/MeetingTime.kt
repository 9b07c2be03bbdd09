package com.wellenor.prison.bean.info

/**
 * 会见时段: one bookable slot; status "1" bookable, "0" not; isSelect marks the slot the user picked.
 */
data class MeetingTime(
    val time: String? = null,
    val status: String? = null,
    var isSelect: Boolean = false
)
