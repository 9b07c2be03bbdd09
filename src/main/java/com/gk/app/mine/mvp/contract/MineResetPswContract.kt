/*
 * Declares the view and model for resetting a password by phone code, by verification code or by
 * old password. Its model methods return nothing and take OnGkfwtcWithResponseObserver, so results
 * arrive only through the observer. The caller gets no handle to dispose. Each view callback
 * covers one success path.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import retrofit2.Response

class MineResetPswContract {
    interface IMineResetPswView : IMvpView {

        fun sendCodeSuc()

        fun resetPswSuc()

        fun resetPswByVerifyCodeSuc()

        fun resetPswByOldPassWordSuc()
    }

    interface IMineResetPswModel {
        fun getVerifyCode(
            phoneNumber: String,
            result: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun checkVerify(
            phoneNumber: String,
            verifyCode: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun resetPsw(
            psw: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun resetPswByVerifyCode(
            verificationCode: String,
            newPassword: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun resetPswByOldPassWord(
            oldPassword: String,
            newPassword: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )
    }
}
