/*
 * Fetches, deletes and updates a single milestone through XmglApi. Each method subscribes the
 * caller's OnSuccessAndFaultObserver through toSubscribeWith and returns the DisposableObserver it
 * gets back. No state is kept, so the calls can be made in any order.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.bean.XmglMilestoneResult
import com.gk.app.xmgl.mvp.api.XmglApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class XmglMilestoneDeatilModel {
    /*
    获取里程碑详情
    uid 里程碑UID
     */
    fun getMilestoneDetail(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // uid is passed on unchecked, and the milestone detail reaches the observer rather than
        // being returned here.
        val milestone = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getMilestone(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(milestone, observer)
    }
    /*
    删除里程碑
    uid 里程碑UID
     */
    fun deleteMilestone(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .deleteMilestone(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Gson encodes the map unchanged as the JSON body, so the caller must supply the milestone uid
     * and every changed field under the keys the server expects.
     */
    fun updateMilestone(map:HashMap<String,Any>,observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .updateMilestone(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
