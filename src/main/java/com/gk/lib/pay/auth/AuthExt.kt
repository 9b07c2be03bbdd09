package com.gk.lib.pay.auth

import android.app.Activity

/**
 * Entry of third-party authorisation: hands the request to the chosen strategy.
 */
object AuthExt {

    /**
     * Only forwards the request. Which callback runs, and when, is up to the strategy.
     */
    fun <T> auth(
        strategy: IAuthStrategy<T>,
        activity: Activity,
        info: T,
        success: (AuthResult<T>) -> Unit,
        cancel: (() -> Unit)? = null,
        failed: ((errorCode: Int, message: String?) -> Unit)? = null
    ) {
        strategy.auth(activity, info, success, cancel, failed)
    }
}
