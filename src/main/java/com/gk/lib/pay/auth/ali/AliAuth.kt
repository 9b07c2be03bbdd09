package com.gk.lib.pay.auth.ali

import android.app.Activity
import com.gk.lib.pay.auth.AuthResult
import com.gk.lib.pay.auth.IAuthStrategy
import com.gk.lib.pay.auth.bean.AliAuthInfoImp

/**
 * Alipay account authorisation. The Alipay auth SDK is not part of this build, so the authorisation cannot
 * run: it ends in failed (not authorised) and no auth code is produced.
 */
class AliAuth : IAuthStrategy<AliAuthInfoImp> {

    override fun auth(
        activity: Activity,
        info: AliAuthInfoImp,
        success: (AuthResult<AliAuthInfoImp>) -> Unit,
        cancel: (() -> Unit)?,
        failed: ((errorCode: Int, message: String?) -> Unit)?
    ) {
        // Fails at once on the caller's thread without touching activity or info. success and
        // cancel never run.
        failed?.invoke(ERROR_NOT_AVAILABLE, "支付宝授权不可用")
    }

    companion object {
        const val ERROR_NOT_AVAILABLE = -1
    }
}
