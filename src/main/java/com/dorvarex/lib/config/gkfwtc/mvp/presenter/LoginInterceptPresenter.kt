/*
 * Binds the login-intercept view to a plain BaseMvpPresenter; the class declares no members.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.LoginInterceptContract
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter

class LoginInterceptPresenter : BaseMvpPresenter<LoginInterceptContract.ILoginInterceptView>() {
}
