/*
 * Backs the home screen with two unrelated requests: the cooperative amount, and a paged terminal
 * list for a date. Each is built from CollaborateApi and handed with the given observer to
 * RetrofitServiceManager.toSubscribe.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.Amount
import com.gk.app.collaborate.bean.HomeTerminalEntity
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.HomeContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class HomeModel : HomeContract.Model {
    override fun cooperative(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<Amount>) {
        val observable: Observable<Response<Amount>> =
            RetrofitServiceManager.getInstance().creat(CollaborateApi::class.java).cooperative()

        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    override fun getTerminal(
        dateStr: String,
        page: Int,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<HomeTerminalEntity>
    ) {
        // The Int page is turned into a String because the API takes strings, and ten terminals
        // are requested per page. For example, page 3 is sent as "3" alongside "10".
        val terminal: Observable<Response<HomeTerminalEntity>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getTerminal(dateStr, page.toString(), "10")


        RetrofitServiceManager.getInstance().toSubscribe(terminal, onGkfwtcWithResponseObserver)
    }

}
