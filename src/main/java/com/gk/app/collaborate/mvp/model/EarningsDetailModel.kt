/*
 * Implements both earnings-detail requests the same way. Each builds the CollaborateApi service,
 * gets an Observable of the raw HTTP response, and passes it with the caller's observer to
 * RetrofitServiceManager.toSubscribe. The two calls share no state, so their results can reach the
 * observers in either order.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.TerminalDetail
import com.gk.app.collaborate.bean.TerminalSum
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.EarningsDetailContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class EarningsDetailModel : EarningsDetailContract.Model {
    override fun getTerminalSum(
        terminalId: String,
        dateStr: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<TerminalSum>
    ) {

        // The API takes terminalId then dateStr, matching this method's own parameter order.
        val terminalSum: Observable<Response<TerminalSum>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getTerminalSum(terminalId, dateStr)



        RetrofitServiceManager.getInstance()
            .toSubscribe(terminalSum, onGkfwtcWithResponseObserver)
    }

    override fun getTerminalDetail(
        dateStr: String,
        terminalId: String,
        transferFlag: String,
        page: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<TerminalDetail>
    ) {
        // Detail rows are requested ten per page. The API order is dateStr, terminalId,
        // transferFlag, page, then the page size.
        val terminalDetail: Observable<Response<TerminalDetail>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getTerminalDetail(dateStr, terminalId, transferFlag, page, "10")


        RetrofitServiceManager.getInstance()
            .toSubscribe(terminalDetail, onGkfwtcWithResponseObserver)
    }
}
