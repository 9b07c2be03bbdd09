/*
 * Declares the view and model sides of an MVP screen for family message services: the model
 * requests the list for one family ID through a success/fault observer, and the view shows that
 * list, ends refreshing, or reports errors.
 */
package com.gk.app.gkdx.mvp.contract

import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import io.reactivex.observers.DisposableObserver

interface SMSFamilyOpenContract {


    interface SMSFamilyOpenView : IMvpView{
        fun showToastMsg(msg: String?)
        fun showDataErrorDialog()
        fun hideRefresh(success: Boolean)
        fun loadSmsResult(list:  ArrayList<SmsFamilyOpenData>?)
    }

    interface ISMSFamilyOpenModel{
        /** The prisons' message services open to the family. */
        fun getFamilyJsList(
            observer: OnSuccessAndFaultObserver<ArrayList<SmsFamilyOpenData>>,
            familyId: Long
        ): DisposableObserver<*>?
    }
}
