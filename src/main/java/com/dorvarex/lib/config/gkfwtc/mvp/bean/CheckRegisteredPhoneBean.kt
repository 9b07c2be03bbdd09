/*
 * Immutable response that pairs a state and message with a nested CheckRegisteredPhoneData.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class CheckRegisteredPhoneBean(
    val `data`: CheckRegisteredPhoneData,
    val message: String,
    val state: String
)
