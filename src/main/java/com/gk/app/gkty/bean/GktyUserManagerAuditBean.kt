/*
 * Wraps one page of audit records with its total count, offset and limit.
 */
package com.gk.app.gkty.bean

data class GktyUserManagerAuditBean(
    val total_count: Int,
    val offset: Int,
    val limit: Int,
    val data: MutableList<GktyUserManagerAuditRecord>,
)
