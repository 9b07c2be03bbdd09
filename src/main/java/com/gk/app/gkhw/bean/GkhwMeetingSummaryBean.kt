package com.gk.app.gkhw.bean

/**
 * 功能：会议概要 shown on the sign-up page: conventionFee in yuan (0 free), freeForMembers 1 when
 * members attend free.
 */
data class GkhwMeetingSummaryBean(
    val name: String? = null,
    val time: String? = null,
    val address: String? = null,
    val description: String? = null,
    val conventionFee: Double? = null,
    val freeForMembers: Int? = null,
    /** Where the meeting is held, for the map; 0 when the server gives no place. */
    val latitude: Double? = null,
    val longitude: Double? = null
)
