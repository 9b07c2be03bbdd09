/*
 * Loads the live list for one category: the integer type goes straight to the list endpoint of the
 * LiveApi Retrofit service, and the subscribed observer is returned so the caller can cancel it.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveData
import com.gk.app.live.mvp.contract.LiveSquareContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class LiveSquareModel: LiveSquareContract.LiveSquareModel {
    /**
     * No range check is made on type here; any value is sent as it is.
     */
    fun getData(type: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val liveList = RetrofitServiceManager.getInstance().creat(LiveApi::class.java).getLiveList(type)
        return RetrofitServiceManager.getInstance().toSubscribeWith(liveList, observer)
    }


}
