/*
 * Binds the login-account view to a lifecycle presenter, adding nothing else.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.LoginAccountContract

class LoginAccountPresenter : BaseLifecycleMvpPresenter<LoginAccountContract.ILoginAccountView>() {
}
