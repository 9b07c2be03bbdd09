/*
 * Loads one prisoner's detail for its view. handleBundleExtras stores the prisonerId from the
 * screen's extras, then loadData requests the detail with it. The loading dialog is hidden on
 * every outcome.
 */
package com.gk.app.ygjy.mvp.presenter

import android.os.Bundle
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.contract.FXRYXXContract
import com.gk.app.ygjy.mvp.model.SunModel

class FXRYXXPresenter : BaseLifecycleMvpPresenter<FXRYXXContract.IFXRYXXView>() {

    private val sunModel = SunModel()

    private var mPrisonerId: String? = ""

    fun handleBundleExtras(extras: Bundle?) {
        // A missing key gives the empty string, so only a null Bundle leaves the id null.
        mPrisonerId = extras?.getString("prisonerId", "")
    }

    fun loadData() {
        mView?.showLoading()
        addDispose(sunModel.getPrisonerDetail(mPrisonerId).subscribe({
            mView?.cancelLoadDialog()
            if (it.code == 200) {
                mView?.loadDataSuccess(it.beans)
            } else {
                mView?.showToastMsg(it.msg ?: "请求失败")
            }
        }, {
            mView?.cancelLoadDialog()
            mView?.showDataErrorDialog()
        }))
    }

}
