/*
 * Pairs an integer code with one SrysYsQdResult; both fields are required.
 */
package com.gk.app.srys.bean

data class SrysYsQdBean(
    val code: Int,
    val result: SrysYsQdResult
)
