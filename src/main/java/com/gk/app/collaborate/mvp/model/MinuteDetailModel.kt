/*
 * Looks up one billing detail by id. The CollaborateApi service returns an Observable of the HTTP
 * response, which goes with the caller's observer to the shared manager's toSubscribe.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.BillingDetail
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.MinuteDetailContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class MinuteDetailModel : MinuteDetailContract.Model {
    override fun getBillingDetail(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BillingDetail>
    ) {
        val billingDetail: Observable<Response<BillingDetail>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getBillingDetail(id)


        // This method never subscribes to the Observable itself, so any request depends on this
        // hand-off to toSubscribe.
        RetrofitServiceManager.getInstance()
            .toSubscribe(billingDetail, onGkfwtcWithResponseObserver)
    }
}
