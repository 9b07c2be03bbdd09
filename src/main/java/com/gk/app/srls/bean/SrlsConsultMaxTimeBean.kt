/*
 * Pairs an integer code with a SrlsConsultMaxTimeResult of consult time limits.
 */
package com.gk.app.srls.bean

data class SrlsConsultMaxTimeBean(
    val code: Int,
    val result: SrlsConsultMaxTimeResult
)
