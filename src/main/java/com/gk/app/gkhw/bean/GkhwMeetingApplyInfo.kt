package com.gk.app.gkhw.bean

/**
 * 功能：会议报名人信息 — who is added to a meeting (sent as the body of conventionPersonInfo).
 */
data class GkhwMeetingApplyInfo(
    val conventionId: String? = null,
    val name: String? = null,
    val gender: Int? = null,
    val phone: String? = null,
    val unit: String? = null,
    val position: String? = null
)
