/*
 * Pairs an integer code with a created-order result.
 */
package com.gk.app.srls.bean

/**
 * Neither field has a default, so both must be supplied.
 */
data class SrlsCreateNewOrderBean(
    val code: Int,
    val result: SrlsCreateNewOrderResult
)
