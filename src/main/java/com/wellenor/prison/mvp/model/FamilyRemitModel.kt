/*
 * Reads a prisoner's remittance information and submits new remittances. remit looks up remittance
 * data by prisoner name and number, while familyRemittanceAdd posts the remittance details as a
 * JSON body. Both methods get a PrisonApi service from RetrofitServiceManager and hand the
 * observable and the caller's observer to toSubscribe. Neither method returns a value or keeps
 * state.
 */
package com.wellenor.prison.mvp.model

import android.util.ArrayMap
import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.FamilyRemitAddBean
import com.wellenor.prison.bean.info.FamilyRemitLimitBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import retrofit2.Response

class FamilyRemitModel {

    /**
     * Despite its name, this only queries getRemitInfo, and the result comes back as a
     * FamilyRemitLimitBean.
     */
    fun remit(
        prisonerName: String,
        prisonerNumber: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRemitLimitBean>>
    ) {
        val remitInfo: Observable<Response<BaseGkfwtcResponse<FamilyRemitLimitBean>>> =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).getRemitInfo(
                prisonerName, prisonerNumber
            )
        RetrofitServiceManager.getInstance().toSubscribe(remitInfo, onGkfwtcWithResponseObserver)
    }

    fun familyRemittanceAdd(
        amount: String,
        familyName: String,
        prisonerName: String,
        prisonerNo: String,
        relation: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRemitAddBean>>
    ) {
        // Each value is put under its own JSON key once. The amount stays a string, so its
        // formatting is left to the caller.
        val arrayMap = ArrayMap<String, String>()
        arrayMap["amount"] = amount
        arrayMap["familyName"] = familyName
        arrayMap["prisonerName"] = prisonerName
        arrayMap["prisonerNo"] = prisonerNo
        arrayMap["relation"] = relation
        val observable: Observable<Response<BaseGkfwtcResponse<FamilyRemitAddBean>>> =
            RetrofitServiceManager.getInstance()
                .creat(PrisonApi::class.java)
                .familyRemittanceAdd(Gson().getRequestBody(arrayMap))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }
}
