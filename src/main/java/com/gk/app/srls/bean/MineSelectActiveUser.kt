/*
 * Immutable pair of a numeric code and a MineSelectActiveUserResult payload.
 */
package com.gk.app.srls.bean

data class MineSelectActiveUser(
    val code: Int,
    val result: MineSelectActiveUserResult
)
