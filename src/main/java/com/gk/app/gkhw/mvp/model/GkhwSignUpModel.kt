/*
 * Builds the network calls for a sign-up flow: fetching a meeting summary by convention id,
 * posting a sign-up form, and loading info for the current institution. Each method gets the
 * GkhwApi service from the RetrofitServiceManager singleton and asks it for an Observable. It then
 * passes that Observable and the caller's observer to toSubscribeWith. The DisposableObserver it
 * returns goes back to the caller to keep and dispose, and no state is held between calls.
 */
package com.gk.app.gkhw.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkhw.bean.GkhwGetInfoBean
import com.gk.app.gkhw.bean.GkhwMeetingSummaryBean
import com.gk.app.gkhw.bean.GkhwSignUpBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwSignUpModel  {

    fun getMeetSummaryInfo(
        observer: OnSuccessAndFaultObserver<*>,
        conventionId: String
    ): DisposableObserver<*> {
        var observable: Observable<BaseGkfwtcResponse<GkhwMeetingSummaryBean>> =
            RetrofitServiceManager.getInstance().creat(GkhwApi::class.java).getMeetSummaryInfo(conventionId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun postSignUp(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // The map becomes a request body through Gson().getRequestBody, so every value must be
        // something Gson can serialize.
        var observable: Observable<BaseGkfwtcResponse<GkhwSignUpBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).postSignUp(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getInfoData(
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The only argument comes from GkLoginUtils.getInstitutionUName(), not from the caller,
        // and this reply is typed as BaseRceResponse rather than BaseGkfwtcResponse.
        var observable: Observable<BaseRceResponse<GkhwGetInfoBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).getInfoData(GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
