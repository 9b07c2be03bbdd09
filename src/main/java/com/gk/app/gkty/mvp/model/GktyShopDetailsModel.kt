/*
 * Fetches one page of a merchant's products for a project. The request is paged by from and size,
 * and searchType chooses the kind of search. The api observable and the caller's observer go to
 * toSubscribeWith, and the returned DisposableObserver lets the caller cancel the request.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyShopDetailsResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyShopDetailsModel {

    fun getShopGoodsList(merchantUid: String, projectUid: String, searchType: Int, from: Int, size: Int,
                         observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyShopDetailsResult>>
    ): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        val observable = api.getShopProduct(merchantUid, projectUid, searchType, from, size)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)

    }

}
