/*
 * Posts a reply. It serializes the caller's string map to a JSON request body with a new Gson
 * instance. The resulting observable goes to toSubscribeWith with the caller's observer, and the
 * returned DisposableObserver lets the caller dispose the request.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class GktySmallReplyModel {

    fun replySmall(map: HashMap<String, String>, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        val observable = api.replySmall(getRequestBody(Gson(), map))

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithResponseObserver)

    }


}
