/*
 * Fetches and deletes Bwl list entries by routing each call through RetrofitServiceManager to an
 * SrlsApi endpoint. The class keeps no state of its own. Outcomes arrive only at the
 * OnSuccessAndFaultObserver passed in, not in the returned DisposableObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsBwlListResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class SrlsBwlListModel {

    /**
     * The filter map becomes a Gson request body, whereas deleteBwl sends only the uid.
     */
    fun getBwlList(
        map: Map<*, *>,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getBwlList(Gson().getRequestBody(map)),
        observer
    )

    fun deleteBwl(
        uid: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .deleteBwl(uid),
        observer
    )


}
