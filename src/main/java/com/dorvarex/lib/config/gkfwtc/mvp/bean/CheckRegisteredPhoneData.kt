/*
 * Immutable payload of an integer code and a message, carried inside CheckRegisteredPhoneBean.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class CheckRegisteredPhoneData(
    val code: Int,
    val message: String
)
