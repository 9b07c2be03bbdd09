/*
 * Lists a merchant's products and adds chosen products to a shop through GktyApi. Listing passes
 * its filters and paging as separate arguments, while adding builds a keyed map that Gson turns
 * into a request body; both subscribe the caller's observer and return the disposable.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyAgentAddShopModel {

    /**
     * searchType, from and size are forwarded exactly as given; no paging bounds are checked here.
     */
    fun getMerchantProduct(projectUid: String?, merchantUid: String?, searchType: Int?, from: Int?, size: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GetMerchantProductBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getMerchantProduct(projectUid, merchantUid, searchType, from, size)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun addShop(projectUid: String?, merchantUid: String?, productIds: Array<String>?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*>? {
        // The map keys become the body's field names, and entries are put even when their values
        // are null.
        val map = ArrayMap<String, Any?>()
        map["projectUid"] = projectUid
        map["merchantUid"] = merchantUid
        map["productIds"] = productIds
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).addShop(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

}
