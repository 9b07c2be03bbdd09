/*
 * Carries nullable voice and text prompt strings for visible-phone and family-phone calls.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class CallPrompt(
    val visiblePhoneVoicePrompt: String?,
    val visiblePhoneTextPrompt: String?,
    val familyPhoneVoicePrompt: String?,
    val familyPhoneTextPrompt: String?
)
