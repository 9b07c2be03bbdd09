/*
 * Submits the doctor onboarding data for the second entry step and reports the result to the view.
 * It shows a loader, subscribes to the model's request, and dismisses the loader on any outcome
 * before calling the success callback or showing a toast.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.model.SrysEnterOneModel
import com.dorvarex.lib.sdk.base.app.BaseApplication
import io.reactivex.functions.Consumer
import java.util.HashMap

class SrysEnterTwoPresenter : BaseLifecycleMvpPresenter<SrysEnterOneContract.ISrysEnterTwoView>() {

    val mModel = SrysEnterOneModel()

    /**
     * 提交医生入驻资料
     */
    fun putDoctorEnterData(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.putDoctorEnterData(map)
                .subscribe(Consumer { response ->
                    mView?.cancelLoadDialog()
                    // Only code 10000 counts as success. Any other code shows the server's own
                    // message, while a stream error shows the generic network error string
                    // instead.
                    if (response != null && response.code == 10000) {
                        mView!!.provideSuccess()
                    } else {
                        mView!!.showToastMsg(response.message)
                    }
                }, Consumer { e ->
                    mView?.cancelLoadDialog()
                    mView!!.showToastMsg(BaseApplication.getContext().getString(R.string.net_system_error))
                })
        )
    }
}
