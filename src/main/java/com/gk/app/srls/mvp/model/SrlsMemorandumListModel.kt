/*
 * Loads and deletes memo entries through SrlsApi. Each method builds its call, passes it with the
 * caller's observer to RetrofitServiceManager.toSubscribeWith and returns the resulting
 * DisposableObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsMemorandumListResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * 其他备忘录
 */
class SrlsMemorandumListModel {
     /**
     * 通过案件uid查询
     */
     fun getNoteList(
         caseUid:String, observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The case uid is sent inside a JSON body under the single key "data" rather than as a
        // plain parameter; for example caseUid "c9" gives {"data":"c9"}.
        val map: MutableMap<String, String> = HashMap()
        map["data"] = caseUid
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getNoteList(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 删除备忘录
     */
    fun deleteBwl(
        uid: String,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // Unlike getNoteList, the uid goes straight to deleteBwl with no body wrapping, and the
        // result reaches a raw-response observer.
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java).deleteBwl(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
