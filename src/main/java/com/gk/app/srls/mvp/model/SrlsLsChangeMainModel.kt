/*
 * Serves the lawyer's order-grabbing and to-do screens: listing open needs, marking an item as
 * read, and counting and listing pending to-do entries. Each method gets SrlsApi from the
 * RetrofitServiceManager instance and subscribes one request with the caller's
 * OnSuccessAndFaultObserver through toSubscribeWith. It returns the DisposableObserver so the
 * caller can dispose of the call.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsBwlTbBean
import com.gk.app.srls.bean.SrlsNeedListResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrlsLsChangeMainModel {
    /**
     *律师抢单获取需求信息列表
     */
    fun getNeedList(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        return RetrofitServiceManager.getInstance().toSubscribeWith(creat.getNeedList(), observer)
    }

    /**
     *律师方修改阅读状态接口
     */
    fun read(
            map: HashMap<String, Any>,
            observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The manager is fetched once and reused both to create the service and to subscribe; the
        // map goes out as a JSON body built by Gson.
        val instance = RetrofitServiceManager.getInstance()
        return instance.toSubscribeWith(
                instance.creat(SrlsApi::class.java).read(Gson().getRequestBody(map)),
                observer
        )
    }

    /**
     * 待处理列表数量
     */
    fun getBwlCount(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The count comes from its own endpoint, separate from getAllBwlList, so it is not the
        // size of the fetched list.
        return RetrofitServiceManager.getInstance().toSubscribeWith(creat.getBwlListCount(), observer)
    }

    /**
     * 获取所有需要的代办列表
     */
    fun getAllBwlList(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        return RetrofitServiceManager.getInstance().toSubscribeWith(creat.getAllBwlListV(), observer)
    }

}
