/*
 * Fetches one account detail by id. It builds the CollaborateApi service, gets an Observable of
 * the raw HTTP response, and hands both that Observable and the caller's observer to the shared
 * manager's toSubscribe.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.AccountDetail
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.ArrivalDetailsContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class ArrivalDetailsModel : ArrivalDetailsContract.Model {
    override fun getAccountDetail(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<AccountDetail>
    ) {
        // Retrofit's RxJava Observable sends nothing until it is subscribed. This method does no
        // subscribing itself and leaves that to toSubscribe.
        val accountDetail: Observable<Response<AccountDetail>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getAccountDetail(id)


        RetrofitServiceManager.getInstance()
            .toSubscribe(accountDetail, onGkfwtcWithResponseObserver)
    }
}
