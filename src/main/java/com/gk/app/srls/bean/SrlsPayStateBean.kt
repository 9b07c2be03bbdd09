/*
 * Wraps a payment-state result; extra and msg are typed only as Any.
 */
package com.gk.app.srls.bean

data class SrlsPayStateBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsPayStateBeanResult
)
