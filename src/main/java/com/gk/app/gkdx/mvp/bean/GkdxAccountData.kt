/*
 * Holds account fields, where balance is a Double and custName and logonId are left untyped as
 * Any.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxAccountData(
    val balance: Double,
    val custName: Any,
    val id: String,
    val logonId: Any,
    val username: String
)
