/*
 * Manages one merchant's products within a project: fetching them with paging, setting a top
 * status on them, and deleting them. Each method forwards its arguments to a GktyApi call,
 * subscribes the caller's raw-response observer and returns the disposable for cancellation.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyAgentShopModel {

    fun getMerchantProduct(projectUid: String?, merchantUid: String?, searchType: Int?, from: Int?, size: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GetMerchantProductBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getMerchantProduct(projectUid, merchantUid, searchType, from, size)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * productIds is one string, not an array as in the add-shop request, so grouping several ids
     * into it is up to the caller; topStatus is forwarded unchecked.
     */
    fun setProductTop(projectUid: String?, merchantUid: String?, productIds: String?, topStatus: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).setProductTop(projectUid, merchantUid,productIds, topStatus)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * Takes productIds in the same single-string form as setProductTop.
     */
    fun setProductDelete(projectUid: String?, merchantUid: String?, productIds: String?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).setProductDelete(projectUid, merchantUid,productIds)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

}
