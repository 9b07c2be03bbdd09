/*
 * Requests one page of earnings history, ten entries per page, and routes the response through the
 * shared manager's toSubscribe to the caller's observer.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.HistoryDetail
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.HistoryEarningsContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class HistoryEarningsModel : HistoryEarningsContract.Model {
    override fun getHistory(page: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<HistoryDetail>) {
        // page is forwarded unchanged, so the caller decides which number the first page uses.
        val history: Observable<Response<HistoryDetail>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getHistory(page, "10")


        RetrofitServiceManager.getInstance()
            .toSubscribe(history, onGkfwtcWithResponseObserver)
    }
}
