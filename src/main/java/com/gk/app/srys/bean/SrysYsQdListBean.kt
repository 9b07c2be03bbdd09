/*
 * Pairs an integer code with one SrysYsQdListResult; neither field has a default.
 */
package com.gk.app.srys.bean

data class SrysYsQdListBean(
    val code: Int,
    val result: SrysYsQdListResult
)
