/*
 * Pairs a code and a nullable msg with one SrlsLsQdListXxResult.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListXxBean(
    val code: Int,
    val msg: String? = "",
    val result: SrlsLsQdListXxResult
)
