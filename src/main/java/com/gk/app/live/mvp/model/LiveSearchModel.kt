/*
 * Fetches the live search list. The caller's parameter map goes unchanged to the search endpoint
 * of the LiveApi Retrofit service, and the subscribed observer is returned.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveSearchData
import com.gk.app.live.mvp.contract.LiveSearchContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class LiveSearchModel : LiveSearchContract.LiveSearchModel{
    fun getSearchData(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val searchLiveList = RetrofitServiceManager.getInstance().creat(LiveApi::class.java).getSearchLiveList(map)
        // The returned DisposableObserver is the caller's handle for cancelling the request, and
        // results arrive through the observer that was passed in.
        return RetrofitServiceManager.getInstance().toSubscribeWith(searchLiveList, observer)
    }

}
