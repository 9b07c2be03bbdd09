/*
 * Summarizes operator, audit and consumer counts and names, with an optional operator list and the
 * current user's type.
 */
package com.gk.app.gkty.mvp.bean

/**
 * The counts are Strings rather than numbers, and every field may be null.
 */
data class GktyOpUserPage(
    val auditCount: String?,
    val auditNames: String?,
    val consumerCount: String?,
    val operatorCount: String?,
    val operatorList: List<GktyOperator>?,
    val operatorNames: String?,
    val currentUserType: String?
)
