/*
 * Immutable data class of nullable string settings with generated value-based equality.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class Setting(
    val afr_interval: String?,
    val afr_Android_setValue: String?,
    val afr_IOS_setValue: String?,
    val meeting_cancel_switch:String?,
    val doctor_meet_switch:String?
)
