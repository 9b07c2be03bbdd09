/*
 * Searches users for the picker by passing the caller's map to GktyApi.getChoiceUserDetails and
 * subscribing the caller's observer through RetrofitServiceManager.toSubscribeWith.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsResult
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 搜索选人页面
 *
 */
class GktyContactSearchModel {
    /**
     * 获取所有普通用户和经理列表
     */
    fun search(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<GktyChoiceUserDetailsResult>
    ): DisposableObserver<*>? {
        // The map is sent as it is, and the payload type is the same GktyChoiceUserDetailsResult
        // that GktyContactModel.getOrdinaryUser returns.
        val observable: Observable<BaseRceResponse<GktyChoiceUserDetailsResult>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getChoiceUserDetails(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            observer
        )
    }
}
