/*
 * Declares a withdrawal screen and its model. The view supplies account, name, amount and code as
 * input, and receives the phone number, auth info, balance and a countdown length. The model sends
 * a verification code, reads the account balance and submits a withdrawal. None of its calls
 * return anything, so results come back only through the observers.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.Withdraw
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineWithdrawContract {

    interface IMineWithdrawView : IMvpView {
        fun resetInfo()
        fun setPhoneNumber(phone: String)
        fun getCode(): String
        /**
         * Account and name may be null while amount and code may not, so withdraw's non-null
         * account and name need a null check before the call.
         */
        fun getAccount(): String?
        fun getAccountName(): String?
        fun getAmount(): String
        fun setAuthInfo(logonId: String, custName: String)
        fun setBalance(balance: String)
        fun startCountDown(seconds: Int)


        fun showNotCancelDialog()
        fun hideNotCancelDialog()
    }

    interface IMineWithdrawModel {

        fun getVerifyCode(
            phoneNumber: String,
            result: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun getAccountBalance(
            onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        )

        fun withdraw(
            account: String,
            amount: String,
            code: String,
            name: String,
            onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        )
    }
}
