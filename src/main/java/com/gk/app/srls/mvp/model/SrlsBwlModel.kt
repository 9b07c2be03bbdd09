/*
 * Creates, updates and loads memos through SrlsApi. Each method builds one request and subscribes
 * the caller's OnSuccessAndFaultObserver via toSubscribeWith. The class holds no fields, so
 * nothing links the three calls on the client side.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCaseDeatilResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class SrlsBwlModel {

    /**
     * memoAdd and updateMemo both send the whole map as a body built by Gson, so the map keys must
     * match what the endpoint reads.
     */
    fun memoAdd(
        map: Map<*, *>,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .memoAdd(Gson().getRequestBody(map)),
        observer
    )

    fun updateMemo(
        map: Map<*, *>,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .updateMemo(Gson().getRequestBody(map)),
        observer
    )

    /**
     * Only the uid is sent, and the memo detail reaches the observer, not the return value.
     */
    fun getMemoDetail(
        uid: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getMemoDetail(uid),
        observer
    )


}
