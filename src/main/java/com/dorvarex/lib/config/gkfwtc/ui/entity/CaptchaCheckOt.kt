package com.dorvarex.lib.config.gkfwtc.ui.entity

/**
 * An answered captcha puzzle: the encrypted drop point and the puzzle token.
 */
data class CaptchaCheckOt(
    val captchaType: String,
    val pointJson: String?,
    val token: String?
)
