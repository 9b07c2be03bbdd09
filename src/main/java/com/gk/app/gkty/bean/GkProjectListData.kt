/*
 * Holds one project entry as a Kotlin data class, with fields for location, creator, status flags,
 * display text, role ids and brief content; most fields are nullable and carry defaults.
 */
package com.gk.app.gkty.bean

/**
 * Every constructor call must pass projectName, projectUid, sn, projectBriefContent, isOwnCreate,
 * isComplete, existNormalUserRole and instructCount. joinStatus, redDot and isSelect are var, and
 * data class equality covers them, so changing one changes equals and hashCode.
 */
data class GkProjectListData(
    val auditSwitch: Int? = 1,
    val cityCode: String? = "",
    val cityName: String? = "",
    val top: String? = "",
    val shortcut: String? = "",
    val creatorUid: String? = "",
    val isAllowTourist: Int? = -1,
    val isEnd: String? = "",
    val isOwnCreate: Int,
    var joinStatus: Int? = 0,
    val status: String? = "",
    val isComplete: Int,
    val existNormalUserRole: Int,
    val instructCount: Int,
    var redDot: Boolean = false,
    val logoUrl: String? = "",
    val projectName: String,
    val projectShort: String? = "",
    val projectUid: String,
    val item: String? = "",
    val value: String? = "",
    val sn: Int,
    val roleUidList: ArrayList<String>? = ArrayList(),
    val projectBriefContent: List<ProjectBriefContentBean>,
    var isSelect: Boolean = false
)
