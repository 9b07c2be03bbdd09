/*
 * Declares the model and view for an account-detail screen: the model fetches one AccountDetail by
 * id and reports it through the observer, and the view receives a result that may be null.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.AccountDetail
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class ArrivalDetailsContract {
    interface Model {
        fun getAccountDetail(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<AccountDetail>)
    }

    interface View : IMvpView {
        fun setAccountDetail(accountDetail: AccountDetail?)
    }
}
