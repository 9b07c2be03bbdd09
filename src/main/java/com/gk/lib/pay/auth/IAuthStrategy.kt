package com.gk.lib.pay.auth

import android.app.Activity

/**
 * One way of third-party account authorisation (e.g. Alipay): runs the authorisation for the given info and
 * reports success, cancel or failure.
 */
interface IAuthStrategy<T> {
    /**
     * cancel and failed may be null, so an implementation calls them only when given. success is
     * always given.
     */
    fun auth(
        activity: Activity,
        info: T,
        success: (AuthResult<T>) -> Unit,
        cancel: (() -> Unit)?,
        failed: ((errorCode: Int, message: String?) -> Unit)?
    )
}

/** Result of a successful authorisation: the info with what the provider answered filled in. */
class AuthResult<T>(val authInfo: T)
