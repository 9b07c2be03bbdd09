/*
 * Wraps three case-party requests from SrlsApi, each built the same way: get the service from the
 * RetrofitServiceManager singleton, create the call, and pass it with the caller's
 * OnGkfwtcWithRawResponseObserver to toSubscribeWith, returning that result. Add and update send a
 * map passed through Gson().getRequestBody, while the detail lookup sends only the id string. No
 * state is kept between calls.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCasePartyList
import com.gk.app.srls.bean.SrlsUpdateResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class SrlsPartiesModel {
    /**
     * Description: 添加动态当事人
     */
    fun addParties(map: Map<*, *>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // The map is typed Map<*, *>, so its key and value types are not checked here; whatever
        // Gson builds from it becomes the request body.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).addParties(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Description: 获取当事人的详情
     */
    fun getCasePartyDetail(id: String, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        val casePartyDetail = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getCasePartyDetail(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(casePartyDetail, observer)
    }

    /**
     * Description: 编辑当事人
     */
    fun updateParties(map: Map<*, *>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).updateParties(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
