package com.gk.lib.pay.auth.bean

/**
 * Alipay authorisation: the signed auth parameters from the server, and the auth code Alipay answers with.
 */
class AliAuthInfoImp(val authParams: String) {

    /**
     * Stays null until setAuthCode is called. AliAuth never calls it.
     */
    private var code: String? = null

    fun setAuthCode(authCode: String?) {
        code = authCode
    }

    fun getAuthCode(): String? = code
}
