/*
 * Posts a line code map through GkhwApi and returns the Observable itself instead of taking an
 * observer and subscribing it.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwTrafficCodeBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GkhwTrafficCodeModel {

    fun postLineCode(
        map:HashMap<String,String>
    ): Observable<BaseGkfwtcResponse<GkhwTrafficCodeBean>> {
        // subscribeOn(Schedulers.io()) runs the request off the main thread and observeOn delivers
        // the result on the Android main thread; nothing is sent until the caller subscribes.
        return RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .postLineCode(Gson().getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
    }

}
