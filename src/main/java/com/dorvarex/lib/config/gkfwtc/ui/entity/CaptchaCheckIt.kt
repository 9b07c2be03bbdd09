package com.dorvarex.lib.config.gkfwtc.ui.entity

/**
 * Verdict on an answered captcha puzzle.
 */
class CaptchaCheckIt(
    var captchaType: String? = null,
    var token: String? = null,
    var result: Boolean = false
)
