/*
 * Pairs a non-null integer code with one SrlsLsQdListResult.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListBean(
    val code: Int,
    val result: SrlsLsQdListResult
)
