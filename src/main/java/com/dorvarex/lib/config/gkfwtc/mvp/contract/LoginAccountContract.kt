/*
 * Declares an empty view interface for account login that relies only on IMvpView.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class LoginAccountContract {
    interface ILoginAccountView: IMvpView {

    }
}
