/*
 * Submits entry data for the second step through the same putLawyerEnterData model call that
 * SrlsEnterOnePresenter uses. Code 10000 calls provideSuccess, any other code shows the server's
 * message, and a stream error shows net_system_error.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract
import com.gk.app.srls.mvp.model.SrlsEnterOneModel
import com.dorvarex.lib.sdk.base.app.BaseApplication

class SrlsEnterTwoPresenter : BaseLifecycleMvpPresenter<SrlsEnterOneContract.ISrlsEnterTwoView>() {
    val mModel = SrlsEnterOneModel()


    fun putLawyerEnterData(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.putLawyerEnterData(map)
            .subscribe(
                { response ->
                    mView?.cancelLoadDialog()
                    if (response?.code == 10000) {
                        mView.provideSuccess()
                    } else {
                        mView.showToastMsg(response.message)
                    }
                }, {
                    // The dialog is dismissed before the generic error text is shown, so loading
                    // never outlasts a failed request.
                    mView?.cancelLoadDialog()
                    mView.showToastMsg(
                        BaseApplication.getContext().getString(R.string.net_system_error)
                    )
                })
        )
    }

}
