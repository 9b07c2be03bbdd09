/*
 * Asks the account-safe model whether a password is set, reading only the raw HTTP status, and
 * tells the view with a numeric code: status 200 becomes 1 and 404 becomes 2.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AccountSafeGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.AccountSafeGkfwtcModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import retrofit2.Response

class AccountSafeGkfwtcPresenter : BaseMvpPresenter<AccountSafeGkfwtcContract.IAccountSafeView>() {

    private val iMeModel: AccountSafeGkfwtcContract.IAccountSafeModel = AccountSafeGkfwtcModel()

    fun checkPasswordSet() {
        iMeModel.checkPasswordSet(OnGkfwtcWithRawResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
            override fun onSuccess(t: Response<Void>?) {
                // Any other status, a null response or a failed request leaves the view without a
                // callback, so the view cannot rely on always hearing back.
                if (t?.code() == 200) {
                    mView?.checkPasswordSet(1)
                } else if (t?.code() == 404) {
                    mView?.checkPasswordSet(2)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
            }
        }))
    }
}
