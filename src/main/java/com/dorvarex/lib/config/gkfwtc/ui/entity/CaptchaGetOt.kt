package com.dorvarex.lib.config.gkfwtc.ui.entity

/**
 * Request for a new captcha puzzle of the given type (e.g. "blockPuzzle").
 */
data class CaptchaGetOt(val captchaType: String)
