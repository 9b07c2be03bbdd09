/*
 * Fetches the family service list for one family id and hands its data to the view, showing a
 * toast for a non-200 code and an error dialog when the request itself fails.
 */
package com.gk.app.gkdx.mvp.presenter

import android.os.Bundle

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.contract.SMSFamilyOpenContract
import com.gk.app.gkdx.mvp.model.SmsModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class SmsFamilyOpenPresenter : BaseLifecycleMvpPresenter<SMSFamilyOpenContract.SMSFamilyOpenView>() {

    private var smsfamily: SmsModel? = SmsModel()
    private var mFamilyId: Long = 7506

    fun handleBundleExtras(extras: Bundle) {
        // A missing familyId key yields -1 and replaces the initial value, so call this before
        // loadSms to request the intended id.
        mFamilyId = extras.getLong("familyId", -1)
    }

    fun loadSms() {
        mView?.showLoading()
        addDispose(smsfamily?.getFamilyServiceList(mFamilyId)?.subscribe({
            mView?.cancelLoadDialog()
            // hideRefresh receives true for any response, even a non-200 code, and false only from
            // the error callback.
            mView?.hideRefresh(true)
            if (it.code == 200) {
                mView?.loadSmsResult(it.data)
            } else {
                MyToastUtil.showNetWorkDefaultMsg(it.message, false)
            }
        }, {
            mView?.hideRefresh(false)
            mView?.cancelLoadDialog()
            mView?.showDataErrorDialog()

        }))
    }
}
