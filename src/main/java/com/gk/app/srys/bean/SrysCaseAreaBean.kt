/*
 * Pairs an integer code with two lists: SrysCaseAreaResult and SrysCaseAreaBackBean entries.
 */
package com.gk.app.srys.bean

data class SrysCaseAreaBean(
    val code: Int,
    val result: List<SrysCaseAreaResult>,
    val backBean: List<SrysCaseAreaBackBean>
)
