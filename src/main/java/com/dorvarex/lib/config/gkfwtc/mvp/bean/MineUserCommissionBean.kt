/*
 * Wraps commission data with a response code and message; every field must be supplied.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineUserCommissionBean(
    val code: Int,
    val data: MineUserCommissionData,
    val message: String
)
