package com.gk.app.gkhw.bean

/**
 * Each count is nullable but defaults to zero, so a count left out at construction reads as zero.
 */
data class GkhwAdmissionCountBean(
    val passedCount: Int? = 0,  // passedCount : 0 通过
    val refusedCount: Int? = 0, // refusedCount: 0 未通过
    val waitAuditCount: Int? = 0// waitAuditCount: 0 待审核
)
