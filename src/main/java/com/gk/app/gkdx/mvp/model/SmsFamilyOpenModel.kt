/*
 * Fetches the family-open list for one family. It builds the SmsApi request through
 * RetrofitServiceManager, passing familyId as both arguments, and subscribes the caller's observer
 * to it. The returned DisposableObserver lets the caller dispose of the request.
 */
package com.gk.app.gkdx.mvp.model

import com.gk.app.gkdx.mvp.api.SmsApi
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.gk.app.gkdx.mvp.contract.SMSFamilyOpenContract
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class SmsFamilyOpenModel: SMSFamilyOpenContract.ISMSFamilyOpenModel {
    override fun getFamilyJsList(
        observer: OnSuccessAndFaultObserver<ArrayList<SmsFamilyOpenData>>,
        familyId: Long
    ): DisposableObserver<*>? {

        val familyOpen = RetrofitServiceManager.getInstance().creat(SmsApi::class.java)
            .getFamilyOpen(familyId, familyId)

        return RetrofitServiceManager.getInstance().toSubscribeWith(familyOpen, observer)
    }
}
