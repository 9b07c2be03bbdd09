package com.dorvarex.lib.config.gkfwtc.ui.entity

/**
 * Reply of the captcha service: [repCode] "0000" on success, [repMsg] its message, [repData]
 * the payload.
 */
class Input<T>(
    var repCode: String? = null,
    var repMsg: String? = null,
    var repData: T? = null,
    var success: Boolean = false
)
