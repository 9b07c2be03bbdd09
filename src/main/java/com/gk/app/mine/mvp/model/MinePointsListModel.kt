/*
 * Wraps two MineApi requests for a user's points: a paged list and a total award count. Both
 * methods pass their arguments through unchanged and return the DisposableObserver from
 * toSubscribeWith, so the caller can cancel the request.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MIneQueryIntegralListPageBean
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MinePointsListModel {
    /**
     * page and rows go to the server as given, with no bounds check here, so a page of 0 or rows
     * of 0 is sent as is.
     */
    fun queryIntegralListPage(
        username: String,
        page: Int,
        rows: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                    .queryIntegralListPage(
                       username, page, rows
                    ), observer
            )
    }
    fun queryAwardNumTotal(
        username: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                    .queryAwardNumTotal(
                        username
                    ), observer
            )
    }
}
