package com.dorvarex.lib.config.gkfwtc.ui.entity

/**
 * A slider puzzle of the captcha service: the background and the piece (Base64 pictures), the
 * puzzle [token] and the [secretKey] that encrypts the answer.
 */
class CaptchaGetIt(
    var originalImageBase64: String? = null,
    var jigsawImageBase64: String? = null,
    var token: String? = null,
    var secretKey: String? = null,
    var result: Boolean = false
)
