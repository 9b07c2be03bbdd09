/*
 * Carries the uid of a newly created order.
 */
package com.gk.app.srls.bean

/**
 * The uid is nullable but defaults to an empty string.
 */
data class SrlsCreateNewOrderResult(
    val uid: String? = ""
)
