/*
 * Holds one SrlsLsQdResult with a nullable code that defaults to 0.
 */
package com.gk.app.srls.bean

data class SrlsLsQdBean(
    val code: Int? = 0,
    val result: SrlsLsQdResult
)
