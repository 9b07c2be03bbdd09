/*
 * Describes one created consult; its string fields may be null and default to empty when omitted.
 */
package com.gk.app.srls.bean

data class SrlsNewConsultResult(
    val createDt: Long,
    val customerUid: String? = "",
    val describeMessage: String? = "",
    val lawyerLevelId: Int,
    val orderNum: String? = "",
    val region: Int,
    val state: Int,
    val uid: String? = "",
    val updateDt: Long
)
