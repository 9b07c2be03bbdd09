/*
 * One page of evaluation records, with total count, offset and limit.
 */
package com.gk.app.gkty.bean

data class GktyEvaluationListBean(
    val total_count: Int,
    val offset: Int,
    val limit: Int,
    val data: List<GktyEvaluationListRecord>
)
