/*
 * Carries SrlsLawyerConsultationData items with integer limit, offset and total_count; count, id,
 * timestamp and version are typed Any.
 */
package com.gk.app.srls.bean

data class SrlsLawyerConsultationResult(
        val count: Any,
        val data: List<SrlsLawyerConsultationData>,
        val id: Any,
        val limit: Int,
        val offset: Int,
        val timestamp: Any,
        val total_count: Int,
        val version: Any
)
