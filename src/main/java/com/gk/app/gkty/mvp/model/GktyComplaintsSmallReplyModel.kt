/*
 * Posts a reply to a mini-program complaint by turning the caller's string map into a request body
 * with a new Gson instance. The Observable and the caller's observer go to
 * RetrofitServiceManager.toSubscribeWith, and the returned DisposableObserver lets the caller
 * cancel the request.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 小程序回复
 */
class GktyComplaintsSmallReplyModel {
    /**
     * 小程序回复(所有成员)
     */
    open fun replyComplaintsSmall(
        map: HashMap<String, String>,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // The body carries only what the caller put in the map, since no fields or username are
        // added here.
        val replyComplaintsSmall: Observable<BaseRceResponse<Any>>? =
                RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                        .replyComplaintSmall(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance()
                .toSubscribeWith(replyComplaintsSmall, onGkfwtcWithResponseObserver)
    }
}
