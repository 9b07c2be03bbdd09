/*
 * Fetches meeting history, cancels an order and fetches getKshjHistory records through PrisonApi.
 * Each method creates the service from the RetrofitServiceManager singleton and subscribes the
 * caller's observer to the resulting observable. Results reach the caller only through that
 * observer, and only getKshjHistory returns a handle that can be disposed.
 */
package com.wellenor.prison.mvp.model

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.KshjHistoryBean
import com.wellenor.prison.bean.info.MeetingAllHistoryBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList

class MeetingHistoryModel{

    /**
     * 会见历史
     */
    fun getAll(
        page: Int,
        rows: Int,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<MeetingAllHistoryBean>>
    ){
        // page and rows go to getAll unchanged, and nothing is returned, so this subscription
        // cannot be cancelled from here.
        var observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).getAll(page,rows)
        RetrofitServiceManager.getInstance().toSubscribe(observable,onGkfwtcWithRawResponseObserver)
    }

    fun orderCancel(
        id:Long,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
    ){
        // The id is the only value taken from the caller, and the second argument to cancelRemit
        // is fixed.
        val observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).cancelRemit(id, "")
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * 快递会见使用记录
     */
    fun getKshjHistory(
        page:Int,
        pageSize:Int,
        phone: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>>
    ): DisposableObserver<*>? {
        // The query travels as a single map, and pageSize is sent under the key rows, the same
        // name getAll uses.
        val pageParams = HashMap<String, Any>()
        pageParams["page"] = page
        pageParams["rows"] = pageSize
        pageParams["phone"] = phone
        val observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)
            .getKshjHistory(pageParams)
        // toSubscribeWith hands back the DisposableObserver (nullable per the signature), which
        // the caller can dispose to end the subscription.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
